// Stand-in for Firebase In-App Messaging's internal time.Clock.
package store;

public interface ConfigStore {
}
