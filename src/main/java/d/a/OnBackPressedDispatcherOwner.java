package d.a;

import androidx.activity.OnBackPressedDispatcher;

import androidx.lifecycle.LifecycleOwner;

/**
 * Back pressed owner.
 */
public interface OnBackPressedDispatcherOwner extends LifecycleOwner {

    /**
     * Returns the {@link OnBackPressedDispatcher} of this owner.
     */
    OnBackPressedDispatcher getOnBackPressedDispatcher();

}
