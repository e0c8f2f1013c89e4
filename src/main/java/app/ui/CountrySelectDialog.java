/*
 * Shows a non-cancelable dialog of ten buttons, each wired to a SignOptionListener with its own
 * index. One button opens the transferable-player list. Each other button calls selectCountry,
 * which rewrites the host activity's screen to show that country's leagues and teams and then
 * closes the dialog. On each resume the window is sized to 90% of the screen on both axes. A
 * RunnableTask is posted only once, guarded by layoutPosted.
 */
package app.ui;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.miladex.footballteammanager.activities.SignActivity;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.teams.Country;

// DialogFragment
public class CountrySelectDialog extends DialogFragment
{
    /**
     * Set on the first resume, so later resumes still resize the window but never post the delayed
     * task again.
     */
    public boolean layoutPosted = false;

    public CountrySelectDialog()
    {
        // Theme 0 keeps the default theme; STYLE_NO_TITLE drops the dialog's title area.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        int screenWidth = GameHelper.getInstance().getScreenWidth(getActivity());
        int screenHeight = GameHelper.getInstance().getScreenHeight(getActivity());
        // The products truncate toward zero, so a 1080 by 1920 screen gives a 972 by 1728 window.
        requireDialog().getWindow().setLayout((int) (screenWidth * 0.9), (int) (screenHeight * 0.9));

        if (!layoutPosted)
        {
            // Runs 50 ms after the first resume, once the window has been given its size.
            new Handler().postDelayed(new RunnableTask(2, this), 50);
            layoutPosted = true;
        }
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState)
    {
        // Indices 1 to 9, then 0, go to the ten views. SignOptionListener turns index 1 into the
        // player list and each other index into one selectCountry call.
        v.findViewById(2131296414).setOnClickListener(new SignOptionListener(this, 1));
        v.findViewById(2131297375).setOnClickListener(new SignOptionListener(this, 2));
        v.findViewById(2131296656).setOnClickListener(new SignOptionListener(this, 3));
        v.findViewById(2131296661).setOnClickListener(new SignOptionListener(this, 4));
        v.findViewById(2131296605).setOnClickListener(new SignOptionListener(this, 5));
        v.findViewById(2131296767).setOnClickListener(new SignOptionListener(this, 6));
        v.findViewById(2131296364).setOnClickListener(new SignOptionListener(this, 7));
        v.findViewById(2131296401).setOnClickListener(new SignOptionListener(this, 8));
        v.findViewById(2131296885).setOnClickListener(new SignOptionListener(this, 9));
        v.findViewById(2131297587).setOnClickListener(new SignOptionListener(this, 0));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(2131492954, container); // Fragment layout is called to be the view

        // Back presses and taps outside do nothing, so the dialog closes only through the dismiss
        // calls in selectCountry and the listener.
        setCancelable(false);

        return v;
    }

    public final void selectCountry(int countryIndex)
    {
        // The host activity must be a SignActivity; otherwise these casts throw
        // ClassCastException.
        SignHost host = (SignHost)getActivity();

        Country country = Manager.getInstance().getData().getCountry(countryIndex);
        SignActivity activity = (SignActivity)host;
        // The four player panels are hidden so that only the leagues panel shows for the chosen
        // country.
        activity.playerListLayout.setVisibility(View.GONE);
        activity.playerHeaderLayout.setVisibility(View.GONE);
        activity.playerFiltersLayout.setVisibility(View.GONE);
        activity.noPlayersLayout.setVisibility(View.GONE);
        activity.leaguesLayout.setVisibility(View.VISIBLE);
        // The list and its back button, hidden by a step back to the countries, show again
        activity.teamsScroll.setVisibility(View.VISIBLE);
        activity.backButton.setVisibility(View.VISIBLE);
        activity.headerText.setText(2131820723);
        activity.title.setText(2131821158);
        // Clears any selected player before the country is replaced.
        activity.selectPlayer(null);
        activity.country = country;
        activity.flagImage.setImageResource(country.getFlagResourceID());
        activity.flagImage.setVisibility(View.VISIBLE);
        activity.countryLayout.setVisibility(View.VISIBLE);
        // Reads activity.country, which was just set two lines above, so the name matches the new
        // choice.
        activity.countryNameText.setText(activity.country.getName(activity));
        activity.showTeamsInLeagues(activity.country.getLeagues());

        // The dialog is dismissed only after every change to the activity has been made.
        dismiss();
    }
}
