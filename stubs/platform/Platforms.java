// Stand-in for Kotlin's PlatformImplementations (IMPLEMENTATIONS.defaultPlatformRandom()), giving the app.random copy its default source.
package platform;

import app.random.RandomSource;
import app.random.ThreadLocalRandomSource;

public final class Platforms {
    public static final Platforms instance = new Platforms();

    public RandomSource defaultRandom() {
        return new ThreadLocalRandomSource();
    }
}
