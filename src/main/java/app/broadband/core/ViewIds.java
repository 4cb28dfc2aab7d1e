/*
 * Gathers the R.id values of the app module under this package, so Java code such as
 * SpeedTestClient can look up views through these constants. Each field mirrors the R.id entry of
 * the same name.
 */
package app.broadband.core;

import com.bravedex.bsnlbroadband.R;

/**
 * The view ids that the Java screens look up.
 */
public final class ViewIds {
    public static final int btn_retry = R.id.btn_retry;
    public static final int constraint_layout = R.id.constraint_layout;
    public static final int error_msg = R.id.error_msg;
    public static final int no_internet = R.id.no_internet;
    public static final int progress_bar = R.id.progress_bar;
    public static final int toolbar_rate = R.id.toolbar_rate;
    public static final int toolbar_refresh = R.id.toolbar_refresh;
    public static final int tv_aboutus = R.id.tv_aboutus;
    public static final int tv_al = R.id.tv_al;
    public static final int tv_fb = R.id.tv_fb;
    public static final int tv_home = R.id.tv_home;
    public static final int tv_linkedIn = R.id.tv_linkedIn;
    public static final int tv_share = R.id.tv_share;
    public static final int tv_speed_test = R.id.tv_speed_test;
    public static final int web_view = R.id.web_view;

    /**
     * The class only holds constants, so it is never instantiated.
     */
    private ViewIds() {
    }
}
