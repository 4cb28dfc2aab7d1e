/*
 * Keeps the ApiHelper it is given for later network calls, and rejects a null helper at once.
 */
package app.data.repository;

import app.network.api.ApiHelper;

import kotlin.jvm.internal.Intrinsics;

public final class BroadbandRepository {
    public final ApiHelper apiHelper;

    public BroadbandRepository(ApiHelper apiHelper) {
        Intrinsics.checkNotNullParameter(apiHelper, "apiHelper");
        this.apiHelper = apiHelper;
    }
}
