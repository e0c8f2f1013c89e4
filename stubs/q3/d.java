// Stand-in for Firebase In-App Messaging's FirebaseInAppMessagingDisplay under its minified name: y callbacks, x the message, c removeDisplayedFiam.
package q3;

import android.app.Activity;

import o3.s_2;

public abstract class d {
    public s_2 y;
    public Object x;

    public abstract void c(Activity activity);
}
