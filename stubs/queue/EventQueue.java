// Stand-in for datatransport's SynchronizationGuard.
package queue;

public interface EventQueue {
}
