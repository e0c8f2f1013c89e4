/*
 * Click handler shared by the buttons and offer rows of CompanyOfferDialog. The action given at
 * construction selects the behaviour, and every action first plays sound 1 through
 * AnalyticsTracker. Action 0 (confirm) opens a MessageDialogFragment targeted at the dialog,
 * action 1 dismisses, and any other action makes the clicked row the current selection. Confirm
 * does nothing until a row has been picked, because it checks selectedOffer first.
 */
package app.ui;

import android.view.View;
import android.widget.TableRow;

import androidx.fragment.app.FragmentManager;

import services.AnalyticsTracker;

import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.offers.CompanyOffer;

public final class CompanyOfferActionListener implements View.OnClickListener {
    public final int action;
    public final CompanyOfferDialog dialog;

    public CompanyOfferActionListener(CompanyOfferDialog dialog, int i) {
        this.action = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                CompanyOfferDialog dialog = this.dialog;
                // A confirm click with no offer chosen plays the sound and returns without opening
                // anything.
                if (dialog.selectedOffer != null) {
                    String s = dialog.getString(2131820689);
                    FragmentManager fragmentManager = dialog.getParentFragmentManager();
                    MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(0, s);
                    messageDialogFragment.setTargetFragment(dialog, 0);
                    messageDialogFragment.show(fragmentManager, "dialog_company_offer");
                    return;
                }
                return;
            case 1:
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                this.dialog.dismiss();
                return;
            default:
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                // CompanyOfferDialog.onViewCreated sets each row's tag to its CompanyOffer, so
                // this cast holds for every view that carries this action.
                CompanyOffer companyOffer = (CompanyOffer) view.getTag();
                dialog = this.dialog;
                dialog.selectedOffer = companyOffer;
                // Only one row stays highlighted: the earlier row's tint is cleared before the
                // clicked row is stored and tinted. On the first pick selectedRow is still null,
                // so nothing is cleared.
                if (dialog.selectedRow != null) {
                    GameHelper.clearBackgroundTint(dialog.selectedRow);
                }
                this.dialog.selectedRow = (TableRow) view;
                GameHelper.applyDefaultTint(view);
                this.dialog.logoImage.setImageResource(this.dialog.selectedOffer.getCompanyImageResource());
                this.dialog.selectionLayout.setBackgroundResource(2131231123);
                return;
        }
    }
}
