/*
 * Handles taps on the stadium screen. Plus and minus buttons adjust pending order amounts for
 * shops, WCs, capacity and parking, all held on StadiumActivity. A confirm button per facility
 * opens the upgrade dialog, ticket price buttons change the stadium directly, and one button
 * leaves. Each pending amount has a floor, a per-order ceiling and a cap on built plus ordered.
 * The matching update method redraws after every change.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import services.AnalyticsTracker;
import app.ui.ResultDialogFragment;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.activities.StadiumActivity;
import com.miladex.footballteammanager.model.Manager;

public final class StadiumClickListener implements View.OnClickListener {

    /**
     * Shops use kinds 0-2, WCs 3-5, capacity 9-11, and parking 12-13 plus the default. Kind 6
     * leaves, and 7 and 8 raise and lower the ticket price.
     */
    private final int kind;
    private final StadiumActivity activity;

    public StadiumClickListener(StadiumActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // At most 10 shops per order and at most 50 built plus ordered. With 45 built and
                // 4 ordered, 49 < 50 allows 5, and then the total of 50 stops further taps.
                if (activity.shopsAmount < 10 && activity.stadium.getShops() + activity.shopsAmount < 50) {
                    activity.shopsAmount++;
                    activity.updateShops();
                }
                break;
            case 1:
                // The order never drops below 1, so it is never empty.
                if (activity.shopsAmount > 1) {
                    activity.shopsAmount--;
                    activity.updateShops();
                }
                break;
            case 2:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                // Confirmation is refused only while cash is negative, so zero cash still opens
                // the dialog. showUpgradeDialog's first argument picks the facility: 0 capacity, 1
                // parking, 2 shops, 3 WCs.
                if (Manager.getInstance().getTeam().getCash() < 0) {
                    String title = activity.getString(R.string.dialog_title_upgrade);
                    String message = activity.getString(R.string.warning_bankrupt);
                    FragmentManager fm = activity.getSupportFragmentManager();
                    ResultDialogFragment dialogFragment = ResultDialogFragment.newInstance(-1, title, message, -1, 3);
                    dialogFragment.show(fm, "activity_stadium");
                } else {
                    activity.showUpgradeDialog(2, activity.shopsCost, activity.shopsRounds);
                }
                break;
            case 3:
                // Same scheme as shops: up to 20 per order and up to 100 in total.
                if (activity.wcsAmount < 20 && activity.stadium.getWcs() + activity.wcsAmount < 100) {
                    activity.wcsAmount++;
                    activity.updateWcs();
                }
                break;
            case 4:
                if (activity.wcsAmount > 1) {
                    activity.wcsAmount--;
                    activity.updateWcs();
                }
                break;
            case 5:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                if (Manager.getInstance().getTeam().getCash() < 0) {
                    String title = activity.getString(R.string.dialog_title_upgrade);
                    String message = activity.getString(R.string.warning_bankrupt);
                    FragmentManager fm = activity.getSupportFragmentManager();
                    ResultDialogFragment dialogFragment = ResultDialogFragment.newInstance(-1, title, message, -1, 3);
                    dialogFragment.show(fm, "activity_stadium");
                } else {
                    activity.showUpgradeDialog(3, activity.wcsCost, activity.wcsRounds);
                }
                break;
            case 6:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                // finishing is raised before the activity closes.
                activity.finishing = true;
                activity.finish();
                break;
            case 7:
                int ticketPrice = activity.stadium.getTicketPrice();
                // The price moves in steps of 1 between 5 and 60. It is written to the stadium at
                // once, with no confirmation or cash check.
                if (ticketPrice < 60) {
                    ticketPrice++;
                    activity.stadium.setTicketPrice(ticketPrice);
                    activity.ticketPriceView.setText(ticketPrice + " €");
                }
                break;
            case 8:
                ticketPrice = activity.stadium.getTicketPrice();
                if (ticketPrice > 5) {
                    ticketPrice--;
                    activity.stadium.setTicketPrice(ticketPrice);
                    activity.ticketPriceView.setText(ticketPrice + " €");
                }
                break;
            case 9:
                // Steps of 100, while the order is under 30000 and built plus ordered is under
                // 150000 before the step. Example: 148000 built and 1900 ordered gives 149900 <
                // 150000, so the order rises to 2000 and the total reaches 150000.
                if (activity.capacityAmount < 30000 && activity.stadium.getCapacity() + activity.capacityAmount < 150000) {
                    activity.capacityAmount += 100;
                    activity.updateCapacity();
                }
                break;
            case 10:
                // Floor of 1000 per order: 1100 drops to 1000, then further taps are ignored.
                if (activity.capacityAmount > 1000) {
                    activity.capacityAmount -= 100;
                    activity.updateCapacity();
                }
                break;
            case 11:
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                if (Manager.getInstance().getTeam().getCash() < 0) {
                    String title = activity.getString(R.string.dialog_title_upgrade);
                    String message = activity.getString(R.string.warning_bankrupt);
                    FragmentManager fm = activity.getSupportFragmentManager();
                    ResultDialogFragment dialogFragment = ResultDialogFragment.newInstance(-1, title, message, -1, 3);
                    dialogFragment.show(fm, "activity_stadium");
                } else {
                    activity.showUpgradeDialog(0, activity.capacityCost, activity.capacityRounds);
                }
                break;
            case 12:
                // Parking also moves in steps of 100: the order stays at most 5000 and built plus
                // ordered under 20000 before the step. The minus button below stops at 500.
                if (activity.parkingAmount < 5000 && activity.stadium.getParking() + activity.parkingAmount < 20000) {
                    activity.parkingAmount += 100;
                    activity.updateParking();
                }
                break;
            case 13:
                if (activity.parkingAmount > 500) {
                    activity.parkingAmount -= 100;
                    activity.updateParking();
                }
                break;
            default:
                // Catch-all for kinds 14 and up: confirms the parking order.
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                if (Manager.getInstance().getTeam().getCash() < 0) {
                    String title = activity.getString(R.string.dialog_title_upgrade);
                    String message = activity.getString(R.string.warning_bankrupt);
                    FragmentManager fm = activity.getSupportFragmentManager();
                    ResultDialogFragment dialogFragment = ResultDialogFragment.newInstance(-1, title, message, -1, 3);
                    dialogFragment.show(fm, "activity_stadium");
                } else {
                    activity.showUpgradeDialog(1, activity.parkingCost, activity.parkingRounds);
                }
                break;
        }
    }
}
