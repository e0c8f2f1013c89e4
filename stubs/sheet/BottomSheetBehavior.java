// Stand-in for Material's BottomSheetBehavior with the package-private members R8 named M (viewDragHelper), L (state) and C (setStateInternal).
package sheet;

import drag.DragHelper;

public abstract class BottomSheetBehavior {
    public DragHelper M_3;
    public int L_3;

    public abstract void C(int state);
}
