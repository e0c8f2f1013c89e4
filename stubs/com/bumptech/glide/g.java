// Stand-in for Glide's RequestManager under its minified name, with its package-private lifecycle field q.
package com.bumptech.glide;

public abstract class g {
    public Lifecycle q;

    /** Glide's manager.Lifecycle; m is addListener. */
    public interface Lifecycle {
        void m(g listener);
    }
}
