// Stand-in for datatransport's WorkInitializer.
package upload;

import java.util.concurrent.Executor;

import queue.EventQueue;
import scheduling.Scheduler;

public final class DefaultScheduler {
    /**
     * Drops every argument; datatransport's WorkInitializer keeps them to reschedule stored
     * events.
     */
    public DefaultScheduler(Executor executor, Scheduler eventStore, Uploader workScheduler, EventQueue guard) {
    }
}
