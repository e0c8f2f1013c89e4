// Stand-in for Firebase In-App Messaging's display Logging under its minified name (a is logd).
package s3;

public final class c_2 {
    public static void a(String message) {
    }
}
