/*
 * A non-cancelable dialog offering two options and two checkboxes. It keeps its views and the
 * current choice in public fields that ManagerOptionListener reads and changes. onViewCreated
 * binds the views and wires close, confirm and the two option layouts to listener indices 0 to 3.
 * It starts with option 0 selected. onResume sizes the window to 80% by 90% of the screen and
 * posts a RunnableTask once.
 */
package app.ui;

import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.miladex.footballteammanager.helpers.GameHelper;

// DialogFragment
public class ManagerOptionsDialog extends DialogFragment
{
    public TextView infoText;
    public ConstraintLayout option1Layout;
    public ConstraintLayout option2Layout;
    public CheckBox firstCheckBox;
    public CheckBox secondCheckBox;
    /**
     * 0 for option1Layout and 1 for option2Layout; confirm copies it into the activity's lastSlot.
     */
    public int selectedOption;
    /**
     * Keeps the delayed task to the first resume only.
     */
    public boolean layoutPosted = false;

    public ManagerOptionsDialog()
    {
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        int screenWidth = GameHelper.getInstance().getScreenWidth(getActivity());
        int screenHeight = GameHelper.getInstance().getScreenHeight(getActivity());
        // A 1080 by 1920 screen gives an 864 by 1728 window, with fractions truncated.
        requireDialog().getWindow().setLayout((int) (screenWidth * 0.8), (int) (screenHeight * 0.9));

        if (!layoutPosted)
        {
            new Handler().postDelayed(new RunnableTask(4, this), 50);
            layoutPosted = true;
        }
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState)
    {
        // The fields are bound before any listener is attached, and the listeners read them on
        // every click.
        infoText = v.findViewById(2131296842);
        option1Layout = v.findViewById(2131296839);
        option2Layout = v.findViewById(2131297187);
        firstCheckBox = v.findViewById(2131296341);
        secondCheckBox = v.findViewById(2131297555);

        v.findViewById(2131297044).setOnClickListener(new ManagerOptionListener(this, 0));
        v.findViewById(2131297672).setOnClickListener(new ManagerOptionListener(this, 1));
        option1Layout.setOnClickListener(new ManagerOptionListener(this, 2));
        option2Layout.setOnClickListener(new ManagerOptionListener(this, 3));

        // Only option1Layout gets a background here; option2Layout keeps its layout-file look
        // until an option is clicked.
        option1Layout.setBackgroundResource(2131231120);

        infoText.setText(2131820838);

        selectedOption = 0;

        // Lets an info text longer than its TextView scroll inside it.
        infoText.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(2131492956, container); // Fragment layout is called to be the view

        // Back presses and outside taps do nothing; only the close and confirm buttons end the
        // dialog.
        setCancelable(false);

        return v;
    }
}
