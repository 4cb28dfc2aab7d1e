package d.a;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class e_2 {

    /**
     * Copy-on-write, so iteration during add or remove sees a snapshot.
     */
    public CopyOnWriteArrayList<d_2> b = new CopyOnWriteArrayList<>();

    public boolean a;

    public e_2(final boolean enabled) {
        this.a = enabled;
    }

}
