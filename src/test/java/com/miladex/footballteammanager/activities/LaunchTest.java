/*
 * Robolectric tests that drive the launch path and the main menu through the real activities. The
 * first runs SplashActivity, moves the main looper's clock forward, then feeds the intent it
 * started into MainActivity and moves the clock again. The second clicks each main-menu button in
 * turn. For each one it checks either the next started activity or the fragment left under the tag
 * "activity_main", and it dismisses each dialog before the next click.
 */
package com.miladex.footballteammanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.miladex.footballteammanager.R;

import app.ui.HtmlInfoDialogFragment;
import app.ui.InfoDialogFragment;
import app.ui.ManagerSelectFragment;
import app.ui.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The app starts from its launcher, and the main menu's buttons do what they say. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashHandsOverToTheMainMenuWithTheIntro() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling for 8000 ms runs every delayed callback due in that window, so the splash's
        // hand-over has happened before the started intent is read; with too short a wait
        // getNextStartedActivity would return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("intro", false));
        assertTrue(splash.isFinishing());

        // The splash's own intent is reused, so MainActivity receives the "intro" extra; after
        // another 6000 ms of clock its layout's alpha must be exactly 1.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(1f, main.mainLayout.getAlpha(), 0f);
    }

    /**
     * Clicks, drains the tasks already queued on the main looper so the dialog's fragment
     * transaction commits, then returns the fragment tagged "activity_main", or null if there is
     * none.
     */
    private static Fragment clickAndFindDialog(MainActivity main, int buttonId) {
        main.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("activity_main");
    }

    @Test
    public void mainMenuButtonsOpenTheirScreens() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        main.findViewById(R.id.myGamesButton).performClick();
        assertEquals(SelectManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        assertTrue(clickAndFindDialog(main, R.id.addGameButton) instanceof SettingsFragment);
        ((SettingsFragment) main.getSupportFragmentManager().findFragmentByTag("activity_main")).dismiss();
        assertTrue(clickAndFindDialog(main, R.id.resumeGameButton) instanceof HtmlInfoDialogFragment);
        ((HtmlInfoDialogFragment) main.getSupportFragmentManager().findFragmentByTag("activity_main")).dismiss();
        assertTrue(clickAndFindDialog(main, R.id.independentModeButton) instanceof InfoDialogFragment);
        ((InfoDialogFragment) main.getSupportFragmentManager().findFragmentByTag("activity_main")).dismiss();
        assertTrue(clickAndFindDialog(main, R.id.settingsButton) instanceof ManagerSelectFragment);
        ((ManagerSelectFragment) main.getSupportFragmentManager().findFragmentByTag("activity_main")).dismiss();

        // The info button is expected to finish the activity rather than open another screen.
        main.findViewById(R.id.infoButton).performClick();
        assertTrue(main.isFinishing());
    }
}
