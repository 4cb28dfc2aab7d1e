/*
 * Loads an external speed test page into a WebView when a network is connected, and otherwise
 * shows the base class's no-internet overlay. The overlay's retry runs the same check again.
 * onCreate starts the first load and the toolbar refresh button starts later ones, and each load
 * checks connectivity from scratch. Before the page loads, the content layout is hidden and the
 * progress bar is shown, and a SpeedTestClient built with this activity becomes the WebView's
 * client.
 */
package com.bravedex.bsnlbroadband.ui.speedtest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.broadband.core.ViewIds;
import app.ui.base.BaseActivity;
import app.broadband.core.ui.speedtest.SpeedTestClient;

import com.bravedex.bsnlbroadband.R;

import kotlin.Unit;

public final class SpeedTestActivity extends BaseActivity {

	/**
	 * Shows the speed test page when a network is connected. Offline, it hides content and
	 * progress and offers a retry. The toolbar refresh button calls this again.
	 */
	public final void loadSpeedTest() {
		// This clears any overlay left by an earlier offline attempt before the connectivity check
		// decides what to show.
		hideNoInternetView();
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service is handled the same way as having no active network.
		NetworkInfo networkInfo = connMgr != null ? connMgr.getActiveNetworkInfo() : null;
		if (networkInfo == null || !networkInfo.isConnected()) {
			((ConstraintLayout) findViewById(ViewIds.constraint_layout)).setVisibility(View.GONE);
			((ProgressBar) findViewById(ViewIds.progress_bar)).setVisibility(View.GONE);
			// offline: show the default message with a retry action
			BaseActivity.showNoInternetView$default(this, null, () -> {
				retryLoadSpeedTest(this);
				return Unit.INSTANCE;
			}, 1, null);
			// The retry calls back into this method, so each offline attempt shows the overlay again.
			return;
		}
		((ConstraintLayout) findViewById(ViewIds.constraint_layout)).setVisibility(View.GONE);
		((ProgressBar) findViewById(ViewIds.progress_bar)).setVisibility(View.VISIBLE);
		WebView webView = (WebView) findViewById(ViewIds.web_view);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("https://speed.cloudflare.com/");
		webView.getSettings().setBuiltInZoomControls(true);
		// Scale 1 together with overview mode and a wide viewport makes the page open zoomed out
		// to fit the screen width.
		webView.setInitialScale(1);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setWebViewClient(new SpeedTestClient(SpeedTestActivity.this));
	}

	public static final void retryLoadSpeedTest(SpeedTestActivity activity) {
		activity.loadSpeedTest();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		loadSpeedTest();
		((ImageView) findViewById(ViewIds.toolbar_refresh)).setOnClickListener(view -> loadSpeedTest());
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_speed_test;
	}

	@Override
	public void setupViews() {
		((TextView) findViewById(ViewIds.tv_home)).setOnClickListener(this);
		((TextView) findViewById(ViewIds.tv_aboutus)).setOnClickListener(this);
		((TextView) findViewById(ViewIds.tv_share)).setOnClickListener(this);
		((TextView) findViewById(ViewIds.toolbar_rate)).setOnClickListener(this);
	}

}
