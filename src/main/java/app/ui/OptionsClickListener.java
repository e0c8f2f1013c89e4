/*
 * Dispatches the settings dialog's buttons by mode: 0 closes it, 1 starts a background task, 2
 * opens the system file picker, and any other mode asks for confirmation before clearing imported
 * data. Each path first calls playSound with id 1. The confirmation is a MessageDialogFragment
 * targeted at SettingsFragment, whose onDialogResult receives the confirmed code.
 */
package app.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import services.AnalyticsTracker;
import androidx.fragment.app.FragmentActivity;
import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import app.tasks.BackgroundTask;

public final class OptionsClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final int mode;

    public OptionsClickListener(SettingsFragment settingsFragment, int i) {
        this.mode = i;
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                this.fragment.dismiss();
                return;
            // Shows the loading overlay, then gives the task the activity, slot 1 and the
            // fragment's handler before start(), because the thread may run at once. The handler
            // exists only after SettingsFragment.onViewCreated has run.
            case 1:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                final SettingsFragment settingsFragment = this.fragment;
                settingsFragment.loadingLayout.setVisibility(View.VISIBLE);
                FragmentActivity activity = settingsFragment.getActivity();
                Handler handler = settingsFragment.handler;
                BackgroundTask backgroundThread = new BackgroundTask(0);
                backgroundThread.activity = activity;
                backgroundThread.slot = 1;
                backgroundThread.handler = handler;
                backgroundThread.start();
                return;
            // Accepts any MIME type. Request code 0 is the one SettingsFragment.onActivityResult
            // checks, but the request is started from the activity, not the fragment.
            case 2:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("*/*");
                this.fragment.getActivity().startActivityForResult(intent, 0);
                return;
            // Result code 0 is the code SettingsFragment.onDialogResult acts on, and
            // setTargetFragment makes ConfirmDialogClickListener deliver it to this
            // SettingsFragment rather than to the activity.
            default:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                final String text = this.fragment.getString(R.string.dialog_delete_imported_confirm);
                final SettingsFragment settingsFragment2 = this.fragment;
                final androidx.fragment.app.FragmentManager fm = settingsFragment2.getParentFragmentManager();
                MessageDialogFragment dialog = MessageDialogFragment.newInstance(0, text);
                dialog.setTargetFragment(settingsFragment2, 0);
                dialog.show(fm, "dialog_player");
                return;
        }
    }
}
