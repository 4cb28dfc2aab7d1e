/*
 * Base for screens that share a layout-driven setup, a no-internet overlay and one click handler
 * for navigation. onCreate inflates the subclass's getLayoutId() and only then calls setupViews(),
 * so subclasses can look up their views there. showNoInternetView$default fills in the overlay's
 * message, wires its retry button and makes the overlay visible, and hideNoInternetView hides it
 * again. onClick routes toolbar and menu ids to a store page, the main, speed-test or about
 * screens, or a share chooser.
 */
package app.ui.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.broadband.core.ViewIds;

import com.bravedex.bsnlbroadband.R;
import com.bravedex.bsnlbroadband.ui.aboutus.AboutUsActivity;
import com.bravedex.bsnlbroadband.ui.dashboard.MainActivity;
import com.bravedex.bsnlbroadband.ui.speedtest.SpeedTestActivity;
import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public abstract int getLayoutId();

    public abstract void setupViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setupViews();
    }

    /**
     * Only bit 0 of mask is checked. When it is set, the message is replaced by the default string
     * resource.
     * Otherwise the given message is shown.
     */
    public static void showNoInternetView$default(BaseActivity activity, String message, Function0 retryAction, int mask, Object marker) {
        if ((mask & 1) != 0) {
            message = activity.getString(R.string.no_wifi_connected);
            Intrinsics.checkNotNullExpressionValue(message, "fun showNoInternetView(\n        message: String = getString(R.string.no_wifi_connected),\n        retryAction: () -> Unit\n    ) {\n        error_msg?.text = message\n        btn_retry?.setOnClickListener { hideNoInternetView(); retryAction() }\n        no_internet?.visibility = View.VISIBLE\n    }");
        }
        // These checks run after any default has been filled in. A null message or retryAction
        // throws NullPointerException here, before any view changes.
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(retryAction, "retryAction");
        // Each of the three lookups returns null when the current layout has no such view. That
        // piece is then skipped, so screens without the overlay are left untouched.
        TextView errorMsg = (TextView) activity.findViewById(ViewIds.error_msg);
        if (errorMsg != null) {
            errorMsg.setText(message);
        }
        // The result is cast to MaterialButton, so a btn_retry view of another type throws
        // ClassCastException.
        Button retryButton = (MaterialButton) activity.findViewById(ViewIds.btn_retry);
        if (retryButton != null) {
            // Hiding first means that a retry which fails again and calls showNoInternetView
            // leaves the overlay shown. Each call replaces the listener, so only the latest
            // retryAction runs.
            retryButton.setOnClickListener(v -> {
                activity.hideNoInternetView();
                retryAction.invoke();
            });
        }
        ViewGroup noInternet = (ConstraintLayout) activity.findViewById(ViewIds.no_internet);
        if (noInternet != null) {
            noInternet.setVisibility(View.VISIBLE);
        }
    }

    public void hideNoInternetView() {
        ViewGroup noInternet = (ConstraintLayout) findViewById(ViewIds.no_internet);
        if (noInternet != null) {
            // GONE also frees the overlay's layout space, unlike INVISIBLE.
            noInternet.setVisibility(View.GONE);
        }
    }

    public void onClick(View v) {
        // A null view returns early. Ids with no matching case fall through the switch and do
        // nothing.
        if (v == null)
            return;
        Intent intent;
        switch (v.getId()) {
            case R.id.toolbar_rate:
                // Opens the store listing for this app's own package name. startActivity throws
                // ActivityNotFoundException if no installed app can view the link.
                this.startActivity((new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName()))));
                break;
            case R.id.tv_home:
                // With CLEAR_TOP, if the target screen is already in the task, the screens above
                // it are finished and it comes to the front instead of a second copy being
                // stacked. The same applies to the two cases below.
                intent = (new Intent(this, MainActivity.class)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);
                break;

            case R.id.tv_speed_test:
                intent = (new Intent(this, SpeedTestActivity.class)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);
                break;

            case R.id.tv_aboutus:
                intent = (new Intent(this, AboutUsActivity.class)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);
                break;
            case R.id.tv_share:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                intent.putExtra(Intent.EXTRA_TEXT,
                        "Let me recommend you this BSNL Broadband Usage app, download this app now.\n" +
                        "\n" + "https://play.google.com/store/apps/details?id=" + this.getPackageName());
                // Wrapping the intent in a chooser shows the app picker on every share, even when
                // the user has set a default app for text.
                intent = Intent.createChooser(intent, "Choose one");
                this.startActivity(intent);
                break;
        }
    }
}
