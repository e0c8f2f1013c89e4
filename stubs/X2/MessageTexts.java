// Stand-in for Firebase In-App Messaging's internal Logging (logd).
package X2;

public final class MessageTexts {
    public static void log(String message) {
    }
}
