// Stand-in for Firebase Remote Config, a Google cloud service: its tasks complete successfully at
// once. It fetches nothing and reaches no network.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public final class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Defaults are discarded, unlike the real class, which stores them for its getters.
     */
    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        return Tasks.forResult(null);
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    /** Nothing was fetched, so activation changes nothing. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }
}
