// Stand-in for AppCompat's AlertController with its private button, handler and dialog.
package alertdialog;

import android.os.Handler;
import android.widget.Button;

public abstract class DialogController {
    public Button button;
    public Handler handler;
    public Object dialog;
}
