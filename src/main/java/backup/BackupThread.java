/*
 * Serialises the Manager singleton to JSON with GameHelper's Gson and writes it off the main
 * thread. application must be set before start(), because run() passes it to writeFileContents as
 * the context for the write.
 */
package backup;

import com.miladex.footballteammanager.helpers.CustomApplication;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;

/**
 * Writes the game in memory to the file "manager_backup" while the app is in the background, so a
 * screen opened after the process was killed can restore it (DelayedRunnable code 13, started by
 * SafeManagerActivity).
 */
public final class BackupThread extends Thread {
    public CustomApplication application;

    @Override
    public final void run() {
        GameHelper.writeFileContents(application, "manager_backup", GameHelper.createGson().toJson(Manager.getInstance()));
    }
}
