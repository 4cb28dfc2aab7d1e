/*
 * Robolectric tests of the dashboard against the local portal server that Phone starts. Each test
 * writes the subscriber lines that server returns, then opens MainActivity. It pumps the main
 * looper through Phone.until until the screen has settled and OkHttp has no call still running, so
 * no late answer can change what is asserted. The tests cover the figures and limits shown, the
 * failure snackbar, the server-down dialog, the offline overlay, refresh and addUsage.
 */
package com.bravedex.bsnlbroadband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;
import app.network.api.ApiHelper;
import app.network.api.RetrofitClient;
import app.ui.base.BaseActivity;
import com.bravedex.bsnlbroadband.data.model.ApiResponse;
import com.bravedex.bsnlbroadband.data.model.BroadbandUsage;
import com.bravedex.bsnlbroadband.ui.dashboard.MainActivity;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * A plan name with its speeds and limit inside it. The first test expects it to yield 100 Mbps
     * before FUP, 3300 GB a month and 10 Mbps after.
     */
    static final String HS = "HS-H-UPG-100Mbps-3300G-10Mbps";
    /**
     * Two rows: only the first, HS, may reach the screen, so the suspended second row must never
     * be the one shown.
     */
    static final String TWO_LINES = HS + " FTTH Active 2027-01-31 no 2048/512 1536/256 3072/640\n"
            + "Fi_500GB FTTH Suspended 2027-02-28 no 100/10\n";

    @Before
    public void onWifi() {
        Phone.wifi(true);
    }

    /**
     * The lines are served before the activity is built, so they are in place for the fetch it
     * starts on opening.
     */
    static MainActivity open(String lines, String serviceName) throws Exception {
        Phone.serve(lines);
        MainActivity main = ScreensTest.open(MainActivity.class);
        shown(main, serviceName);
        return main;
    }

    /** Waits until every request has ended and the usage of this service is on the screen. */
    static void shown(MainActivity main, String serviceName) throws InterruptedException {
        // Waiting for no running calls as well matters, because the service name can already show
        // while other requests are still answering.
        Phone.until(() -> main.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE
                && text(main, R.id.tv_service_name).equals(serviceName) && Phone.calls() == 0);
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    static CircularProgressIndicator indicator(MainActivity main) {
        return main.findViewById(R.id.progress_circular);
    }

    @Test
    public void showsTheFirstLineFetchedFromAllSevenHosts() throws Exception {
        MainActivity main = open(TWO_LINES, HS);
        // The expected figures match the three download/upload pairs of the first row. Downloads
        // are 2048+1536+3072 = 6656 MB = 6.50 GB, uploads are 512+256+640 = 1408 MB = 1.38 GB, and
        // their sum is 8064 MB = 7.88 GB.
        int[] ids = {R.id.tv_total_usage, R.id.tv_mb, R.id.tv_status, R.id.tv_date, R.id.tv_downloaded, R.id.tv_uploaded,
                R.id.tv_pre_fup, R.id.tv_fup_limit, R.id.tv_post_fup};
        String[] shown = {"7.88", "GB", "Active", "3.63 GB", "6.50 GB", "1.38 GB", "Speed before FUP: 100 Mbps",
                "FUP limit: 3300 GB/month", "Speed after FUP: 10 Mbps"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], text(main, ids[i]));
        }
        // The indicator counts the total in GB against the 3300 GB limit taken from the plan name.
        assertEquals(7.88, indicator(main).getProgress(), 1e-9);
        assertEquals(3300, indicator(main).getMaxProgress(), 1e-9);
        List<String> asked = Files.readAllLines(Phone.LOG).stream().filter(line -> line.contains("fetchUserQuotaPM.do"))
                .collect(Collectors.toList());
        // Seven distinct second fields are expected, one for each quota method.
        assertEquals(7, asked.stream().map(line -> line.split(" ")[1]).distinct().count());
        // Every quota request must carry this desktop-browser User-Agent header.
        assertTrue(asked.stream().allMatch(line -> line.endsWith("User-Agent: Mozilla/5.0 (Windows NT 10.0; Win64; x64) "
                + "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.88 Safari/537.36")));
    }

    @Test
    public void noRowsShowTheRedSnackbar() throws Exception {
        // An empty lines file, so no request yields a row to show.
        Phone.serve("");
        MainActivity main = ScreensTest.open(MainActivity.class);
        Phone.until(() -> main.findViewById(R.id.snackbar_text) != null && Phone.calls() == 0);
        TextView message = main.findViewById(R.id.snackbar_text);
        assertTrue(message.getText().toString().startsWith("Failed to connect."));
        assertEquals(main.getColor(R.color.white), message.getCurrentTextColor());
        // The text sits inside the snackbar's content layout, so two parents up is the snackbar
        // view that carries the red background.
        View snackbar = (View) message.getParent().getParent();
        assertEquals(main.getColor(R.color.red), ((ColorDrawable) snackbar.getBackground()).getColor());
        assertEquals(View.GONE, main.findViewById(R.id.scrollView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void serverDownDialogRetryClosesItAndCancelFinishes() throws Exception {
        Phone.serve(TWO_LINES);
        // The original port is kept so the finally block can restore it. Both properties are
        // restored to it because Phone.startStandIn requires both schemes to use that port.
        String port = System.getProperty("https.proxyPort");
        // Port 0 picks a free port, and closing the socket at the end of the try leaves nothing
        // listening there, so every proxied connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        ((OkHttpClient) RetrofitClient.retrofit.getValue().callFactory()).connectionPool().evictAll();
        try {
            MainActivity main = ScreensTest.open(MainActivity.class);
            // Exactly one dialog after all calls have ended shows that the failures produce a
            // single dialog, not one per request.
            Phone.until(() -> ShadowDialog.getShownDialogs().size() == 1 && Phone.calls() == 0);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(main.getString(R.string.server_down_title), ((TextView) dialog.findViewById(R.id.tv_title)).getText());
            dialog.findViewById(R.id.btn_retry).performClick();
            assertFalse(dialog.isShowing());
            assertFalse(main.isFinishing());
            // a refresh fails once more, and the screen reacts to it once
            main.findViewById(R.id.toolbar_refresh).performClick();
            Phone.until(() -> ShadowDialog.getShownDialogs().size() > 1 && Phone.calls() == 0);
            assertEquals(2, ShadowDialog.getShownDialogs().size());
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(main.isFinishing());
        } finally {
            System.setProperty("http.proxyPort", port);
            System.setProperty("https.proxyPort", port);
        }
    }

    @Test
    public void offlineShowsTheOverlayWhoseRetryFetchesAgain() throws Exception {
        Phone.serve(TWO_LINES);
        // Wi-Fi goes off before the screen opens, so the screen's first state is the overlay.
        Phone.wifi(false);
        MainActivity main = ScreensTest.open(MainActivity.class);
        View overlay = main.findViewById(R.id.no_internet);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(main.getString(R.string.no_wifi_connected), text(main, R.id.error_msg));
        assertEquals(View.GONE, main.findViewById(R.id.scrollView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.progress_bar).getVisibility());
        Phone.wifi(true);
        // Retry with Wi-Fi back hides the overlay at once, before the new fetch completes; shown
        // then waits for that fetch.
        main.findViewById(R.id.btn_retry).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        shown(main, HS);
        // This is called through the entry point for default arguments with mask 0, so the message
        // and callback given are both used, replacing the Wi-Fi message.
        BaseActivity.showNoInternetView$default(main, "Router offline", () -> Unit.INSTANCE, 0, null);
        assertEquals("Router offline", text(main, R.id.error_msg));
    }

    @Test
    public void refreshFetchesAgain() throws Exception {
        MainActivity main = open(TWO_LINES, HS);
        Phone.serve("Fi_500GB FTTH Active 2027-02-28 no 100/10\n");
        main.findViewById(R.id.toolbar_refresh).performClick();
        shown(main, "Fi_500GB");
    }

    @Test
    public void planNamesGiveTheFupRowAndTheMaximum() throws Exception {
        // name, whether the row carries totalUsage, FUP row (pre-FUP speed, monthly limit, post-FUP speed), maximum
        Object[][] plans = {
                {"Fi_500GB", "no", null, 500.0},
                {HS, "no", "100 3300 10", 3300.0},
                {"I-H-DLY-60MB-25G-4MB", "no", "60 25 4", 25.0},
                {"BBG_COMBO_ULD_777", "no", null, 1024000.0},
                {"U-500G-40Mbps-2Mbps-R", "yes", "40 500 2", 500.0}};
        for (Object[] plan : plans) {
            // Each plan becomes one row whose field after the date says whether the row carries
            // totalUsage.
            MainActivity main = open(plan[0] + " FTTH Active 2027-01-31 " + plan[1] + " 100/10\n", (String) plan[0]);
            View row = main.findViewById(R.id.linear_layout2);
            if (plan[2] == null) {
                assertEquals(View.GONE, row.getVisibility());
            } else {
                String[] fup = ((String) plan[2]).split(" ");
                assertEquals(View.VISIBLE, row.getVisibility());
                assertEquals(main.getString(R.string.pre_fup_val, fup[0]), text(main, R.id.tv_pre_fup));
                assertEquals(main.getString(R.string.fup_limt_val_monthly, fup[1]), text(main, R.id.tv_fup_limit));
                assertEquals(main.getString(R.string.post_fup_val, fup[2]), text(main, R.id.tv_post_fup));
            }
            // The plan name is the failure message, which tells which row broke. For example,
            // I-H-DLY-60MB-25G-4MB must give a maximum of 25.
            assertEquals(plan[0].toString(), (double) plan[3], indicator(main).getMaxProgress(), 1e-9);
            // a row with totalUsage has no download figure
            assertEquals(plan[1].equals("yes"), text(main, R.id.tv_downloaded).equals("N/A"));
        }
    }

    @Test
    public void usageInMbGbAndTbCountsInGb() throws Exception {
        // usage in MB, as the portal then shows it, and in GB
        Object[][] amounts = {{512.0, "512.00", "MB", 0.5}, {12800.0, "12.50", "GB", 12.5}, {1258291.2, "1.20", "TB", 1228.8}};
        for (Object[] amount : amounts) {
            MainActivity main = open("Fi_3300GB FTTH Active 2027-01-31 no " + amount[0] + "/0\n", "Fi_3300GB");
            assertEquals(amount[1], text(main, R.id.tv_total_usage));
            assertEquals(amount[2], text(main, R.id.tv_mb));
            assertEquals((double) amount[3], indicator(main).getProgress(), 1e-9);
            assertEquals(3300, indicator(main).getMaxProgress(), 1e-9);
        }
    }

    @Test
    public void addUsagePostsTheRecordAndReturnsTheAnswer() throws Exception {
        Phone.serve("");
        BroadbandUsage usage = new BroadbandUsage("alice", "Fi_500GB", "FTTH", "1.00 GB", "12.50 GB", "10.00 GB", "2.50 GB", "12.50 GB");
        // From Java, the suspend function takes its continuation as a last argument; runBlocking
        // supplies it and blocks until the answer arrives.
        ApiResponse response = BuildersKt.<ApiResponse>runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> new ApiHelper().apiService.addUsage(usage, continuation));
        assertEquals(200, response.getCode());
        assertEquals("success", response.getStatus());
        assertTrue(response.getMessage(), response.getMessage().endsWith(" stored for alice"));
    }
}
