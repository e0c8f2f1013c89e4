// Stand-in for Firebase In-App Messaging's display Logging (log is logi, warn is loge).
package s3;

public final class DebugLogger {
    public static void log(String message) {
    }

    public static void warn(String message) {
    }
}
