package app.random;

import checks.NullChecks;

import ui.MessageDialog;

import java.util.Random;

/**
 * Takes a Random from per-instance storage and fails early if none is there.
 */
public final class ThreadLocalRandomSource extends BaseRandomSource
{
    public final MessageDialog storage = new MessageDialog(1);

    @Override
    public final Random getRandom()
    {
        Object random = storage.get();
        // Fails with a clear message instead of a later NullPointerException.
        NullChecks.checkNotNull(random, "implStorage.get()");

        return (Random)random;
    }
}
