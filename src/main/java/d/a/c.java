package d.a;

import android.content.Context;

import androidx.activity.ComponentActivity;

import d.a.g.b;

public final class c implements b {

    public final ComponentActivity a;

    /**
     * Holds a strong reference to the activity for this object's lifetime.
     */
    public c(final ComponentActivity activity) {
        this.a = activity;
    }

    @Override
    public final void a(final Context context) {
        a.n(context);
    }

}
