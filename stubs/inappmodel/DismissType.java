// Stand-in for Firebase In-App Messaging's InAppMessagingDismissType.
package inappmodel;

public enum DismissType {
    CLICK,
    UNKNOWN_DISMISS_TYPE
}
