// Stand-in for gRPC's internal InternalSubchannel.
package channel;

import java.util.concurrent.Executor;

public abstract class Subchannel {
    public ClientTransport shutdownTransport;
    public Object shutdownTask;
    public Executor executor;
}
