// Stand-in for Material's BottomSheetBehavior with its package-private viewDragHelper, state and setStateInternal.
package sheet;

import androidx.customview.widget.ViewDragHelper;

public abstract class BottomSheetBehavior {
    public ViewDragHelper viewDragHelper;
    public int state;

    public abstract void setStateInternal(int state);
}
