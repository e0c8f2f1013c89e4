// Stand-in for gRPC's internal ManagedClientTransport.
package channel;

import rpc.RpcStatus;

public interface ClientTransport {
    void shutdown(RpcStatus status);
}
