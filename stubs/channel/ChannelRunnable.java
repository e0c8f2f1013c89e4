// Stand-in for a gRPC internal runnable (R8 merged several under one name and an id) that holds its owner.
package channel;

import rpc.RpcStatus;

public class ChannelRunnable implements Runnable {
    public final Object owner;

    public ChannelRunnable(Object owner, int id, RpcStatus status) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
