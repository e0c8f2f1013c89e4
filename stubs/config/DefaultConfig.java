// Stand-in for datatransport's generated TimeModule clock factory singleton.
package config;

import time.Clock;

public final class DefaultConfig {
    public static Clock instance;
}
