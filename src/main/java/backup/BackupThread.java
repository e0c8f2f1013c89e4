package backup;

import app.listeners.SafeManagerActivity;

import com.miladex.footballteammanager.helpers.CustomApplication;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;

/**
 * Writes the game in memory to the file "manager_backup" while the app is in the background, so a
 * screen opened after the process was killed can restore it (restore, run by SafeManagerActivity).
 */
public final class BackupThread extends Thread {
    public CustomApplication application;

    @Override
    public final void run() {
        GameHelper.writeFileContents(application, "manager_backup", GameHelper.createGson().toJson(Manager.getInstance()));
    }

    /**
     * Reads the backup back into Manager and recreates the activity, which then finds the manager
     * loaded. Runs on the background thread SafeManagerActivity starts; if the backup can't be
     * read, the game goes back to the main menu.
     */
    public static void restore(SafeManagerActivity activity) {
        try {
            Manager manager = GameHelper.createGson().fromJson(GameHelper.readFileContents(activity, "manager_backup"), Manager.class);
            Manager.getInstance().setInstance(manager);
            activity.runOnUiThread(activity::recreate);
        } catch (Exception e) {
            e.printStackTrace();
            activity.returnToMainMenu(activity);
        }
    }
}
