// Stand-in for Firebase In-App Messaging's InAppMessagingDismissType under its minified name.
package o3;

public enum q_2 {
    UNKNOWN_DISMISS_TYPE
}
