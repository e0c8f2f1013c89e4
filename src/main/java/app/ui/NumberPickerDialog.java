package app.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.k_2;

import com.google.android.material.datepicker.f_2;
import com.miladex.footballteammanager.helpers.GameHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Dialog for choosing a shirt number from 1 to 99, where numbers already taken are shown but
 * cannot be clicked.
 */
public class NumberPickerDialog extends k_2 {
    public boolean shown;
    public int selectedNumber;
    public int pendingNumber;
    public ArrayList takenNumbers;
    public HashMap numberViews;

    public NumberPickerDialog() {
        V();
    }

    @Override
    public final void y(Bundle bundle) {
        super.y(bundle);
        BaseBundle arguments = this.u;
        if (arguments != null) {
            this.selectedNumber = arguments.getInt("currentNumber");
            this.takenNumbers = (ArrayList) this.u.getSerializable("takenNumbers");
        }
    }

    @Override
    public final View z(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(2131492952, viewGroup);
        U();
        return view;
    }

    @Override
    public final void E() {
        R = true;
        int screenWidth = GameHelper.getInstance().getScreenWidth(m());
        int screenHeight = GameHelper.getInstance().getScreenHeight(m());
        // The dialog window is sized to 70% of the screen width and 60% of its height.
        r0.getWindow().setLayout((int) (screenWidth * 0.7), (int) (screenHeight * 0.6));
        // The delayed tracking event is posted only on the first E, not on every resume.
        if (!this.shown) {
            new Handler().postDelayed(new RunnableTask(0, this), 50L);
            this.shown = true;
        }
    }

    @Override
    public final void I(View view) {
        int current = this.pendingNumber = this.selectedNumber;
        // The player's own current number is removed from the taken list so that it remains
        // selectable.
        this.takenNumbers.remove(Integer.valueOf(current));
        this.numberViews = new HashMap();
        for (int number = 1; number <= 99; number++) {
            // Each number n is looked up by its view id name, so the layout must define all 99
            // ids.
            TextView textView = (TextView) view.findViewById(r().getIdentifier(f_2.b(number, "n"), "id", view.getContext().getPackageName()));
            textView.setTag(Integer.valueOf(number));
            this.numberViews.put(number, textView);
            if (this.selectedNumber == number) {
                textView.setBackgroundResource(2131231120);
            }
            // Taken numbers get the taken background, which overrides the selected one, and no
            // click listener.
            if (this.takenNumbers.contains(number)) {
                textView.setBackgroundResource(2131231107);
            } else {
                textView.setOnClickListener(new NumberPickerClickListener(this, 0));
            }
        }
        Button button = (Button) view.findViewById(2131297672);
        Button button2 = (Button) view.findViewById(2131297044);
        button.setOnClickListener(new NumberPickerClickListener(this, 1));
        button2.setOnClickListener(new NumberPickerClickListener(this, 2));
        new Handler();
    }
}
