package app.ui.base;

import d.o.x;
import d.o.y;

import app.network.api.ApiHelper;
import app.data.repository.BroadbandRepository;
import app.dashboard.broadband.BroadbandViewModel;

import h.p.c.h_2;

public final class ViewModelFactory implements y {

    public final ApiHelper apiHelper;

    public ViewModelFactory(ApiHelper apiHelper) {
        h_2.e(apiHelper, "apiHelper");
        this.apiHelper = apiHelper;
    }

    /**
     * isAssignableFrom means that asking for BroadbandViewModel or any of its supertypes returns a
     * new BroadbandViewModel. Every other class throws.
     */
    public <T extends x> T a(Class<T> modelClass) {
        h_2.e(modelClass, "modelClass");
        if (modelClass.isAssignableFrom(BroadbandViewModel.class)) {
            // Each call creates a new repository, while all of them share this factory's
            // ApiHelper.
            return (T) new BroadbandViewModel(new BroadbandRepository(this.apiHelper));
        } else {
            throw new IllegalArgumentException("Unknown class name");
        }

    }

}
