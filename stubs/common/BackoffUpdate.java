// Stand-in for gRPC's internal AtomicBackoff.State.
package common;

public abstract class BackoffUpdate {
    public long currentValue;
    public Object backoff;
}
