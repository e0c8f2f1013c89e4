/*
 * Lets the user pick one of three transfer types with radio buttons and returns the choice as a
 * fragment result. The current value arrives in the arguments, is read in onCreate and pre-checks
 * one button in onViewCreated. RadioCheckListener keeps the buttons' look in step, and the confirm
 * button's ActionClickListener2 maps the checked button back to 0, 1 or 2 under the key
 * "transferable".
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import app.listeners.ScreenActionClickListener;

import androidx.fragment.app.DialogFragment;

import com.miladex.footballteammanager.helpers.GameHelper;

public class TransferTypeDialog extends DialogFragment {
    /**
     * Expected values are 0, 1 or 2. Any other value leaves every button unchecked, and confirming
     * then reports 0.
     */
    public int transferType;
    public boolean initialized;

    public TransferTypeDialog() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Dialog dialog = this.requireDialog();
        int screenWidth = GameHelper.getInstance().getScreenWidth(getActivity());
        int screenHeight = GameHelper.getInstance().getScreenHeight(getActivity());
        // Recomputed on every resume to 85% of both screen width and height.
        dialog.getWindow().setLayout((int) (screenWidth * 0.85d), (int) (screenHeight * 0.85d));
        if (!this.initialized) {
            // Posts the task with code 7 once per instance, 50 ms after the first resume.
            new Handler().postDelayed(new RunnableTask(7, this), 50L);
            this.initialized = true;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Button closeButton = (Button) view.findViewById(2131296414);
        Button confirmButton = (Button) view.findViewById(2131296272);
        RadioButton radioButton3 = (RadioButton) view.findViewById(2131297047);
        RadioButton radioButton4 = (RadioButton) view.findViewById(2131297286);
        RadioButton radioButton5 = (RadioButton) view.findViewById(2131296803);
        // 0 checks radioButton3, 1 checks radioButton5 and 2 checks radioButton4.
        // ActionClickListener2 reads the buttons back with the same pairing, so confirming without
        // a change returns the value that was passed in.
        int transferType = this.transferType;
        if (transferType != 0) {
            if (transferType != 1) {
                if (transferType == 2) {
                    radioButton4.setChecked(true);
                    radioButton4.setBackgroundResource(2131231106);
                }
            } else {
                radioButton5.setChecked(true);
                radioButton5.setBackgroundResource(2131231106);
            }
        } else {
            radioButton3.setChecked(true);
            radioButton3.setBackgroundResource(2131231106);
        }
        // Listeners are attached after the initial check, so that check reaches no listener.
        radioButton3.setOnCheckedChangeListener(new RadioCheckListener(this, radioButton3, radioButton5, radioButton4, 0));
        radioButton4.setOnCheckedChangeListener(new RadioCheckListener(this, radioButton4, radioButton3, radioButton5, 1));
        radioButton5.setOnCheckedChangeListener(new RadioCheckListener(this, radioButton5, radioButton3, radioButton4, 2));
        closeButton.setOnClickListener(new ScreenActionClickListener(10, this));
        // radioButton5 is passed as payload (result 1) and radioButton4 as host (result 2);
        // swapping them would swap the reported types.
        confirmButton.setOnClickListener(new ActionClickListener2(this, radioButton5, radioButton4, 0));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With no arguments, transferType stays 0 and the first button is pre-checked.
        if (this.getArguments() != null) {
            this.transferType = this.getArguments().getInt("transferableCurrentValue");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(2131492959, viewGroup);
        setCancelable(false);
        return inflate;
    }
}
