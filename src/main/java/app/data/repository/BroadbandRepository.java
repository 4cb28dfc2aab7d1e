package app.data.repository;

import app.network.api.ApiHelper;

import h.p.c.h_2;

/**
 * Holds the helper that one view model reads through. ViewModelFactory creates a new one per view
 * model.
 */
public final class BroadbandRepository {
    public final ApiHelper apiHelper;

    public BroadbandRepository(ApiHelper apiHelper) {
        h_2.e(apiHelper, "apiHelper");
        this.apiHelper = apiHelper;
    }
}
