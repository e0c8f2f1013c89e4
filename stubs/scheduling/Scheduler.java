// Stand-in for datatransport's EventStore.
package scheduling;

public interface Scheduler {
}
