// Stand-in for Firebase In-App Messaging's FirebaseInAppMessagingDisplayCallbacks.
package inappmodel;

public interface DisplayCallbacks {
}
