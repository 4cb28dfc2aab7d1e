/*
 * Declares the Retrofit endpoints as suspend functions, so callers run them from coroutines and
 * get either the decoded body or an exception. Every @POST holds a complete URL, which Retrofit
 * uses in place of the instance's base URL, so each method is pinned to one host. The quota calls
 * send an empty POST. addUsage sends its record as the request body, encoded by the converter of
 * the Retrofit instance that builds this interface.
 */
package app.network.api

import com.bravedex.bsnlbroadband.data.model.ApiResponse
import com.bravedex.bsnlbroadband.data.model.BroadbandRes
import com.bravedex.bsnlbroadband.data.model.BroadbandUsage

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Adding a type parameter here, or to any interface this one extends, makes the ApiHelper
 * constructor throw.
 */
interface BroadbandApiService {

    /**
     * The seven quota methods share the same path and response type and differ only in host. Two
     * of them use plain http.
     */
    @POST("https://redirect1.bbportal.bsnl.co.in/portal/fetchUserQuotaPM.do")
    suspend fun fetchQuotaRedirect1(): BroadbandRes

    @POST("https://fuptopup.bsnl.co.in/fetchUserQuotaPM.do")
    suspend fun fetchQuota(): BroadbandRes

    @POST("http://172.30.139.25:9090/ssssportal1/manualRedirection.do/fetchUserQuotaPM.do")
    suspend fun fetchQuotaManualRedirect1(): BroadbandRes

    @POST("https://redirect2.bbportal.bsnl.co.in/portal/fetchUserQuotaPM.do")
    suspend fun fetchQuotaRedirect2(): BroadbandRes

    @POST("https://fupredirect2.bsnl.co.in/fetchUserQuotaPM.do")
    suspend fun fetchQuotaFupRedirect2(): BroadbandRes

    @POST("https://fupredirect1.bsnl.co.in/fetchUserQuotaPM.do")
    suspend fun fetchQuotaFupRedirect1(): BroadbandRes

    @POST("http://172.30.110.25:8090/ssssportal/manualRedirection.do/fetchUserQuotaPM.do")
    suspend fun fetchQuotaManualRedirect2(): BroadbandRes

    /**
     * This is the only method with an annotated argument and the only one that returns
     * ApiResponse.
     */
    @POST("https://api.example/broadband/addUsage")
    suspend fun addUsage(@Body broadbandUsage: BroadbandUsage): ApiResponse

}
