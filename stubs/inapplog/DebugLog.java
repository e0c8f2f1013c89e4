// Stand-in for Firebase In-App Messaging's display Logging (logd).
package inapplog;

public final class DebugLog {
    public static void debug(String message) {
    }
}
