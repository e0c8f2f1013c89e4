// Stand-in for a gRPC internal runnable that holds its ManagedChannelImpl.
package channel;

public abstract class ChannelCallback {
    public ManagedChannel channel;
}
