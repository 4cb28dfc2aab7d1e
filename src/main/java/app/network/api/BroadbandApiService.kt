package app.network.api;

import com.bravedex.bsnlbroadband.data.model.ApiResponse;
import com.bravedex.bsnlbroadband.data.model.BroadbandRes;
import com.bravedex.bsnlbroadband.data.model.BroadbandUsage;

import l.m0.a;
import l.m0.l_2;

/**
 * Adding a type parameter here, or to any interface this one extends, makes the ApiHelper
 * constructor throw.
 */
public interface BroadbandApiService {

    /**
     * The seven quota methods share the same path and response type and differ only in host. Two
     * of them use plain http.
     */
    @l_2("https://redirect1.bbportal.bsnl.co.in/portal/fetchUserQuotaPM.do")
    public abstract Object fetchQuotaRedirect1(h.n.d_2<? super BroadbandRes> continuation);

    @l_2("https://fuptopup.bsnl.co.in/fetchUserQuotaPM.do")
    public abstract Object fetchQuota(h.n.d_2<? super BroadbandRes> continuation);

    @l_2("http://172.30.139.25:9090/ssssportal1/manualRedirection.do/fetchUserQuotaPM.do")
    public abstract Object fetchQuotaManualRedirect1(h.n.d_2<? super BroadbandRes> continuation);

    @l_2("https://redirect2.bbportal.bsnl.co.in/portal/fetchUserQuotaPM.do")
    public abstract Object fetchQuotaRedirect2(h.n.d_2<? super BroadbandRes> continuation);

    @l_2("https://fupredirect2.bsnl.co.in/fetchUserQuotaPM.do")
    public abstract Object fetchQuotaFupRedirect2(h.n.d_2<? super BroadbandRes> continuation);

    @l_2("https://fupredirect1.bsnl.co.in/fetchUserQuotaPM.do")
    public abstract Object fetchQuotaFupRedirect1(h.n.d_2<? super BroadbandRes> continuation);

    @l_2("http://172.30.110.25:8090/ssssportal/manualRedirection.do/fetchUserQuotaPM.do")
    public abstract Object fetchQuotaManualRedirect2(h.n.d_2<? super BroadbandRes> continuation);

    /**
     * This is the only method with an annotated argument and the only one that returns
     * ApiResponse.
     */
    @l_2("https://api.example/broadband/addUsage")
    public abstract Object addUsage(@a BroadbandUsage broadbandUsage, h.n.d_2<? super ApiResponse> continuation);

}
