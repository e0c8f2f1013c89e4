/*
 * Robolectric calls beforeTest on this application before each test method. It resets the game's
 * process-wide static state so nothing carries over from an earlier test in the same JVM. It also
 * swaps the game's random source for one driven by a java.util.Random seeded from the test
 * method's name. prepareTest and afterTest do nothing.
 */
package com.miladex.footballteammanager;

import com.miladex.footballteammanager.helpers.CustomApplication;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.Random;

import games.ClientFactory;
import games.GamesSdk;
import services.AdManager;
import services.AnalyticsTracker;
import storage.PreferenceStore;

/**
 * The app's Application under Robolectric (robolectric.properties). Each test runs in a new
 * application but in the same JVM, so the game's singletons are cleared before it, as a new process
 * would have them, and the game's random draws follow a seed of the test's own, so a test meets the
 * same world on every run and machine.
 */
public class TestApplication extends CustomApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        Manager.getInstance().setInstance(new Manager());
        // The seed is the hash of the method name alone, so same-named test methods in different
        // classes get the same draws.
        Random seeded = new Random(method.getName().hashCode());
        // Only nextBytes is overridden; SecureRandom builds nextInt, nextDouble and the other
        // Random methods from nextBytes, so every draw goes through the seeded Random.
        GameHelper.getInstance().random = new SecureRandom() {
            @Override
            public void nextBytes(byte[] bytes) {
                seeded.nextBytes(bytes);
            }
        };
        // With these statics cleared, the next getInstance builds a new object, as it would in a
        // new process.
        PreferenceStore.instance = null;
        AnalyticsTracker.instance = null;
        AdManager.instance = null;
        ClientFactory.client = null;
        GamesSdk.initState = false;
        GamesSdk.application = null;
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
