// Stand-in for datatransport's scheduling.Scheduler interface.
package app.transport;

public interface TransportApi {
}
