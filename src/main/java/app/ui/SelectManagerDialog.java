/*
 * A non-cancelable dialog with three options and a scrollable info text. Its views and the chosen
 * index are public fields that SelectManagerListener changes. Clicking an option sets
 * selectedOption to 0, 1 or 2 and swaps the info text. Close dismisses the dialog, and confirm
 * starts loading the chosen slot. The window is 80% by 90% of the screen, with a RunnableTask
 * posted once on first resume.
 */
package app.ui;

import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.miladex.footballteammanager.helpers.GameHelper;

// DialogFragment
public class SelectManagerDialog extends DialogFragment
{
    public TextView infoText;
    public ConstraintLayout option1Layout;
    public ConstraintLayout option2Layout;
    public ConstraintLayout option3Layout;
    /**
     * 0, 1 or 2 for the three option layouts in order; choosing 2 also requires stored imported
     * data on confirm.
     */
    public int selectedOption;
    /**
     * Keeps the delayed task to the first resume only.
     */
    public boolean layoutPosted = false;

    public SelectManagerDialog()
    {
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        int screenWidth = GameHelper.getInstance().getScreenWidth(getActivity());
        int screenHeight = GameHelper.getInstance().getScreenHeight(getActivity());
        requireDialog().getWindow().setLayout((int) (screenWidth * 0.8), (int) (screenHeight * 0.9));

        if (!layoutPosted)
        {
            new Handler().postDelayed(new RunnableTask(3, this), 50);
            layoutPosted = true;
        }
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState)
    {
        // The fields are bound before the listeners are attached, and the listeners use them on
        // each click.
        infoText = v.findViewById(2131296522);
        option1Layout = v.findViewById(2131297201);
        option2Layout = v.findViewById(2131296648);
        option3Layout = v.findViewById(2131296742);

        v.findViewById(2131297044).setOnClickListener(new SelectManagerListener(this, 0));
        v.findViewById(2131297672).setOnClickListener(new SelectManagerListener(this, 1));
        option1Layout.setOnClickListener(new SelectManagerListener(this, 2));
        option2Layout.setOnClickListener(new SelectManagerListener(this, 3));
        option3Layout.setOnClickListener(new SelectManagerListener(this, 4));

        // Only option1Layout is highlighted at start; the other two keep their layout-file
        // backgrounds until a click.
        option1Layout.setBackgroundResource(2131231120);

        infoText.setText(2131820722);

        selectedOption = 0;

        // Lets an info text longer than its TextView scroll inside it.
        infoText.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(2131492955, container); // Fragment layout is called to be the view

        // Back presses and outside taps do nothing, so the dialog closes only through close or a
        // successful confirm.
        setCancelable(false);

        return v;
    }
}
