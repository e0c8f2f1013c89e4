/*
 * Holds no state and reacts to nothing, so one instance can serve any button, and replacing it
 * with a listener that acts loses nothing.
 */
package buttons;

import android.view.View;

/**
 * Default click listener of a CustomImageButton. It makes the button clickable, so its background
 * selector shows the pressed state; the screen that uses the button sets the listener that acts.
 */
public final class ButtonClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
    }
}
