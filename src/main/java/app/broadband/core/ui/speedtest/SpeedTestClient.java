/*
 * Web view client for the speed test page. When a load finishes, it hides the progress bar and
 * reveals the content layout of the activity it was built with.
 */
package app.broadband.core.ui.speedtest;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.broadband.core.ViewIds;

/**
 * Ends the speed test screen's progress and shows its content once the page has finished.
 */
public final class SpeedTestClient extends WebViewClient {

    private final Activity activity;

    public SpeedTestClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // This runs for every finished load, reloads included, so each one reveals the content
        // again.
        activity.findViewById(ViewIds.progress_bar).setVisibility(View.GONE);
        activity.findViewById(ViewIds.constraint_layout).setVisibility(View.VISIBLE);
    }
}
