// Stand-in for AndroidX RecyclerView's package-private FastScroller.
package scrollbar;

import android.animation.ValueAnimator;

public abstract class FastScroller {
    public int animationState;
    public ValueAnimator showHideAnimator;
}
