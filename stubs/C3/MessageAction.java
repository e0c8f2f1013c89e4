// Stand-in for Firebase In-App Messaging's model Action.
package C3;

public abstract class MessageAction {
    public String actionUrl;
}
