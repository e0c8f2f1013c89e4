// Stand-in for gRPC-OkHttp's internal OkHttpClientTransport.
package transport;

import java.util.concurrent.Executor;

public abstract class Transport implements ExceptionHandler {
    public Executor executor;
    public Runnable startRunnable;
    public Object lock;
    public int maxConcurrentStreams;

    public abstract void startPendingStreams();

    public abstract void onException(Throwable failure);
}
