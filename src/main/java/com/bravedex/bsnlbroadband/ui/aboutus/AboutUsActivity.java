/*
 * Shows an about page with a back arrow in the toolbar and three text views, each opening a fixed
 * web address in an outside app. setupViews sets this activity as the click listener for the
 * bottom navigation items and the rate button, and the handling for those clicks is inherited from
 * BaseActivity.
 */
package com.bravedex.bsnlbroadband.ui.aboutus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import app.broadband.core.ViewIds;
import app.ui.base.BaseActivity;

import com.bravedex.bsnlbroadband.R;

public final class AboutUsActivity extends BaseActivity {

	@Override
	public int getLayoutId() {
		return R.layout.activity_about_us;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		((ImageView) findViewById(ViewIds.toolbar_refresh)).setImageResource(R.drawable.ic_left_arrow);
		((ImageView) findViewById(ViewIds.toolbar_refresh)).setOnClickListener(view -> onBackPressed());
		((TextView) findViewById(ViewIds.tv_al)).setOnClickListener(view -> {
			String url = "https://studio.example/";
			// The address opens only if it has an http or https scheme, so any other value makes
			// the tap do nothing. ACTION_VIEW lets the system choose which app shows it.
			if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		});
		((TextView) findViewById(ViewIds.tv_fb)).setOnClickListener(view -> {
			String url = "https://facebook.com/examplestudio";
			if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		});
		((TextView) findViewById(ViewIds.tv_linkedIn)).setOnClickListener(view -> {
			String url = "https://www.linkedin.com/company/examplestudio";
			if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		});
	}

	/**
	 * Only the home, speed test, share and rate views are wired here, and the about-us item itself
	 * is not.
	 */
	@Override
	public void setupViews() {
		((TextView) findViewById(ViewIds.tv_home)).setOnClickListener(this);
		((TextView) findViewById(ViewIds.tv_speed_test)).setOnClickListener(this);
		((TextView) findViewById(ViewIds.tv_share)).setOnClickListener(this);
		((TextView) findViewById(ViewIds.toolbar_rate)).setOnClickListener(this);
	}

}
