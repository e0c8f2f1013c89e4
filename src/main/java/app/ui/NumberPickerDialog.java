/*
 * Lets the user pick a number from 1 to 99 in a dialog. onCreate reads the current number and the
 * list of taken numbers from the arguments. onViewCreated wires one TextView per number: the
 * current one is highlighted, taken ones are shaded and get no click listener, and the rest get a
 * NumberPickerClickListener. Two buttons get listener modes 1 and 2. pendingNumber starts equal to
 * selectedNumber. onResume sizes the window, and on its first run only it posts RunnableTask kind
 * 0, which plays sound 6 after 50 ms.
 */
package app.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.miladex.footballteammanager.helpers.GameHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class NumberPickerDialog extends DialogFragment {
    public boolean shown;
    public int selectedNumber;
    public int pendingNumber;
    public ArrayList takenNumbers;
    public HashMap<Integer, TextView> numberViews;

    /**
     * Setting the no-title style in the constructor puts it in effect before the dialog is built.
     */
    public NumberPickerDialog() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseBundle arguments = this.getArguments();
        // Without arguments, selectedNumber stays 0 and takenNumbers stays null.
        if (arguments != null) {
            this.selectedNumber = arguments.getInt("currentNumber");
            this.takenNumbers = (ArrayList) this.getArguments().getSerializable("takenNumbers");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(2131492952, viewGroup);
        // Back presses and outside touches do not close this dialog.
        setCancelable(false);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        int screenWidth = GameHelper.getInstance().getScreenWidth(getActivity());
        int screenHeight = GameHelper.getInstance().getScreenHeight(getActivity());
        // The window is sized to 70% of screen width and 60% of height. For example, 1080 by 1920
        // pixels gives 756 by 1152.
        requireDialog().getWindow().setLayout((int) (screenWidth * 0.7), (int) (screenHeight * 0.6));
        // The shown flag keeps the opening sound from replaying when the dialog resumes again
        // after being paused.
        if (!this.shown) {
            new Handler().postDelayed(new RunnableTask(0, this), 50L);
            this.shown = true;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        int current = this.pendingNumber = this.selectedNumber;
        // Integer.valueOf makes this remove by value rather than by index. The current number
        // therefore never counts as taken and stays clickable. For example, current 7 with taken
        // [3, 7] leaves [3].
        this.takenNumbers.remove(Integer.valueOf(current));
        this.numberViews = new HashMap();
        for (int number = 1; number <= 99; number++) {
            // The layout must contain views with ids n1 through n99. Each view is tagged with its
            // number and stored in numberViews under that number.
            TextView textView = (TextView) view.findViewById(getResources().getIdentifier("n" + number, "id", view.getContext().getPackageName()));
            textView.setTag(Integer.valueOf(number));
            this.numberViews.put(number, textView);
            if (this.selectedNumber == number) {
                textView.setBackgroundResource(2131231120);
            }
            // Taken numbers get the taken background and no click listener, so they cannot be
            // chosen.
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
