/*
 * Handles every button of the board screen through one listener class, with the action code fixed
 * at construction choosing the behaviour. Each click reads and writes public fields of the shared
 * BoardOfDirectorsActivity directly. The count, rate and amount steppers clamp the new value to
 * the activity's bounds and then redraw the matching text view. The two result buttons compute
 * from those same fields and show a MessageDialogFragment. The remaining codes play a sound and
 * then open the season history, open one of two offer lists from the Manager singleton, or end the
 * screen after flagging it as exiting.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import services.AnalyticsTracker;
import app.ui.MessageDialogFragment;
import app.ui.SeasonHistoryFragment;

import com.miladex.footballteammanager.activities.BoardOfDirectorsActivity;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Click listener for the BoardOfDirectorsActivity buttons: stepping the count, rate and
 * amount values, showing the result dialogs and the offer lists, and leaving the screen.
 */
public final class BoardOfDirectorsClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: codes 0 to 10 have their own case, and any other value, 11
     * included, falls into the amount increment.
     */
    public final int action;
    /**
     * Screen whose public fields every branch reads and changes; the listener keeps no state of
     * its own.
     */
    public final BoardOfDirectorsActivity activity;

    public BoardOfDirectorsClickListener(BoardOfDirectorsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                BoardOfDirectorsActivity activity = this.activity;
                // The pre-decrement writes the new count back before the check, so the clamp only
                // has to restore minCount: from 3 with minCount 3 the count goes to 2 and is reset
                // to 3.
                int count = --activity.count;
                int minCount = activity.minCount;
                if (count < minCount) {
                    activity.count = minCount;
                }
                // The text is refreshed from the field, not the local, so the clamped value is
                // what appears.
                activity.countText.setText("" + activity.count);
                break;
            }
            case 1: {
                BoardOfDirectorsActivity activity = this.activity;
                int count = ++activity.count;
                int maxCount = activity.maxCount;
                if (count > maxCount) {
                    activity.count = maxCount;
                }
                activity.countText.setText("" + activity.count);
                break;
            }
            case 2: {
                BoardOfDirectorsActivity activity = this.activity;
                // The int count is promoted to float, so the division is not truncated; a count of
                // zero would give infinity or NaN here rather than throw.
                float perCount = activity.amount / activity.count;
                // Adds percent of the per-count share on top of the share itself: amount 10, count
                // 4 and percent 20 give 2.5 * 0.2 + 2.5 = 3.0.
                activity.total = activity.percent / 100.0F * perCount + perCount;
                // Round the total up to two decimals
                activity.total = new BigDecimal(Float.toString(activity.total)).setScale(2, RoundingMode.UP).floatValue();
                // The total has already been rounded up from the float's printed digits, so 3.001
                // becomes 3.01; the format receives amount, count, percent and total in that
                // order.
                String message = activity.getString(2131820604, activity.amount, activity.count, activity.percent, activity.total);
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                // This result uses dialog type 1; the rate result below uses 0.
                MessageDialogFragment.newInstance(1, message).show(fragmentManager, "activity_board_of_directors");
                break;
            }
            case 3: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                new SeasonHistoryFragment().show(fragmentManager, "activity_board_of_directors");
                break;
            }
            case 4: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                BoardOfDirectorsActivity activity = this.activity;
                // Raised before finish() so the flag is already set while the activity tears down.
                activity.exiting = true;
                activity.finish();
                break;
            }
            case 5: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                BoardOfDirectorsActivity activity = this.activity;
                // The first argument picks the list: 0 for the broadcasting-rights offers here and
                // 1 for the sponsor offers below, each paired with its own title string.
                activity.showOffersList(0, activity.getString(2131820622), Manager.getInstance().getBroadcastingRightsOffers());
                break;
            }
            case 6: {
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                BoardOfDirectorsActivity activity = this.activity;
                activity.showOffersList(1, activity.getString(2131821156), Manager.getInstance().getSponsorOffers());
                break;
            }
            case 7: {
                BoardOfDirectorsActivity activity = this.activity;
                // Float steps of 0.1 drift (0.3f - 0.1f is not exactly 0.2f), so the value is
                // rounded to one decimal before the fixed floor of 0.1 is enforced.
                activity.rate -= 0.1f;
                activity.rate = GameHelper.getInstance().roundTo(activity.rate, 1);
                if (activity.rate < 0.1f) {
                    activity.rate = 0.1f;
                }
                activity.rateText.setText("" + activity.rate);
                break;
            }
            case 8: {
                BoardOfDirectorsActivity activity = this.activity;
                activity.rate += 0.1f;
                activity.rate = GameHelper.getInstance().roundTo(activity.rate, 1);
                // The upper bound comes from the activity's maxRate, while the lower bound in the
                // decrement case is a constant.
                if (activity.rate > activity.maxRate) {
                    activity.rate = activity.maxRate;
                }
                activity.rateText.setText("" + activity.rate);
                break;
            }
            case 9: {
                BoardOfDirectorsActivity activity = this.activity;
                String message = activity.getString(2131820615, activity.rate);
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                MessageDialogFragment.newInstance(0, message).show(fragmentManager, "activity_board_of_directors");
                break;
            }
            case 10: {
                BoardOfDirectorsActivity activity = this.activity;
                activity.amount -= 0.1f;
                activity.amount = GameHelper.getInstance().roundTo(activity.amount, 1);
                // The amount is rounded to one decimal like the rate, but both of its bounds come
                // from the activity's minAmount and maxAmount.
                if (activity.amount < activity.minAmount) {
                    activity.amount = activity.minAmount;
                }
                activity.amountText.setText("" + activity.amount);
                break;
            }
            default: {
                BoardOfDirectorsActivity activity = this.activity;
                activity.amount += 0.1f;
                activity.amount = GameHelper.getInstance().roundTo(activity.amount, 1);
                if (activity.amount > activity.maxAmount) {
                    activity.amount = activity.maxAmount;
                }
                activity.amountText.setText("" + activity.amount);
                break;
            }
        }
    }
}
