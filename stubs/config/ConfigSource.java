// Stand-in for datatransport's time.Clock as its Dagger provider hands it out.
package config;

public interface ConfigSource {
}
