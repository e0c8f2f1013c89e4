/*
 * Shows received transfer and loan offers as rows. `onCreateViewHolder` inflates a row and stores
 * its child views in an `OfferViewHolder`. `onBindViewHolder` reads the offer at the holder's
 * position, fills the offer and player fields, and styles labels by position and contract. It also
 * wires the row's two buttons: `acceptButton` gets a `PlayerRowClickListener` with code 9, and
 * `rejectButton` gets an `OfferClickListener` of kind 0. The public `offers` and `fragmentManager`
 * fields must be set before the adapter is used, because `getItemCount` and those listeners read
 * them.
 */
package app.offers.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.PlayerRowClickListener;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.offers.Offer;
import com.miladex.footballteammanager.model.offers.ReceivedLoanOffer;
import com.miladex.footballteammanager.model.offers.ReceivedOffer;
import com.miladex.footballteammanager.model.teams.Team;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.Adapter;

public final class ReceivedOffersAdapter extends Adapter {

    /**
     * Raw list that holds `Offer` objects. Binding treats any element that is not a
     * `ReceivedOffer` as a `ReceivedLoanOffer` and casts it.
     */
    public ArrayList offers;

    /**
     * A `Fragment` despite its name. Dialogs opened from a row use it as their target and are
     * shown through its parent fragment manager.
     */
    public Fragment fragmentManager;

    @Override
    public final int getItemCount() {
        // Throws `NullPointerException` if `offers` has not been assigned.
        return offers.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder rawHolder, int position) {
        OfferViewHolder holder = (OfferViewHolder) rawHolder;

        // Position of the holder within its adapter, -1 while detached
        int adapterPosition = holder.getAbsoluteAdapterPosition();

        String title = null;
        String detail = null;

        Team team = null;

        if (offers.get(adapterPosition) instanceof ReceivedOffer) {
            title = holder.itemView.getContext().getString(R.string.received_offer);
            detail = ((ReceivedOffer) offers.get(adapterPosition)).getPayment() + " M€";
            team = ((ReceivedOffer) offers.get(adapterPosition)).getTeam();

            // Holders are recycled, so this clears a background and tint left from an earlier
            // loan-offer binding.
            holder.itemLayout.setBackgroundResource(0);
        } else {
            title = holder.itemView.getContext().getString(R.string.received_loan_offer);
            // A loan offer has no payment, so the detail shows a dash instead of an amount in M€.
            detail = " - ";
            team = ((ReceivedLoanOffer) offers.get(adapterPosition)).getTeam();

            holder.itemLayout.setBackgroundResource(R.drawable.player_row);

            GameHelper.getInstance().applyTint(holder.itemLayout,
                    R.color.player_loan);
        }

        holder.titleView.setText(title);
        // Assumes every offer has a team, as both branches above read it from the offer.
        holder.offerTeamView.setText(team.getName());

        // Load player info
        holder.playerNameView.setText(((Offer) offers.get(adapterPosition)).getPlayer().getName());
        holder.teamNameView.setText(((Offer) offers.get(adapterPosition)).getPlayer().getTeam().getName());

        // Set the player position
        String positionName = ((Offer) offers.get(adapterPosition)).getPlayer().getPositionInString(holder.itemView.getContext());
        holder.positionView.setText(positionName);

        // Set length of contract
        String yearsOfContract = ((Offer) offers.get(adapterPosition)).getPlayer().getYearsOfContractFormatted();
        holder.contractView.setText(yearsOfContract);

        // Load other player stats
        holder.valueView.setText(((Offer) offers.get(adapterPosition)).getPlayer().getValue() + " M€");
        holder.salaryView.setText(((Offer) offers.get(adapterPosition)).getPlayer().getSalary() + " M€");
        holder.ageView.setText("" + ((Offer) offers.get(adapterPosition)).getPlayer().getAge());
        holder.levelView.setText("" + ((Offer) offers.get(adapterPosition)).getPlayer().getBaseLevel());
        holder.levelBar.setProgress(((Offer) offers.get(adapterPosition)).getPlayer().getBaseLevel());

        // Set player position label background
        switch (((Offer) offers.get(adapterPosition)).getPlayer().getPosition()) {
            case 0:
                holder.positionView.setBackgroundResource(R.drawable.player_label_goalkeeper);
                break;
            case 1:
                holder.positionView.setBackgroundResource(R.drawable.player_label_defender);
                break;
            case 2:
                holder.positionView.setBackgroundResource(R.drawable.player_label_midfielder);
                break;
            case 3:
                holder.positionView.setBackgroundResource(R.drawable.player_label_forward);
                break;
            default:
                break;
        }

        // Only a contract with exactly one remaining year gets the highlight; the `else` branch
        // clears it for a recycled holder.
        if (((Offer) offers.get(adapterPosition)).getPlayer().getRemainingContractYears() == 1) {
            holder.contractView.setBackgroundResource(R.drawable.player_label_contract_last_year);
        } else {
            holder.contractView.setBackgroundResource(0);
        }

        // Set the offer detail
        holder.detailView.setText(detail);

        // Set the offer status
        String offerStatus = ((Offer) offers.get(adapterPosition)).getOfferStatusInString(holder.itemView.getContext());
        holder.statusView.setText(offerStatus);

        // Both listeners capture `adapterPosition` at bind time. If rows are added or removed
        // without a rebind, a later click reads whatever offer is then at that index.
        View.OnClickListener acceptClickListener = new PlayerRowClickListener(adapterPosition, 9, this, holder);
        holder.acceptButton.setOnClickListener(acceptClickListener);

        View.OnClickListener rejectClickListener = new OfferClickListener(this, adapterPosition, 0);
        holder.rejectButton.setOnClickListener(rejectClickListener);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing `attachToRoot` false leaves the row unattached, because RecyclerView attaches
        // rows itself.
        View playerRow = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_simulator_tab_trading_offer_received_row_2_3, viewGroup, false);
        OfferViewHolder holder = new OfferViewHolder(playerRow);

        // Save the controls from the view
        holder.itemView = playerRow;

        holder.itemLayout = playerRow.findViewById(R.id.player_row);
        holder.titleView = playerRow.findViewById(R.id.offer_title);

        holder.playerNameView = playerRow.findViewById(R.id.player_name);
        holder.teamNameView = playerRow.findViewById(R.id.team_name);
        holder.positionView = playerRow.findViewById(R.id.player_position);
        holder.contractView = playerRow.findViewById(R.id.contract_length);

        holder.valueView = playerRow.findViewById(R.id.player_value);
        holder.salaryView = playerRow.findViewById(R.id.player_salary);
        holder.ageView = playerRow.findViewById(R.id.player_age);
        holder.levelView = playerRow.findViewById(R.id.player_level);
        holder.levelBar = playerRow.findViewById(R.id.player_level_bar);

        holder.offerTeamView = playerRow.findViewById(R.id.offer_team);
        holder.detailView = playerRow.findViewById(R.id.offer_detail);
        holder.statusView = playerRow.findViewById(R.id.offer_status);

        holder.acceptButton = playerRow.findViewById(R.id.add_player_button);
        holder.rejectButton = playerRow.findViewById(R.id.remove_player_button);

        ConstraintLayout playerRowLayout = playerRow.findViewById(R.id.main_layout);

        return holder;
    }
}
