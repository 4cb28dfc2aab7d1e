/*
 * Registers a default for the "url" remote config key when the process starts, then fetches remote
 * values and activates them only if the fetch succeeds. Until an activated remote value replaces
 * it, code reading "url" gets this default.
 */
package com.bravedex.bsnlbroadband.ui;

import android.app.Application;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

public final class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        Map<String, Object> defaults = new HashMap<>();
        defaults.put("url", "http://172.30.139.25:9090/ssssportal1");
        remoteConfig.setDefaultsAsync(defaults);

        // The argument is a cache expiration in seconds.
        remoteConfig.fetch(2L)
            .addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Void updated = task.getResult();
                    remoteConfig.activate();
                    Log.d("remote config", "Config params updated: " + updated);
                }
            });
    }

}
