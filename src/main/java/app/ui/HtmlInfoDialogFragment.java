/*
 * Shows the privacy policy text as HTML in an untitled dialog with an OK button. Back presses and
 * outside touches do not cancel it. Each resume sizes its window to 90% of the screen, and a
 * delayed task is posted once per instance on the first resume.
 */
package app.ui;

import android.app.Dialog;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.os.Bundle;

import com.miladex.footballteammanager.helpers.GameHelper;
import app.listeners.ScreenActionClickListener;
import tasks.DelayedRunnable;

public class HtmlInfoDialogFragment extends androidx.fragment.app.DialogFragment {
    public boolean sizeApplied;
    public HtmlInfoDialogFragment() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final void onResume() {
        super.onResume();
        int width = GameHelper.getInstance().getScreenWidth(getActivity());
        int height = GameHelper.getInstance().getScreenHeight(getActivity());
        Dialog dialog = requireDialog();
        // Sizes are truncated to int, so a 1080 by 1920 screen gives a 972 by 1728 window. This
        // runs on every resume.
        dialog.getWindow().setLayout((int) (((double) width) * 0.9d), (int) (height * 0.9d));
        // sizeApplied keeps the DelayedRunnable with code 25 from being posted again on later
        // resumes; it runs 50 ms after the first one.
        if (!sizeApplied) {
            new Handler().postDelayed(new DelayedRunnable(25, this), 50);
            sizeApplied = true;
        }
    }

    @SuppressWarnings({"deprecation"})
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(com.miladex.footballteammanager.R.id.buttonOk).setOnClickListener(new ScreenActionClickListener(8, this));
        TextView infoText = view.findViewById(com.miladex.footballteammanager.R.id.infoText);
        // The string resource is parsed as HTML, so its markup shows as formatting in the
        // TextView.
        infoText.setText(Html.fromHtml(getString(com.miladex.footballteammanager.R.string.info_privacy_policy)));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.miladex.footballteammanager.R.layout.fragment_dialog_info_html, container);
        setCancelable(false);
        return view;
    }
}
