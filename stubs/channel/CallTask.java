// Stand-in for gRPC's internal delayed-call start runnable.
package channel;

public abstract class CallTask {
    public Call call;

    public interface Call {
        void start();
    }
}
