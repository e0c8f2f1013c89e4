/*
 * Checks the main menu's settings dialog and its two info dialogs against the services the splash
 * screen would set up: PreferenceStore holds the settings, AnalyticsTracker owns the SoundPool for
 * click effects and its volume, and AdManager owns the MediaPlayer for the music. These are
 * process-wide singletons, so startServices and stopServices null their instance fields around
 * every test. Each test changes a control in SettingsFragment, then reads both the stored
 * preference and the live player state, and reopens the settings to see the stored value come
 * back.
 */
package com.miladex.footballteammanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.miladex.footballteammanager.GameFixture.idle;
import static com.miladex.footballteammanager.GameFixture.start;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import com.miladex.footballteammanager.R;

import app.ui.HtmlInfoDialogFragment;
import app.ui.InfoDialogFragment;
import app.ui.SettingsFragment;
import services.AdManager;
import services.AnalyticsTracker;
import storage.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The main menu's settings (sound effects, music, track, volume), help and credits. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The sound and music players and the settings as the splash screen sets them up, with fresh preferences. */
    static void startServices() {
        // The old instances are dropped first so init runs on new objects bound to this test's
        // application.
        stopServices();
        // The host plays no media: every track stands for a one-minute piece
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance().init(context);
        AnalyticsTracker.getInstance().init(context);
        AdManager.getInstance().init(context);
    }

    static void stopServices() {
        PreferenceStore.instance = null;
        AnalyticsTracker.instance = null;
        AdManager.instance = null;
    }

    static ShadowSoundPool soundEffects() {
        // The SoundPool is a private field of AnalyticsTracker, read by reflection so its shadow
        // can report which sounds played and at what volume.
        return shadowOf((SoundPool) ReflectionHelpers.getField(AnalyticsTracker.getInstance(), "soundPool"));
    }

    static SettingsFragment openSettings(MainActivity main) {
        // addGameButton opens the settings; after idling, the activity's resultHandler field holds
        // the SettingsFragment that was shown.
        main.findViewById(R.id.addGameButton).performClick();
        idle();
        return main.resultHandler;
    }

    @Before
    public void setUp() {
        startServices();
    }

    @After
    public void tearDown() {
        stopServices();
    }

    @Test
    public void soundEffectsOffSilencesTheClicks() {
        MainActivity main = start(MainActivity.class);
        SettingsFragment settings = openSettings(main);
        // With fresh preferences, sound effects start out on.
        assertTrue(settings.soundEffectsBox.isChecked());

        // Unchecking stores soundeffects as false and disables the tracker at once.
        settings.soundEffectsBox.performClick();
        assertFalse(PreferenceStore.getInstance().getBoolean(main, "soundeffects", true));
        assertFalse(AnalyticsTracker.getInstance().soundEffectsEnabled);
        // Cleared just before Close so only that click counts, and it plays nothing.
        soundEffects().clearPlayed();
        settings.requireView().findViewById(R.id.buttonClose).performClick();
        idle();
        assertFalse(soundEffects().wasResourcePlayed(R.raw.sfx_click));

        // The setting is kept: the settings open with the box unchecked
        assertFalse(openSettings(main).soundEffectsBox.isChecked());
    }

    @Test
    public void musicOffStopsTheTrackAndOnPlaysItAgain() {
        MainActivity main = start(MainActivity.class);
        MediaPlayer player = AdManager.getInstance().mediaPlayer;
        // The music starts with the main menu, before any setting is touched.
        assertTrue(player.isPlaying());
        // Five seconds of looper time move the one-minute track on, so the position of 0 checked
        // later can only come from the stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        SettingsFragment settings = openSettings(main);

        settings.musicBox.performClick();
        idle();
        assertFalse(PreferenceStore.getInstance().getBoolean(main, "music", true));
        assertFalse(AdManager.getInstance().enabled);
        assertFalse(player.isPlaying());
        assertEquals(0, player.getCurrentPosition());

        // Checking the box again turns music back on, and playback restarts without idling.
        settings.musicBox.performClick();
        assertTrue(PreferenceStore.getInstance().getBoolean(main, "music", false));
        assertTrue(AdManager.getInstance().enabled);
        assertTrue(AdManager.getInstance().mediaPlayer.isPlaying());
    }

    @Test
    public void theChosenTrackPlaysOnlyWhileMusicIsOn() {
        MainActivity main = start(MainActivity.class);
        SettingsFragment settings = openSettings(main);

        // Choosing a track in the spinner switches the player's source and plays it while music is
        // on.
        settings.spinner.setSelection(3);
        idle();
        MediaPlayer player = AdManager.getInstance().mediaPlayer;
        assertEquals(2131755027, shadowOf(player).getSourceResId());
        assertTrue(player.isPlaying());
        // Reopened, the settings leave the track playing
        settings.dismiss();
        settings = openSettings(main);
        // Reopening keeps the same MediaPlayer, so opening the settings does not restart the
        // track.
        assertSame(player, AdManager.getInstance().mediaPlayer);

        // With music off, choosing another track leaves the earlier source in place and nothing
        // plays.
        settings.musicBox.performClick();
        settings.spinner.setSelection(5);
        idle();
        assertEquals(2131755027, shadowOf(AdManager.getInstance().mediaPlayer).getSourceResId());
        assertFalse(AdManager.getInstance().mediaPlayer.isPlaying());
    }

    @Test
    public void theVolumeSliderSetsTheEffectsAndTheMusicVolume() {
        MainActivity main = start(MainActivity.class);
        SettingsFragment settings = openSettings(main);
        assertEquals(100, settings.volumeBar.getProgress());

        settings.volumeBar.setProgress(40);
        // The change is applied when the touch ends, so the listener's onStopTrackingTouch is
        // called by hand as a drag would.
        shadowOf(settings.volumeBar).getOnSeekBarChangeListener().onStopTrackingTouch(settings.volumeBar);
        assertEquals(40, PreferenceStore.getInstance().preferences.getInt("volume", 100));
        // Progress 40 of 100 becomes a volume of 0.4 for the effects and for the music's left
        // channel.
        assertEquals(0.4f, AnalyticsTracker.getInstance().volume, 0.001f);
        assertEquals(0.4f, shadowOf(AdManager.getInstance().mediaPlayer).getLeftVolume(), 0.001f);

        soundEffects().clearPlayed();
        settings.requireView().findViewById(R.id.buttonClose).performClick();
        // The Close click itself plays at 0.4, so the new volume applies to the very next effect.
        assertEquals(0.4f, soundEffects().getResourcePlaybacks(R.raw.sfx_click).get(0).leftVolume, 0.001f);
        assertEquals(40, openSettings(main).volumeBar.getProgress());
    }

    @Test
    public void helpAndCreditsOpenAndClose() {
        MainActivity main = start(MainActivity.class);

        // resumeGameButton opens an HtmlInfoDialogFragment under the tag activity_main, whose text
        // is the privacy-policy string rendered from HTML.
        main.findViewById(R.id.resumeGameButton).performClick();
        idle();
        HtmlInfoDialogFragment help = (HtmlInfoDialogFragment) main.getSupportFragmentManager().findFragmentByTag("activity_main");
        TextView text = help.requireView().findViewById(R.id.infoText);
        assertEquals(Html.fromHtml(main.getString(R.string.info_privacy_policy)).toString(), text.getText().toString());
        help.requireView().findViewById(R.id.buttonOk).performClick();
        idle();
        // OK removes the fragment, leaving nothing under the tag.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("activity_main"));

        // independentModeButton opens the credits under the same tag, so the check below only
        // works because the help is already gone.
        main.findViewById(R.id.independentModeButton).performClick();
        idle();
        InfoDialogFragment credits = (InfoDialogFragment) main.getSupportFragmentManager().findFragmentByTag("activity_main");
        assertTrue(credits.getDialog().isShowing());
        credits.requireView().findViewById(R.id.buttonOk).performClick();
        idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("activity_main"));
    }
}
