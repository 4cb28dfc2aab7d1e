/*
 * Shows a splash screen and subscribes the device to the "broadband" messaging topic, logging
 * whether that worked. After 1.5 seconds it opens the main screen as the root of a new task.
 */
package com.bravedex.bsnlbroadband.ui.onboarding;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import app.ui.base.BaseActivity;

import com.bravedex.bsnlbroadband.R;
import com.bravedex.bsnlbroadband.ui.dashboard.MainActivity;
import com.google.firebase.messaging.FirebaseMessaging;

public final class SplashActivity extends BaseActivity {

	@Override
	public int getLayoutId() {
		return R.layout.activity_splash;
	}

	@Override
	public void setupViews() {
		FirebaseMessaging.getInstance().subscribeToTopic("broadband")
			.addOnCompleteListener(task -> {
				String msg = getString(R.string.msg_subscribed);
				if (!task.isSuccessful()) {
					msg = getString(R.string.msg_subscribe_failed);
				}
				Log.d("FCM-DEBUG", msg);
			});

		new Handler().postDelayed(() -> {
			Intent intent = new Intent(SplashActivity.this, MainActivity.class);
			// NEW_TASK together with CLEAR_TASK removes this splash from the back stack, so
			// pressing Back on the main screen never returns here.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}, 1500L);
	}

}
