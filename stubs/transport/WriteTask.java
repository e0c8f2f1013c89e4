// Stand-in for a gRPC-OkHttp internal write runnable that reports its failure.
package transport;

public interface WriteTask {
    void onFailure(Throwable failure);
}
