package d.a;

import androidx.activity.OnBackPressedDispatcher;

import d.o.m;

/**
 * Back pressed owner.
 */
public interface f_2 extends m {

    /**
     * Returns the {@link OnBackPressedDispatcher} of this owner.
     */
    OnBackPressedDispatcher b();

}
