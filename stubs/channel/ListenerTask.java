// Stand-in for a gRPC internal callback runnable.
package channel;

public abstract class ListenerTask {
    public Listener listener;

    public interface Listener {
        void onComplete();
    }
}
