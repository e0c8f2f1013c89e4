// Stand-in for AppCompat's ListPopupWindow under its minified name, with the package-private fields R8 named N (mPopup), J (mHandler) and F (mResizePopupRunnable).
package k;

import android.os.Handler;
import android.widget.PopupWindow;

public abstract class E0_2 {
    public PopupWindow N;
    public Handler J;
    public Runnable F;
}
