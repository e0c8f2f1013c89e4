/*
 * Button handler that plays sound 1, writes true under the "dontshowagain" preference key, commits
 * it and dismisses the dialog.
 */
package com.miladex.footballteammanager.helpers;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

public final class DontShowAgainClickListener implements View.OnClickListener {

    public final  int mode;

    public  final  SharedPreferences.Editor editor;

    public  final AlertDialog dialog;

    public DontShowAgainClickListener(SharedPreferences.Editor editor, AlertDialog dialog, int i) {
        this.mode = i;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 writes through the editor with no null check; any other mode skips the write when
        // editor is null but still plays the sound and dismisses.
        switch (this.mode) {
            case 0:
                services.AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                this.editor.putBoolean("dontshowagain", true);
                // commit writes synchronously, so the flag is stored before the dialog is
                // dismissed.
                this.editor.commit();

                this.dialog.dismiss();

                return;
            default:
                services.AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                if (this.editor != null) {
                    this.editor.putBoolean("dontshowagain", true);
                    this.editor.commit();
                }
                this.dialog.dismiss();

                return;
        }
    }
}
