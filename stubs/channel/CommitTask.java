// Stand-in for gRPC's internal RetriableStream commit runnable.
package channel;

public abstract class CommitTask {
    public ChannelRunnable parent;
    public Substream substream;
}
