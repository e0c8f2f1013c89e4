// Stand-in for Firebase In-App Messaging's internal Logging (logd).
package inapplog;

public final class InternalLog {
    /**
     * Drops the message, while Firebase's Logging can write it to Logcat.
     */
    public static void debug(String message) {
    }
}
