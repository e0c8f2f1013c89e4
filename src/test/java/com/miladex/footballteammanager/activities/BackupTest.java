/*
 * Tests the crash backup of the game's manager through the hub and calendar screens, using the
 * file manager_backup in the app's files directory. The first test stops and restarts the app
 * under Robolectric's clock and checks the file appears only after the app has stayed stopped for
 * more than ten seconds. The second writes a backup, empties the Manager and checks that a new hub
 * restores it on a worker thread and rebuilds itself. The third has neither a game nor a backup;
 * it intercepts the process exit and checks the screen sends the player to the main menu.
 */
package com.miladex.footballteammanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static com.miladex.footballteammanager.GameFixture.idle;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.miladex.footballteammanager.GameFixture;
import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.teams.Country;
import com.miladex.footballteammanager.model.teams.Team;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

/** The crash backup: written 10 s after the app stops, restored by a screen opened with no game in memory. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    private Context context;
    private File backup;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The same file the game writes and the restore reads.
        backup = new File(context.getFilesDir(), "manager_backup");
    }

    private static void idleFor(long millis) {
        // Moves the main looper's clock forward and runs everything that falls due in that span,
        // so scheduled delays pass without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the backup thread to finish writing, and reads the backup back. */
    private Manager readBackup() throws InterruptedException {
        // Up to 300 polls of 20 ms, about 6 s, because the backup is written on its own thread.
        for (int i = 0; i < 300; i++) {
            if (backup.exists()) {
                try {
                    // A partly written file may parse to null or throw; either way the loop sleeps
                    // and tries again.
                    Manager manager = GameHelper.createGson().fromJson(GameHelper.readFileContents(context, "manager_backup"), Manager.class);
                    if (manager != null) return manager;
                } catch (RuntimeException writing) {
                    // still being written
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no backup");
    }

    @Test
    public void backupIsWrittenTenSecondsAfterTheAppStopsUnlessItComesBack() throws InterruptedException {
        Team team = GameFixture.newGame(context, Country.GERMANY, 0);
        // What Android does as the process starts and Robolectric leaves out: the manifest's
        // startup provider, which starts the app's start and stop observer
        Robolectric.setupContentProvider(InitializationProvider.class, "com.miladex.footballteammanager.androidx-startup");
        // setup takes the hub through to resume, so the app counts as started.
        ActivityController<ManagerActivity> hub = Robolectric.buildActivity(ManagerActivity.class).setup();

        // Back within the 10 s: no backup
        hub.pause().stop();
        // Five seconds stopped, which is under the ten-second delay.
        idleFor(5000);
        // Coming back before the delay is up must cancel the pending backup.
        hub.restart().resume();
        // Another 20 s of clock time goes well past when a backup would have been due; the real
        // sleep gives any writer thread time to finish before the check.
        idleFor(20000);
        Thread.sleep(200);
        assertFalse(backup.exists());

        hub.pause().stop();
        idleFor(9000);
        // After 9 s the delay has not yet passed.
        assertFalse(backup.exists());
        // 9 + 2 = 11 s passes the 10 s mark; readBackup then waits for the writer thread.
        idleFor(2000);
        assertEquals(team.getName(), readBackup().getTeam().getName());
    }

    @Test
    public void screenOpenedWithNoGameRestoresTheBackupAndRebuildsItself() throws InterruptedException {
        Team team = GameFixture.newGame(context, Country.GERMANY, 0);
        // The game is saved in the same JSON form the restore reads, and then the Manager is
        // replaced by an empty one, which is what "no game in memory" means here.
        GameHelper.writeFileContents(context, "manager_backup", GameHelper.createGson().toJson(Manager.getInstance()));
        Manager.getInstance().setInstance(new Manager());

        // The restore runs on its own thread; the screen rebuilds itself when it is done
        ActivityController<ManagerActivity> controller = Robolectric.buildActivity(ManagerActivity.class).setup();
        // Polls for up to about 6 s: the sleep lets the restore thread run, and idle runs the
        // UI-thread callback that clears the flag and recreates the screen.
        for (int i = 0; i < 300 && controller.get().restoringBackup; i++) {
            Thread.sleep(20);
            idle();
        }

        ManagerActivity hub = controller.get();
        assertFalse(hub.restoringBackup);
        // Both the restored model and the rebuilt screen must show the saved team's name.
        assertEquals(team.getName(), Manager.getInstance().getTeam().getName());
        assertEquals(team.getName(), ((TextView) hub.findViewById(R.id.activity_manager_team_name)).getText().toString());
        // The game is in memory again, so the backup is gone
        assertFalse(backup.exists());
    }

    @Test
    public void screenOpenedWithNoGameAndNoBackupReturnsToTheMainMenu() {
        // An empty Manager, and this test writes no backup.
        Manager.getInstance().setInstance(new Manager());
        // The code ends the process after starting the main menu; here the exit is stopped and seen
        SecurityManager host = System.getSecurityManager();
        // The replacement manager permits everything so the test can keep running, but turns
        // System.exit into a SecurityException that carries the exit status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        ActivityController<CalendarActivity> controller = Robolectric.buildActivity(CalendarActivity.class);
        try {
            // setup must end in the exit; if it returns normally, the next line fails the test.
            controller.setup();
            fail("the process goes on");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // The previous manager is put back whatever happened, so later tests exit normally.
            System.setSecurityManager(host);
        }
        // The main-menu intent was recorded before the exit was stopped.
        Intent main = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // CLEAR_TOP must be the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
    }
}
