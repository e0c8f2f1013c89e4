// Stand-in for a gRPC internal runnable that hands over to its target.
package channel;

public abstract class ChannelTask {
    public Target target;

    public interface Target {
        void handle();
    }
}
