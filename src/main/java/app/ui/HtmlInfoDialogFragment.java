package app.ui;

import android.app.Dialog;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miladex.footballteammanager.helpers.GameHelper;
import app.listeners.ScreenActionClickListener;
import tasks.DelayedRunnable;

/**
 * Information dialog showing the privacy policy string rendered as HTML.
 */
public class HtmlInfoDialogFragment extends androidx.fragment.app.k_2 {
    public boolean sizeApplied;
    public HtmlInfoDialogFragment() {
        V();
    }

    /**
     * Sizes the window to 90% of the screen each way, for example 1000 by 2000 gives 900 by 1800.
     */
    @Override
    public final void E() {
        R = true;
        int width = GameHelper.getInstance().getScreenWidth(m());
        int height = GameHelper.getInstance().getScreenHeight(m());
        Dialog dialog = r0;
        dialog.getWindow().setLayout((int) (((double) width) * 0.9d), (int) (height * 0.9d));
        if (!sizeApplied) {
            new Handler().postDelayed(new DelayedRunnable(25, this), 50);
            sizeApplied = true;
        }
    }

    @SuppressWarnings({"deprecation"})
    @Override
    public final void I(View view) {
        view.findViewById(com.miladex.footballteammanager.R.id.buttonOk).setOnClickListener(new ScreenActionClickListener(8, this));
        TextView infoText = view.findViewById(com.miladex.footballteammanager.R.id.infoText);
        // The single-argument fromHtml is deprecated, which is why the method suppresses the
        // warning.
        infoText.setText(Html.fromHtml(s(com.miladex.footballteammanager.R.string.info_privacy_policy)));
    }

    @Override
    public final View z(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(com.miladex.footballteammanager.R.layout.fragment_dialog_info_html, container);
        U();
        return view;
    }
}
