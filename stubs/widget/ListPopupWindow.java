// Stand-in for AppCompat's ListPopupWindow with its package-private fields mPopup, mHandler and mResizePopupRunnable.
package widget;

import android.os.Handler;
import android.widget.PopupWindow;

public abstract class ListPopupWindow {
    public PopupWindow popup;
    public Handler handler;
    public Runnable resizePopupRunnable;
}
