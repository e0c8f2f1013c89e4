package app.ui;

import android.app.Dialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miladex.footballteammanager.helpers.GameHelper;
import app.listeners.ScreenActionClickListener;
import tasks.DelayedRunnable;

/**
 * Plain information dialog whose single OK button is handled by ScreenActionClickListener in mode
 * 7.
 */
public class InfoDialogFragment extends androidx.fragment.app.k_2 {
    public boolean sizeApplied;

    public InfoDialogFragment() {
        V();
    }

    /**
     * Sizes the window to 80% of the screen each way, for example 1000 by 2000 gives 800 by 1600;
     * the delayed runnable is posted only once.
     */
    @Override
    public final void E() {
        R = true;
        int width = GameHelper.getInstance().getScreenWidth(m());
        int height = GameHelper.getInstance().getScreenHeight(m());
        Dialog dialog = r0;
        dialog.getWindow().setLayout((int) (((double) width) * 0.8d), (int) (height * 0.8d));
        if (!sizeApplied) {
            new Handler().postDelayed(new DelayedRunnable(24, this), 50);
            sizeApplied = true;
        }
    }

    @Override
    public final void I(View view) {
        view.findViewById(com.miladex.footballteammanager.R.id.buttonOk).setOnClickListener(new ScreenActionClickListener(7, this));
    }

    @Override
    public final View z(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(com.miladex.footballteammanager.R.layout.fragment_dialog_info, container);
        U();
        return view;
    }
}
