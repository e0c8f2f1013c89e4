// Stand-in for datatransport's generated Context provider.
package setup;

import javax.inject.Provider;

public interface ConfigFactory extends Provider {
}
