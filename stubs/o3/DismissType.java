// Stand-in for Firebase In-App Messaging's InAppMessagingDismissType, as ActionClickListener2 names it.
package o3;

public enum DismissType {
    CLICK
}
