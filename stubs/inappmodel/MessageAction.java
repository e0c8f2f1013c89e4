// Stand-in for Firebase In-App Messaging's model Action.
package inappmodel;

public abstract class MessageAction {
    public String actionUrl;
}
