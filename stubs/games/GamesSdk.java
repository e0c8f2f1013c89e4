// Stand-in for Play Games v2 PlayGamesSdk (not served): the initialised flag and the application.
package games;

import android.app.Application;
import android.content.Context;

public final class GamesSdk {
    public static boolean initState;
    public static Application application;

    public static void initialize(Context context) {
        application = (Application) context.getApplicationContext();
        initState = true;
    }

    public static Application getApplication() {
        return application;
    }
}
