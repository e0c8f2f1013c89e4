// Stand-in for the anonymous image-loader callback inside Firebase In-App Messaging's display, with the display and the activity it shows the message in.
package inappdisplay;

import android.app.Activity;

public abstract class ImageLoadCallback {
    public InAppMessageDisplay display;
    public Activity activity;
}
