// Stand-in for gRPC's internal InUseStateAggregator.
package usage;

public abstract class InUseTracker {
    public Object inUseObjects;
}
