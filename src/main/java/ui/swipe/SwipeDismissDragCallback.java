package ui.swipe;

import animation.RowPostRunnable;

import android.view.View;
import android.view.ViewParent;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeDismissDragCallback extends ViewDragHelper.Callback {
    public int activePointerId;
    public int startLeft;
    public final SwipeDismissBehavior swipeBehavior;

    public SwipeDismissDragCallback(SwipeDismissBehavior swipeBehavior) {
        this.swipeBehavior = swipeBehavior;

        // -1 means no pointer is captured, which lets w accept any pointer.
        activePointerId = -1;
    }

    /**
     * Limits the horizontal position to one child width from startLeft. Direction values 0 and 1
     * allow only opposite sides, mirrored under RTL. Example: startLeft 0, width 300, value 0, LTR
     * gives the range [0, 300], so a left of 450 becomes 300.
     */
    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        int min;
        int max;
        boolean isRTL = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

        int swipeDirection = swipeBehavior.d;

        if (swipeDirection == 0) {
            if (isRTL) {
                min = startLeft - child.getWidth();
                max = startLeft;
            } else {
                min = startLeft;
                max = startLeft + child.getWidth();
            }
        } else if (swipeDirection == 1) {
            if (isRTL) {
                min = startLeft;
                max = startLeft + child.getWidth();
            } else {
                min = startLeft - child.getWidth();
                max = startLeft;
            }
        } else {
            // Allow swiping to anywhere
            min = startLeft - child.getWidth();
            max = startLeft + child.getWidth();
        }

        return Math.min(Math.max(min, left), max);
    }

    /**
     * Pins the view to its current top, so the drag is horizontal only.
     */
    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        return child.getTop();
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return child.getWidth();
    }

    @Override
    public void onViewCaptured(View child, int activePointerId) {
        this.activePointerId = activePointerId;
        // Every later distance and dismiss target is measured from this captured position.
        startLeft = child.getLeft();

        // Disallow the parent to intercept touch events, so that the SwipeDismissBehavior can take over
        ViewParent parent = child.getParent();
        if (parent != null) {
            // The flag is raised only while the disallow request is made, and is reset straight
            // after.
            swipeBehavior.c = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeBehavior.c = false;
        }
    }

    @Override
    public void onViewDragStateChanged(int state) {
        // Drag state changes are not reported
    }

    /**
     * The view stays opaque up to the first distance, becomes fully transparent past the second,
     * and fades linearly in between. If those distances are 80 and 320, a distance of 200 gives
     * alpha 0.5. If both distances are equal, the middle branch is never reached, so there is no
     * division by zero.
     */
    @Override
    public void onViewPositionChanged(View child, int left, int oldLeft, int dx, int dy) {
        final float startAlphaSwipeDistance = child.getWidth() * swipeBehavior.f;
        final float endAlphaSwipeDistance = child.getWidth() * swipeBehavior.g;
        final float distance = (float) Math.abs(left - startLeft);
        if (distance <= startAlphaSwipeDistance) {
            child.setAlpha(1f);
        } else if (distance >= endAlphaSwipeDistance) {
            child.setAlpha(0f);
        } else {
            // We're within the alpha range, so interpolate our alpha
            final float swipeProgress =
                    (distance - startAlphaSwipeDistance)
                            / (endAlphaSwipeDistance - startAlphaSwipeDistance);
            child.setAlpha(Math.min(Math.max(0f, (1f - swipeProgress)), 1f));
        }
    }

    @Override
    public void onViewReleased(View child, float xVelocity, float yVelocity) {
        int targetLeft;
        boolean isRTL;
        boolean shouldDismiss = false;

        // Clearing the pointer on release lets the next touch be captured.
        activePointerId = -1;

        isRTL = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if (xVelocity != 0f) {
            // The view has been flung, see whether it should be dismissed
            int swipeDirection = swipeBehavior.d;
            // Direction values outside 0, 1 and 2 never dismiss on a fling.
            if (swipeDirection == 2) {
                // We don't care about the direction or whether we should dismiss, just any swipe
                shouldDismiss = true;
            } else if (swipeDirection == 0) {
                if (isRTL) {
                    shouldDismiss = xVelocity < 0f;
                } else {
                    shouldDismiss = xVelocity > 0f;
                }
            } else if (swipeDirection == 1) {
                if (isRTL) {
                    shouldDismiss = xVelocity > 0f;
                } else {
                    shouldDismiss = xVelocity < 0f;
                }
            }
        } else {
            // The view has not been flung, see whether we should snap back to start, or dismiss it
            final int currentLeft = child.getLeft();
            final int distance = currentLeft - startLeft;
            final int thresholdDistance = Math.round(child.getWidth() * swipeBehavior.e);
            shouldDismiss = (Math.abs(distance) >= thresholdDistance);
        }

        if (shouldDismiss) {
            // Taking dismiss action
            if (xVelocity < 0f || child.getLeft() < startLeft) {
                targetLeft = startLeft - child.getWidth();
            } else {
                targetLeft = startLeft + child.getWidth();
            }
            // Now animate to the target value
            if (swipeBehavior.a.o(targetLeft, child.getTop())) {
                RowPostRunnable settleRunnable = new RowPostRunnable(swipeBehavior, child, true);
                child.postOnAnimation(settleRunnable);
            } else {
                // Already at the target, so report the dismiss straight away
                new RowPostRunnable(swipeBehavior, child, true).run();
            }
        } else {
            // Not taking dismiss action
            targetLeft = startLeft;
            // Now animate back to start

            if (swipeBehavior.a.o(targetLeft, child.getTop())) {
                RowPostRunnable settleRunnable = new RowPostRunnable(swipeBehavior, child, false);
                child.postOnAnimation(settleRunnable);
            }
        }
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Only capture if we don't already have an active pointer id
        return (activePointerId == -1 || activePointerId == pointerId)
                && swipeBehavior.canSwipeDismissView(child);
    }
}
