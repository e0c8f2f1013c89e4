/*
 * Gives each thread its own java.util.Random, created on that thread's first call, so
 * BaseRandomSource draws are never shared across threads.
 */
package app.random;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

public final class ThreadLocalRandomSource extends BaseRandomSource
{
    public final ThreadLocal storage = ThreadLocal.withInitial(Random::new);

    @Override
    public final Random getRandom()
    {
        Object random = storage.get();
        Intrinsics.checkNotNull(random, "implStorage.get()");

        return (Random)random;
    }
}
