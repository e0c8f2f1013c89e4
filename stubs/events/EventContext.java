// Stand-in for datatransport's TransportContext.
package events;

public abstract class EventContext {
    public String backendName;
}
