// Stand-in for Firebase In-App Messaging's FirebaseInAppMessagingDisplayCallbacks, as MultiActionClickListener names it.
package inappmodel;

public interface DisplayCallbacks {
}
