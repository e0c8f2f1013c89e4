/*
 * Shows a non-cancelable dialog with a title, text, an optional image and an optional delayed
 * task, built from arguments that newInstance packs into a Bundle. onCreate copies the Bundle into
 * the public fields and picks sizeMode from the text length. onCreateView inflates the layout, and
 * onViewCreated fills the views and sizes the image to 20% and the close button to 13% of the
 * screen height. onResume sets the window width and posts the delayed task once.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.listeners.ScreenActionClickListener;

import com.miladex.footballteammanager.helpers.GameHelper;

import tasks.DelayedRunnable;

public class ResultDialogFragment extends DialogFragment {

    // Arguments
    public int resultCode;
    public String title;
    public String text;
    public int imageRes;
    public int sfxId;

    // 0 -> normal, 1 -> wide
    public int sizeMode;

    /**
     * Guards the post in onResume, which can run many times for one instance, so DelayedRunnable
     * is scheduled at most once.
     */
    public boolean delayScheduled = false;

    /**
     * These keys must match the ones onCreate reads, and -1 as imageRes or sfxId skips the image
     * or the delayed task.
     */
    public static ResultDialogFragment newInstance(int resultCode, String title, String text, int imageRes, int sfxId) {
        ResultDialogFragment frag = new ResultDialogFragment();
        Bundle args = new Bundle();
        args.putInt("resultCode", resultCode);
        args.putString("title", title);
        args.putString("text", text);
        args.putInt("image", imageRes);
        args.putInt("SFX", sfxId);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Fragments are re-created through this public no-arg constructor, so all data has to come
     * from the arguments; STYLE_NO_TITLE removes the dialog's title bar.
     */
    public ResultDialogFragment() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((TextView) view.findViewById(com.miladex.footballteammanager.R.id.title)).setText(title);
        ((TextView) view.findViewById(com.miladex.footballteammanager.R.id.text)).setText(text);
        view.findViewById(com.miladex.footballteammanager.R.id.closeButton).setOnClickListener(new ScreenActionClickListener(9, this));

        // When there is an image, its view is made visible and the text gets a margin_normal top
        // margin.
        if (imageRes != -1) {
            ((ImageView) view.findViewById(com.miladex.footballteammanager.R.id.imageView)).setImageResource(imageRes);
            ((ImageView) view.findViewById(com.miladex.footballteammanager.R.id.imageView)).setVisibility(View.VISIBLE);

            ((ConstraintLayout.LayoutParams) view.findViewById(com.miladex.footballteammanager.R.id.text).getLayoutParams()).topMargin = (int) getResources().getDimension(com.miladex.footballteammanager.R.dimen.margin_normal);
        }

        ((ConstraintLayout.LayoutParams) view.findViewById(com.miladex.footballteammanager.R.id.imageView).getLayoutParams()).height =
                (int) (GameHelper.getInstance().getScreenHeight(getContext()) * 0.2f);
        ((ConstraintLayout.LayoutParams) view.findViewById(com.miladex.footballteammanager.R.id.closeButton).getLayoutParams()).height =
                (int) (GameHelper.getInstance().getScreenHeight(getContext()) * 0.13f);
    }

    @Override
    public final void onResume() {
        super.onResume();

        int screenWidth = GameHelper.getInstance().getScreenWidth(getActivity());
        GameHelper.getInstance().getScreenHeight(getActivity());
        // Wide mode takes 75% of the screen width and normal mode 55%, so a 1080 px screen gives
        // 810 or 594 px, with the height wrapping the content.
        if (sizeMode == 1)
            requireDialog().getWindow().setLayout(
                    (int) (screenWidth * 0.75),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        else
            requireDialog().getWindow().setLayout(
                    (int) (screenWidth * 0.55),
                    LinearLayout.LayoutParams.WRAP_CONTENT);

        // The Handler binds to the looper of the calling UI thread, so DelayedRunnable (code 26,
        // this fragment) runs there about 50 ms later.
        if (sfxId != -1 && !delayScheduled) {
            new Handler().postDelayed(new DelayedRunnable(26, this),

                    50);
            delayScheduled = true;
        }
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup parentView, Bundle savedInstanceState) {

        View view = inflater.inflate(com.miladex.footballteammanager.R.layout.cellphone_dialog_result, parentView);
        // Back presses and outside taps won't dismiss this dialog.
        setCancelable(false);
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            resultCode = getArguments().getInt("resultCode");
            title = getArguments().getString("title");
            text = getArguments().getString("text");
            imageRes = getArguments().getInt("image");
            sfxId = getArguments().getInt("SFX");

            // Long text widens the dialog: over 200 characters, or over 150 when an image shares
            // the space. For example, 180 characters give mode 1 with an image and 0 without.
            if (text.length() > 200 || (imageRes != -1 && text.length() > 150))
                sizeMode = 1;
            else
                sizeMode = 0;
        }
    }
}
