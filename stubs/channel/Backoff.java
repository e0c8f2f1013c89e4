// Stand-in for gRPC's internal AtomicBackoff.
package channel;

import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

public abstract class Backoff {
    public static final Logger LOGGER = Logger.getLogger(Backoff.class.getName());

    public AtomicLong value;
    public String name;
}
