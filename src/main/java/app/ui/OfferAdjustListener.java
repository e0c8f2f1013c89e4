/*
 * Steps one of the three offer values held on a PlayerOfferDialog2 up or down on each click and
 * writes the new value into the given TextView. Payment and salary move by 0.1 and are rounded to
 * one decimal with a floor of 0.1, while years move by 1 within 1 to 6. The listener changes the
 * dialog's fields directly, so the dialog sees the edited values without any callback.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.miladex.footballteammanager.helpers.GameHelper;

public final class OfferAdjustListener implements View.OnClickListener {

    /**
     * Picks the value and direction: 1 and 0 raise and lower the payment, 3 and 2 raise and lower
     * the salary, 4 lowers the years, and any other value raises the years.
     */
    public final int action;
    public final PlayerOfferDialog2 fragment;
    public final TextView valueView;

    public OfferAdjustListener(PlayerOfferDialog2 fragment, TextView valueView, int action) {
        this.action = action;
        this.fragment = fragment;
        this.valueView = valueView;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 1:
                fragment.paymentOffer += 0.1f;
                // Repeated 0.1f additions build up binary rounding error, so rounding to one
                // decimal keeps the stored value and label at values like 1.3.
                fragment.paymentOffer = GameHelper.getInstance().roundTo(fragment.paymentOffer, 1);
                String paymentLabel = fragment.paymentOffer + " M\u20ac";
                valueView.setText(paymentLabel);
                break;
            case 0:
                fragment.paymentOffer -= 0.1f;
                fragment.paymentOffer = GameHelper.getInstance().roundTo(fragment.paymentOffer, 1);

                // Checked after rounding, so lowering 0.1 gives 0.0, which is reset to 0.1.
                // Repeated presses never reach zero or go negative.
                if(fragment.paymentOffer < 0.1f)
                {
                    fragment.paymentOffer = 0.1f;
                }

                paymentLabel = fragment.paymentOffer + " M\u20ac";
                valueView.setText(paymentLabel);
                break;
            case 3:
                fragment.salaryOffer += 0.1f;
                fragment.salaryOffer = GameHelper.getInstance().roundTo(fragment.salaryOffer, 1);
                String salaryLabel = fragment.salaryOffer + " M\u20ac";
                valueView.setText(salaryLabel);
                break;
            case 2:
                fragment.salaryOffer -= 0.1f;
                fragment.salaryOffer = GameHelper.getInstance().roundTo(fragment.salaryOffer, 1);

                if(fragment.salaryOffer < 0.1f)
                {
                    fragment.salaryOffer = 0.1f;
                }

                salaryLabel = fragment.salaryOffer + " M\u20ac";
                valueView.setText(salaryLabel);
                break;
            default:
                // Raising past the cap is undone at once, e.g. 6 becomes 7 and is set back to 6.
                fragment.yearsOffer++;

                if(fragment.yearsOffer > 6)
                {
                    fragment.yearsOffer = 6;
                }
                String yearsLabel = "" + fragment.yearsOffer;
                valueView.setText(yearsLabel);
                break;
            case 4:
                fragment.yearsOffer--;

                // Contract length never drops below one year, e.g. 1 becomes 0 and is set back to
                // 1.
                if(fragment.yearsOffer < 1)
                {
                    fragment.yearsOffer = 1;
                }
                yearsLabel = "" + fragment.yearsOffer;
                valueView.setText(yearsLabel);
                break;

        }

    }
}
