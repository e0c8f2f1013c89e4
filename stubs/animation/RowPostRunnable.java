// Stand-in for Material's package-private SwipeDismissBehavior.SettleRunnable.
package animation;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class RowPostRunnable implements Runnable {
    public final SwipeDismissBehavior behavior;
    public final View view;
    public final boolean dismiss;

    public RowPostRunnable(SwipeDismissBehavior behavior, View view, boolean dismiss) {
        this.behavior = behavior;
        this.view = view;
        this.dismiss = dismiss;
    }

    @Override
    public void run() {
        // Material settles the view first; this stub dismisses at once.
        if (dismiss && behavior.getListener() != null) {
            behavior.getListener().onDismiss(view);
        }
    }
}
