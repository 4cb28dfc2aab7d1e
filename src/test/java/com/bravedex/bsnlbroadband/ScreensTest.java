/*
 * Robolectric tests of start-up and of the screens beyond the dashboard figures. They cover the
 * application's remote-config start, the splash hand-over, and navigation and share between the
 * three screens. They also cover the rate button, the speed test page on and off Wi-Fi, and the
 * about screen. Screens are built up to resumed, and each tap is checked through the intent the
 * activity asks to start, without running that activity.
 */
package com.bravedex.bsnlbroadband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravedex.bsnlbroadband.ui.App;
import com.bravedex.bsnlbroadband.ui.aboutus.AboutUsActivity;
import com.bravedex.bsnlbroadband.ui.dashboard.MainActivity;
import com.bravedex.bsnlbroadband.ui.onboarding.SplashActivity;
import com.bravedex.bsnlbroadband.ui.speedtest.SpeedTestActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The store page that both share and rate must point at.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.bravedex.bsnlbroadband";

    static boolean logged(String tag, String message) {
        // Matches the whole message, so only an exact log line counts.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns the intent the tap started and removes it from the queue, or null when the tap
        // started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startRegistersDefaultsFetchesAndActivates() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // Draining the main looper runs the work the application posted at start, which writes the
        // expected log line.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("remote config", "Config params updated: null"));
    }

    @Test
    public void splashSubscribesThenOpensTheDashboardAsTheNewTaskRoot() throws Exception {
        Activity splash = Phone.launcher();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(logged("FCM-DEBUG", splash.getString(R.string.msg_subscribed)));
        // Nothing starts before the splash's 1500 ms delay has passed.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK makes the dashboard the root of a fresh task, so back never
        // returns to the splash.
        int newRoot = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newRoot, next.getFlags() & newRoot);
    }

    @Test
    public void navigationOpensEachScreenOnTopAndShareRecommendsTheStorePage() {
        // Offline, so the dashboard shows its overlay instead of fetching while its links are
        // tapped.
        Phone.wifi(false);
        // Each row lists a screen, then pairs of a tapped view id and the screen that tap must
        // open.
        Object[][] screens = {
                {MainActivity.class, R.id.tv_speed_test, SpeedTestActivity.class, R.id.tv_aboutus, AboutUsActivity.class},
                {SpeedTestActivity.class, R.id.tv_home, MainActivity.class, R.id.tv_aboutus, AboutUsActivity.class},
                {AboutUsActivity.class, R.id.tv_home, MainActivity.class, R.id.tv_speed_test, SpeedTestActivity.class}};
        for (Object[] screen : screens) {
            Activity activity = open(((Class<?>) screen[0]).asSubclass(Activity.class));
            for (int i = 1; i < screen.length; i += 2) {
                Intent next = click(activity, (int) screen[i]);
                assertEquals(((Class<?>) screen[i + 1]).getName(), next.getComponent().getClassName());
                // CLEAR_TOP brings an existing instance forward instead of stacking a new one.
                assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            Intent chooser = click(activity, R.id.tv_share);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the send intent, whose text must end with a blank line and the
            // store URL.
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\n" + STORE));
        }
    }

    @Test
    public void rateOpensTheStorePageOnTheFirstTap() {
        Phone.wifi(false);
        // A single tap must already give the store intent.
        Intent store = click(open(MainActivity.class), R.id.toolbar_rate);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
    }

    @Test
    public void speedTestOnlineLoadsThePageAndShowsItWhenFinished() {
        SpeedTestActivity speedTest = open(SpeedTestActivity.class);
        View content = speedTest.findViewById(R.id.constraint_layout);
        View progress = speedTest.findViewById(R.id.progress_bar);
        WebView page = speedTest.findViewById(R.id.web_view);
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The page is requested as soon as the screen opens, while the content stays hidden behind
        // the progress bar.
        assertEquals("https://speed.cloudflare.com/", shadowOf(page).getLastLoadedUrl());
        // Robolectric's WebView loads nothing: the test stands in for the finished page
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://speed.cloudflare.com/");
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
        // Refresh returns to the loading state until the next load finishes.
        speedTest.findViewById(R.id.toolbar_refresh).performClick();
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
    }

    @Test
    public void speedTestOfflineShowsTheOverlayWhoseRetryLoadsAgain() {
        Phone.wifi(false);
        SpeedTestActivity speedTest = open(SpeedTestActivity.class);
        WebView page = speedTest.findViewById(R.id.web_view);
        View overlay = speedTest.findViewById(R.id.no_internet);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(speedTest.getString(R.string.no_wifi_connected), ((TextView) speedTest.findViewById(R.id.error_msg)).getText());
        assertEquals(View.GONE, speedTest.findViewById(R.id.constraint_layout).getVisibility());
        assertEquals(View.GONE, speedTest.findViewById(R.id.progress_bar).getVisibility());
        // While offline, the page is never requested.
        assertNull(shadowOf(page).getLastLoadedUrl());
        Phone.wifi(true);
        // Retry with Wi-Fi back hides the overlay, shows the progress bar and loads the page at
        // once.
        speedTest.findViewById(R.id.btn_retry).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.VISIBLE, speedTest.findViewById(R.id.progress_bar).getVisibility());
        assertEquals("https://speed.cloudflare.com/", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aboutShowsABackArrowAndOpensItsLinks() {
        AboutUsActivity about = open(AboutUsActivity.class);
        int[] links = {R.id.tv_al, R.id.tv_fb, R.id.tv_linkedIn};
        // Each link opens its URL in a view intent.
        String[] urls = {"https://studio.example/", "https://facebook.com/examplestudio", "https://www.linkedin.com/company/examplestudio"};
        for (int i = 0; i < links.length; i++) {
            Intent view = click(about, links[i]);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(urls[i], view.getDataString());
        }
        // The about screen reuses the refresh id for its back arrow, which is checked by the
        // drawable it was created from.
        ImageView back = about.findViewById(R.id.toolbar_refresh);
        assertEquals(R.drawable.ic_left_arrow, shadowOf(back.getDrawable()).getCreatedFromResId());
        back.performClick();
        assertTrue(about.isFinishing());
    }
}
