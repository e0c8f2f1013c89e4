// Stand-in for gRPC's io.grpc.ConnectivityState.
package rpc;

public enum ConnectivityState {
    IDLE
}
