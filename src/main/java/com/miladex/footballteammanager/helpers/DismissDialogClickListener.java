/*
 * Button handler that plays sound 1 using the clicked view's context, then dismisses the dialog it
 * was given, changing no preference.
 */
package com.miladex.footballteammanager.helpers;

import android.app.AlertDialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {

    public final  AlertDialog dialog;

    public DismissDialogClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        services.AnalyticsTracker.getInstance().playSound(view.getContext(), 1);

        this.dialog.dismiss();



    }
}
