/*
 * Checks which sounds play when the user clicks and which music keeps playing as screens change or
 * the app is hidden. The services are started by SettingsTest before each test and stopped after
 * it, so no player is carried into the next test. Screens are moved through their lifecycle with
 * ActivityController, and the music player is read from AdManager.getInstance().
 */
package com.miladex.footballteammanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.miladex.footballteammanager.GameFixture.idle;
import static com.miladex.footballteammanager.GameFixture.start;
import static com.miladex.footballteammanager.activities.SettingsTest.soundEffects;

import android.media.MediaPlayer;
import android.os.Looper;

import com.miladex.footballteammanager.R;

import services.AdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The sound effects and the music as the screens play them. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {

    @Before
    public void setUp() {
        // Starts the sound services each test depends on.
        SettingsTest.startServices();
    }

    @After
    public void tearDown() {
        // Stops them again, so a player left running cannot affect the next test.
        SettingsTest.stopServices();
    }

    @Test
    public void aClickPlaysTheClickAndAShownDialogItsSound() {
        start(MainActivity.class).findViewById(R.id.independentModeButton).performClick();
        assertTrue(soundEffects().wasResourcePlayed(R.raw.sfx_click));
        assertFalse(soundEffects().wasResourcePlayed(R.raw.sfx_dialog));
        // The dialog sound was not yet played right after the click; it is only heard once the
        // main looper has run its tasks due within the next 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(soundEffects().wasResourcePlayed(R.raw.sfx_dialog));
    }

    @Test
    public void theMusicPausesWhileTheAppIsHiddenButNotBetweenItsScreens() {
        // setup() runs create, start and resume, so the menu is in the foreground and its music
        // has started.
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
        MediaPlayer player = AdManager.getInstance().mediaPlayer;
        assertTrue(player.isPlaying());

        // Home: the menu is hidden and the music waits for it
        menu.pause().stop();
        assertFalse(player.isPlaying());
        menu.restart().resume();
        assertTrue(player.isPlaying());

        // To the saved games: the music goes on, on the same track
        menu.get().findViewById(R.id.myGamesButton).performClick();
        menu.pause();
        assertTrue(player.isPlaying());
        // The next screen is set up before the menu stops, the order Android uses when one screen
        // opens another, so the music must go on through the menu's stop.
        ActivityController<SelectManagerActivity> slots = Robolectric.buildActivity(SelectManagerActivity.class).setup();
        menu.stop();
        idle();
        assertSame(player, AdManager.getInstance().mediaPlayer);
        assertTrue(player.isPlaying());

        // Home from there, and back
        slots.pause().stop();
        assertFalse(player.isPlaying());
        slots.restart().resume();
        assertTrue(player.isPlaying());
        // The source is compared with a fixed resource id, so this number must stay in step with
        // the generated resources.
        assertEquals(2131755013, shadowOf(player).getSourceResId());
    }
}
