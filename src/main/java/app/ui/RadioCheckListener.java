/*
 * Keeps the three transfer-type radio buttons visually in step. When the button a listener is
 * bound to becomes checked by a user press, the listener plays a sound, keeps that button checked
 * and swaps backgrounds, so that button gets one drawable and the other two get another. Mode 2
 * also sets the team's marking to 0.
 */
package app.ui;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.miladex.footballteammanager.model.Manager;

import services.AnalyticsTracker;

/**
 * TransferTypeDialog builds one listener per button, passing that button first and the other two
 * after it.
 */
public final class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final TransferTypeDialog owner;
    public final RadioButton firstButton;
    public final RadioButton secondButton;
    public final RadioButton thirdButton;

    public RadioCheckListener(TransferTypeDialog transferTypeDialog, RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3, int i) {
        this.mode = i;
        this.owner = transferTypeDialog;
        this.firstButton = radioButton;
        this.secondButton = radioButton2;
        this.thirdButton = radioButton3;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.mode) {
            case 0:
                // isPressed filters out check changes made in code while the button is not
                // pressed, and z drops the uncheck event of a button losing selection.
                if (z && this.firstButton.isPressed()) {
                    AnalyticsTracker.getInstance().playSound(this.owner.getContext(), 1);
                    // The button is already checked here, so this call does not fire the listener
                    // again.
                    this.firstButton.setChecked(true);
                    this.firstButton.setBackgroundResource(2131231106);
                    this.secondButton.setBackgroundResource(2131231103);
                    this.thirdButton.setBackgroundResource(2131231103);
                    return;
                }
                return;
            case 1:
                if (z && this.firstButton.isPressed()) {
                    AnalyticsTracker.getInstance().playSound(this.owner.getContext(), 1);
                    this.firstButton.setChecked(true);
                    this.firstButton.setBackgroundResource(2131231106);
                    this.secondButton.setBackgroundResource(2131231103);
                    this.thirdButton.setBackgroundResource(2131231103);
                    return;
                }
                return;
            default:
                if (z && this.firstButton.isPressed()) {
                    AnalyticsTracker.getInstance().playSound(this.owner.getContext(), 1);
                    Manager.getInstance().getTeam().setMarking(0);
                    this.firstButton.setChecked(true);
                    this.firstButton.setBackgroundResource(2131231106);
                    this.secondButton.setBackgroundResource(2131231103);
                    this.thirdButton.setBackgroundResource(2131231103);
                    return;
                }
                return;
        }
    }
}
