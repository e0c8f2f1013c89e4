// Stand-in for AndroidX AccessibilityViewCommand, as ResultCallback2 implements it.
package commands;

import android.view.View;

public interface ViewCommand {
    boolean applyState(View view);
}
