// Stand-in for datatransport's SynchronizationGuard as the scheduler hands it a task.
package scheduling;

import tasks.DispatchTask;

public interface EventScheduler {
    void enqueue(DispatchTask task);
}
