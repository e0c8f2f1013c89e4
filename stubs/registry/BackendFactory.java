// Stand-in for datatransport's TransportBackend as its registry hands it out.
package registry;

public interface BackendFactory {
}
