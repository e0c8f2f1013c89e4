// Stand-in for Firebase In-App Messaging's display Logging (logd, logi and loge).
package inapplog;

/**
 * Drops every message, while Firebase's Logging can write to Logcat.
 */
public final class DebugLog {
    public static void debug(String message) {
    }

    public static void info(String message) {
    }

    public static void error(String message) {
    }
}
