// Stand-in for Firebase In-App Messaging's FirebaseInAppMessagingDisplay, as ActionClickListener2 names it.
package q3;

import android.app.Activity;

import o3.DismissCallback;

public abstract class FiamDisplay {
    public DismissCallback callbacks;
    public Object pendingMessage;

    public abstract void closeDisplay(Activity activity);
}
