// Stand-in for datatransport's BackendRegistry.
package registry;

public interface BackendRegistry {
    BackendFactory get(String backendName);
}
