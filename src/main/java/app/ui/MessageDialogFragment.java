/*
 * Presents a confirm/cancel message dialog whose text and result code travel in the fragment
 * arguments. newInstance stores them, onCreate copies them into fields, and onViewCreated shows
 * the message and attaches ConfirmDialogClickListener to both buttons. On confirm, that listener
 * reports resultCode to the target fragment or the activity. Back presses and outside touches do
 * not close the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.miladex.footballteammanager.helpers.GameHelper;
import tasks.DelayedRunnable;

public class MessageDialogFragment extends androidx.fragment.app.DialogFragment {
    public boolean sizeApplied;
    /**
     * Stays 0 when the fragment has no arguments.
     */
    public int resultCode;
    public String message;
    public MessageDialogFragment() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    /**
     * Code and message are kept in the arguments Bundle, which the framework keeps when it
     * recreates the fragment, and onCreate reads them back from there.
     */
    public static MessageDialogFragment newInstance(int code, String message) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putInt("resultCode", code);
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onResume() {
        super.onResume();
        int width = GameHelper.getInstance().getScreenWidth(getActivity());
        int height = GameHelper.getInstance().getScreenHeight(getActivity());
        Dialog dialog = requireDialog();
        // The window is 60% of the screen width and height, so a screen 1080 wide gives 648.
        dialog.getWindow().setLayout((int) (((double) width) * 0.6d), (int) (height * 0.6d));
        if (!sizeApplied) {
            new Handler().postDelayed(new DelayedRunnable(23, this), 50);
            sizeApplied = true;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        TextView text = (TextView) view.findViewById(com.miladex.footballteammanager.R.id.dialogText);
        View buttonConfirm = (Button) view.findViewById(com.miladex.footballteammanager.R.id.buttonConfirm);
        View buttonCancel = (Button) view.findViewById(com.miladex.footballteammanager.R.id.buttonCancel);
        // With no message, the layout's own text stays in place.
        if (message != null) {
            text.setText(message);
        }
        // Mode 0 confirms and reports resultCode; mode 1 only dismisses.
        buttonConfirm.setOnClickListener(new ConfirmDialogClickListener(this, 0));
        buttonCancel.setOnClickListener(new ConfirmDialogClickListener(this, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // onCreate runs before onViewCreated, so message is already set when the text view is
        // filled.
        if (args != null) {
            resultCode = args.getInt("resultCode");
            message = args.getString("message");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.miladex.footballteammanager.R.layout.fragment_dialog_message, container);
        setCancelable(false);
        return view;
    }
}
