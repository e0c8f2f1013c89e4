// Stand-in for gRPC's io.grpc.Status.
package rpc;

public final class RpcStatus {
    public static final RpcStatus UNAVAILABLE = new RpcStatus(null);

    public final String description;

    /**
     * No status code is kept, unlike io.grpc.Status.
     */
    private RpcStatus(String description) {
        this.description = description;
    }

    public RpcStatus withDescription(String description) {
        return new RpcStatus(description);
    }
}
