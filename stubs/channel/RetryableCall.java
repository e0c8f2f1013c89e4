// Stand-in for gRPC's internal RetriableStream.
package channel;

import rpc.Marker;

public abstract class RetryableCall {
    public static final Marker MARKER = new Marker();

    public boolean cancelled;
    public Listener listener;

    public abstract void commit(Substream substream);

    public interface Listener {
        void onReady();
    }
}
