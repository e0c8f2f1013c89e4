/*
 * A serializable RandomSource that holds no generator of its own and forwards every call to
 * RandomSource.defaultSource.
 */
package app.random;

import java.io.Serializable;

public final class DefaultRandomSource extends RandomSource implements Serializable
{
    @Override
    public final int nextIntBounded()
    {
        return RandomSource.defaultSource.nextIntBounded();
    }

    @Override
    public final int nextInt()
    {
        return RandomSource.defaultSource.nextInt();
    }
}
