// Stand-in for datatransport's EventInternal.
package events;

public interface EventPayload {
}
