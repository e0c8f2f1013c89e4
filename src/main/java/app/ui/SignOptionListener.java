/*
 * Handles the buttons of CountrySelectDialog, with the index chosen at construction. Index 1 sets
 * the SignActivity host's title, shows the transferable players and closes the dialog. Every other
 * index calls selectCountry with a fixed country number; that call updates the host and dismisses
 * the dialog. Every path plays sound 1 first.
 */
package app.ui;

import android.view.View;

import services.AnalyticsTracker;

import com.miladex.footballteammanager.activities.SignActivity;
import com.miladex.footballteammanager.model.Manager;

public final class SignOptionListener implements View.OnClickListener
{
    public final CountrySelectDialog fragment;
    public final int index;

    public SignOptionListener(CountrySelectDialog fragment, int i)
    {
        index = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Country numbers by index are 0→8, 2→0, 3→2, 4→3, 5→1, 6→4, 7→6, 8→5, and the default,
        // including 9, →7. Countries 0 to 8 are each reached from exactly one button.
        switch (index)
        {
            case 0:
            {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                this.fragment.selectCountry(8);
                return;
            }
            case 1:
            {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                CountrySelectDialog dialog = this.fragment;
                // The host activity must be a SignActivity; otherwise the casts throw
                // ClassCastException.
                SignActivity activity = (SignActivity)(SignHost)dialog.getActivity();
                activity.title.setText(2131821243);
                activity.showPlayerList(Manager.getInstance().getTransferablePlayers());
                // This branch closes the dialog itself because it does not go through
                // selectCountry.
                dialog.dismiss();
                return;
            }
            case 2:
            {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                this.fragment.selectCountry(0);
                return;
            }
            case 3:
            {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                this.fragment.selectCountry(2);
                return;
            }
            case 4:
            {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                this.fragment.selectCountry(3);
                return;
            }
            case 5:
            {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                this.fragment.selectCountry(1);
                return;
            }
            case 6:
            {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                this.fragment.selectCountry(4);
                return;
            }
            case 7:
            {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                this.fragment.selectCountry(6);
                return;
            }
            case 8:
            {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                this.fragment.selectCountry(5);
                return;
            }
        }

        // Index 9 from CountrySelectDialog lands here, as would any unlisted value.
        AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
        this.fragment.selectCountry(7);
    }
}
