/*
 * Builds a Data world on a worker thread and posts it to handler as message 2. activity, handler
 * and slot are plain fields that must be set before start(), because run() reads all three. Slot 0
 * generates freely. Slot 1 generates with GameHelper's shared generator swapped for a seeded one.
 * Any other slot parses the JSON saved under "imported_data" into LiteData and converts it into
 * Data.
 */
package app.tasks;

import android.app.Activity;
import android.os.Handler;

import com.google.gson.Gson;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.litemodel.LiteData;
import com.miladex.footballteammanager.model.Data;

import converters.LiteDataConverter;

import java.security.SecureRandom;
import java.util.Random;

import storage.PreferenceStore;

/**
 * Builds the game world on its own thread and hands it to the handler as message 2. slot is the
 * database mode: 0 a random world, 1 the fixed world (the same on every new game), 2 the world
 * imported in the settings.
 */
public final class BackgroundTask extends Thread {
    /**
     * The seed of the fixed world.
     */
    public static final long FIXED_WORLD_SEED = 1L;

    public Activity activity;
    public Handler handler;
    public int slot;

    /**
     * Both callers build the task with kind 0, the only kind there is.
     */
    public BackgroundTask(int kind) {
    }

    @Override
    public final void run() {
        Data data = new Data();
        switch (slot) {
            case 0:
                data.generateData(activity);
                break;
            case 1: {
                // The fixed world is generated like a random one, with every draw taken from a
                // generator started at the same seed. The game's own generator is put back after.
                SecureRandom random = GameHelper.getInstance().random;
                Random fixedRandom = new Random(FIXED_WORLD_SEED);
                // Only nextBytes is overridden, because SecureRandom builds its other draws
                // (nextInt, nextDouble and the rest) on nextBytes, so they all come from the
                // seeded Random.
                GameHelper.getInstance().random = new SecureRandom() {
                    @Override
                    public void nextBytes(byte[] bytes) {
                        fixedRandom.nextBytes(bytes);
                    }
                };
                try {
                    data.generateData(activity);
                } finally {
                    GameHelper.getInstance().random = random;
                }
                break;
            }
            default: {
                String json = PreferenceStore.getInstance().getString(activity, "imported_data", null);
                // The imported world is stored as JSON of the smaller LiteData model and expanded
                // back into a full Data here.
                data = LiteDataConverter.convert(activity, new Gson().fromJson(json, LiteData.class));
                break;
            }
        }
        // obtainMessage sets what to 2 and obj to the world, and the handler receives it on its
        // own looper's thread, not on this one.
        handler.sendMessage(handler.obtainMessage(2, data));
    }
}
