// Stand-in for the anonymous image-loader callback inside Firebase In-App Messaging's display: v its display, t its activity.
package q3;

import android.app.Activity;

public abstract class b_2 {
    public d v;
    public Activity t;
}
