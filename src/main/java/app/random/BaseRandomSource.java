/*
 * Adapts a java.util.Random supplied by subclasses to RandomSource, with bounded draws falling in
 * [0, 2147418112).
 */
package app.random;

import java.util.Random;

public abstract class BaseRandomSource extends RandomSource
{
    public abstract Random getRandom();

    @Override
    public final int nextIntBounded()
    {
        return getRandom().nextInt(2147418112);
    }

    @Override
    public final int nextInt()
    {
        return getRandom().nextInt();
    }
}
