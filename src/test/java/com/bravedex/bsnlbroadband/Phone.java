/*
 * Helpers the tests share to run the app against a local portal server. serve writes the lines
 * file and starts the server process once per JVM. wifi rewrites the connectivity shadow, until
 * pumps the main looper while polling a condition, and calls reads the OkHttp dispatcher. The JVM
 * must route the portal hosts through a loopback proxy at https.proxyPort and name an existing
 * trust store, or startStandIn fails its assertions.
 */
package com.bravedex.bsnlbroadband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;
import app.network.api.RetrofitClient;
import com.bravedex.bsnlbroadband.ui.dashboard.MainActivity;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The phone's part around the app: the stand-in server (stubs/server), Wi-Fi and the launcher.
 * Run alone (see README), it launches the app on Wi-Fi against the stand-in serving the data file
 * -Dlines and prints what the dashboard shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {

    /**
     * serve rewrites this file, while a running server keeps the path it was started with.
     */
    static final Path LINES = Paths.get("target/standin-lines.txt");
    /**
     * Holds the server's merged output, which DashboardTest searches for requests.
     */
    static final Path LOG = Paths.get("target/standin.log");

    @Test
    public void showsTheDashboard() throws Exception {
        startStandIn(Paths.get(System.getProperty("standin.lines")));
        wifi(true);
        Activity splash = launcher();
        // Advances the main looper 1500 ms so the splash's delayed start of the dashboard fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Robolectric records the started intent without creating the activity, so the dashboard
        // is built from that intent here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        until(() -> main.findViewById(R.id.scrollView).isShown() && calls() == 0);
        for (int id : new int[] {R.id.tv_service_name, R.id.tv_total_usage, R.id.tv_mb, R.id.tv_status, R.id.tv_date,
                R.id.tv_downloaded, R.id.tv_uploaded, R.id.tv_pre_fup, R.id.tv_fup_limit, R.id.tv_post_fup}) {
            TextView view = main.findViewById(id);
            if (view.isShown()) {
                System.out.println(main.getResources().getResourceEntryName(id) + ": " + view.getText());
            }
        }
        CircularProgressIndicator indicator = main.findViewById(R.id.progress_circular);
        System.out.println("progress_circular: " + indicator.getProgress() + " of " + indicator.getMaxProgress());
    }

    /** Starts the launcher activity of the app's manifest, as a phone's home screen does. */
    static Activity launcher() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** On Wi-Fi, or with no network at all. */
    static void wifi(boolean connected) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // When offline, no active network is reported at all, rather than a disconnected one.
        shadowOf(manager).setActiveNetworkInfo(connected ? wifi : null);
    }

    /** The stand-in serves these subscriber lines from now on. */
    static void serve(String lines) throws Exception {
        Files.write(LINES, lines.getBytes());
        startStandIn(LINES);
    }

    /** Starts the stand-in once for this JVM; it stops with the JVM. */
    static void startStandIn(Path lines) throws Exception {
        // The server listens on the https proxy port; an unset property makes the unboxing throw.
        int port = Integer.getInteger("https.proxyPort");
        // The default ProxySelector must send both plain-http IP hosts and an https host to the
        // loopback port, so the app's requests reach the local server.
        for (String url : new String[] {"http://172.30.139.25:9090/", "http://172.30.110.25:8090/", "https://fuptopup.bsnl.co.in/"}) {
            InetSocketAddress proxy = (InetSocketAddress) ProxySelector.getDefault().select(URI.create(url)).get(0).address();
            assertEquals("127.0.0.1:" + port, proxy.getHostString() + ":" + proxy.getPort());
        }
        // This file is handed to the server as its key store argument, so it must exist.
        String keyStore = System.getProperty("javax.net.ssl.trustStore");
        assertTrue(Files.exists(Paths.get(keyStore)));
        if (listening(port)) {
            return;
        }
        // Runs the server as a single Java source file with the JDK's launcher; each start
        // truncates the log.
        Process server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/server/PortalServer.java", String.valueOf(port), keyStore, lines.toString())
                .redirectErrorStream(true).redirectOutput(LOG.toFile()).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Polls up to 300 times at 100 ms each, about 30 s in all.
        for (int i = 0; i < 300 && !listening(port); i++) {
            Thread.sleep(100);
        }
    }

    static boolean listening(int port) {
        try (Socket ignored = new Socket(InetAddress.getLoopbackAddress(), port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The app's requests still on their way. */
    static int calls() {
        // Counts calls running in the dispatcher of the client that Retrofit uses, so zero means
        // every request has ended.
        return ((OkHttpClient) RetrofitClient.retrofit.getValue().callFactory()).dispatcher().runningCallsCount();
    }

    /** Runs the main looper until the condition holds, for 20 s at most. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            // Each round drains the main looper so posted results are handled, then sleeps so
            // network threads can progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
