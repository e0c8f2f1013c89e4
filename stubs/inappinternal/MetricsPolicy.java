// Stand-in for Firebase In-App Messaging's internal DataCollectionHelper.
package inappinternal;

public interface MetricsPolicy {
    boolean allowsRecording();
}
