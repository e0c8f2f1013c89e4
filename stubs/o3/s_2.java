// Stand-in for Firebase In-App Messaging's FirebaseInAppMessagingDisplayCallbacks under its minified name.
package o3;

public interface s_2 {
}
