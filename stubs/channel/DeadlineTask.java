// Stand-in for a gRPC internal deadline runnable.
package channel;

public abstract class DeadlineTask {
    public DeadlineHandler handler;

    public interface DeadlineHandler {
        void onDeadline();
    }
}
