// Stand-in for gRPC's internal ManagedChannelImpl.SubchannelImpl.
package channel;

public abstract class SubchannelHandle {
    public Subchannel subchannel;
}
