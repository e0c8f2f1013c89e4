// Stand-in for datatransport's TransportRuntime, whose name its scheduler logs under.
package events;

public final class RuntimeLog {
}
