// Stand-in for Firebase In-App Messaging's internal DataCollectionHelper.
package y3;

public interface MetricsPolicy {
    boolean allowsRecording();
}
