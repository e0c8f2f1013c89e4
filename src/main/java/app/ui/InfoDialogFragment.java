/*
 * Shows a fixed info layout in an untitled dialog that back presses and outside touches cannot
 * cancel, and its only wired control is the OK button. Each resume sets the window to 80% of the
 * screen, and a DelayedRunnable with code 24 is posted once, 50 ms after the first resume.
 */
package app.ui;

import android.app.Dialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.os.Bundle;

import com.miladex.footballteammanager.helpers.GameHelper;
import app.listeners.ScreenActionClickListener;
import tasks.DelayedRunnable;

public class InfoDialogFragment extends androidx.fragment.app.DialogFragment {
    public boolean sizeApplied;

    public InfoDialogFragment() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final void onResume() {
        super.onResume();
        int width = GameHelper.getInstance().getScreenWidth(getActivity());
        int height = GameHelper.getInstance().getScreenHeight(getActivity());
        Dialog dialog = requireDialog();
        // For example, a 1000 by 2000 screen gives an 800 by 1600 window; fractions are truncated.
        dialog.getWindow().setLayout((int) (((double) width) * 0.8d), (int) (height * 0.8d));
        // The flag lives on the instance, so a new instance posts the task again.
        if (!sizeApplied) {
            new Handler().postDelayed(new DelayedRunnable(24, this), 50);
            sizeApplied = true;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(com.miladex.footballteammanager.R.id.buttonOk).setOnClickListener(new ScreenActionClickListener(7, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.miladex.footballteammanager.R.layout.fragment_dialog_info, container);
        setCancelable(false);
        return view;
    }
}
