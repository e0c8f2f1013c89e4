/*
 * Declares the two-method random contract, and its static initializer builds both shared
 * instances: a serializable DefaultRandomSource and a platform-supplied defaultSource, which
 * DefaultRandomSource calls forward to.
 */
package app.random;

import platform.Platforms;

public abstract class RandomSource
{
    public RandomSource()
    {
    }

    public abstract int nextIntBounded();

    public abstract int nextInt();

    public static final DefaultRandomSource serializableInstance;

    static
    {
        // The DefaultRandomSource can be built before defaultSource is assigned because it reads
        // defaultSource only inside its methods.
        DefaultRandomSource defaultRandomSource = new DefaultRandomSource();
        serializableInstance = defaultRandomSource;

        RandomSource randomSource = Platforms.instance.defaultRandom();

        defaultSource = randomSource;
    }

    public static final RandomSource defaultSource;
}
