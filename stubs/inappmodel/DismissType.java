// Stand-in for Firebase In-App Messaging's InAppMessagingDismissType, as MultiActionClickListener names it.
package inappmodel;

public enum DismissType {
    CLICK
}
