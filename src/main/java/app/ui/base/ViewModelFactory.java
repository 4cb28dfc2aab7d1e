/*
 * Creates view models for ViewModelProvider, giving each new MainViewModel a fresh
 * BroadbandRepository that wraps the one ApiHelper held by the factory.
 */
package app.ui.base;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.network.api.ApiHelper;
import app.data.repository.BroadbandRepository;
import com.bravedex.bsnlbroadband.ui.dashboard.viewmodel.MainViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelFactory implements ViewModelProvider.Factory {

    public final ApiHelper apiHelper;

    public ViewModelFactory(ApiHelper apiHelper) {
        Intrinsics.checkNotNullParameter(apiHelper, "apiHelper");
        this.apiHelper = apiHelper;
    }

    /**
     * isAssignableFrom means that asking for MainViewModel or any of its supertypes returns a
     * new MainViewModel. Every other class throws.
     */
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // For example, create(MainViewModel.class) and create(ViewModel.class) both pass this
        // check, while a class that extends MainViewModel fails it and throws.
        if (modelClass.isAssignableFrom(MainViewModel.class)) {
            return (T) new MainViewModel(new BroadbandRepository(this.apiHelper));
        } else {
            throw new IllegalArgumentException("Unknown class name");
        }

    }

}
