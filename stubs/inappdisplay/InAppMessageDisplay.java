// Stand-in for Firebase In-App Messaging's FirebaseInAppMessagingDisplay.
package inappdisplay;

import android.app.Activity;

import inappmodel.DisplayCallbacks;

public abstract class InAppMessageDisplay {
    public DisplayCallbacks callbacks;
    public Object currentMessage;

    public abstract void removeDisplayedMessage(Activity activity);
}
