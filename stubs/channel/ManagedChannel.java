// Stand-in for gRPC's internal ManagedChannelImpl.
package channel;

import rpc.ConnectivityState;
import rpc.RpcStatus;

import usage.InUseTracker;

public abstract class ManagedChannel {
    /**
     * Plain UNAVAILABLE here, whereas gRPC's ManagedChannelImpl adds a description saying channel
     * shutdown was invoked.
     */
    public static final RpcStatus SHUTDOWN_STATUS = RpcStatus.UNAVAILABLE;

    public Object balancer;
    public DelayedTransport delayedTransport;
    public ChannelLogger logger;
    public StateManager stateManager;
    public Object pendingCalls;
    public InUseTracker inUseTracker;
    public SyncContext syncContext;
    public boolean timerActive;
    public IdleTimer idleTimer;

    public abstract void shutdownResolver(boolean channelIsActive);

    public abstract void exitIdleMode();

    public interface DelayedTransport {
        void reprocess(Object picker);
    }

    public interface ChannelLogger {
        void log(int level, String message);
    }

    public interface StateManager {
        void setState(ConnectivityState state);
    }

    public interface SyncContext {
        void checkThread();
    }

    public interface IdleTimer {
        void reschedule();
    }
}
