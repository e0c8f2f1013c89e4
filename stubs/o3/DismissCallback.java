// Stand-in for Firebase In-App Messaging's FirebaseInAppMessagingDisplayCallbacks, as ActionClickListener2 names it.
package o3;

public interface DismissCallback {
}
