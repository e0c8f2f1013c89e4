/*
 * Keeps only the icon view, because the button passed to the constructor is not stored. onTouch
 * changes nothing but the icon's alpha, so the button's own click listener still does the real
 * work.
 */
package buttons;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.miladex.footballteammanager.customviews.CustomImageButton;

/**
 * Pressed-state feedback of a CustomImageButton: its icon is dimmed while a finger is down and
 * restored when it lifts or the gesture is cancelled. The touch is not consumed, so the click
 * still happens.
 */
public final class ButtonTouchListener implements View.OnTouchListener {
    public final ImageView icon;

    public ButtonTouchListener(CustomImageButton button, ImageView icon) {
        this.icon = icon;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // getActionMasked strips the pointer index, so a second finger's pointer events match no
        // case and leave the alpha as it is.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                icon.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                icon.setAlpha(1f);
                break;
        }
        return false;
    }
}
