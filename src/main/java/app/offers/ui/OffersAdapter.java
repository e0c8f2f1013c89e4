/*
 * Binds the manager's own offers to rows that use the received-offer layout. onCreateViewHolder
 * inflates a row and fills every view field of an OfferItemViewHolder once. onBindViewHolder picks
 * a title and a detail from the offer's runtime class, copies the player's data into the row and
 * colours the position and contract labels. It then attaches two listeners that receive the row
 * position and this adapter, which gives them access to offers and fragmentManager.
 */
package app.offers.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.PlayerRowClickListener;
import app.roster.OffersTabFragment;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.offers.Offer;
import com.miladex.footballteammanager.model.offers.PromotionOffer;
import com.miladex.footballteammanager.model.offers.RenewalOffer;
import com.miladex.footballteammanager.model.offers.SentLoanOffer;
import com.miladex.footballteammanager.model.offers.SentOffer;

import java.util.ArrayList;

/**
 * Shows one row per offer the manager made: sent and sent-loan offers, contract renewals and
 * youth promotions. The rows use the same layout and fields as ReceivedOffersAdapter.
 */
public final class OffersAdapter extends RecyclerView.Adapter<OfferItemViewHolder> {

    /**
     * The same list object the tab passed in, not a copy; the count and every bind read it
     * directly.
     */
    public ArrayList<Offer> offers;

    /**
     * The tab that owns the list; dialogs opened from a row report back to it.
     */
    public OffersTabFragment fragmentManager;

    public OffersAdapter(OffersTabFragment fragment, ArrayList<Offer> offers) {
        this.fragmentManager = fragment;
        this.offers = offers;
    }

    @Override
    public final int getItemCount() {
        return offers.size();
    }

    @Override
    public final void onBindViewHolder(OfferItemViewHolder holder, int position) {
        Offer offer = offers.get(position);
        Context context = holder.itemView.getContext();

        String title;
        String detail;

        // Sent offers show the transfer fee, loans have none, renewals and promotions show the
        // salary offered.
        if (offer instanceof SentOffer) {
            title = context.getString(R.string.sent_offer);
            // The payment is joined in its default string form, with no rounding or formatting.
            detail = ((SentOffer) offer).getPayment() + " M€";
        } else if (offer instanceof SentLoanOffer) {
            title = context.getString(R.string.sent_loan_offer);
            detail = " - ";
        } else if (offer instanceof RenewalOffer) {
            title = context.getString(R.string.renewal_offer);
            detail = offer.getSalary() + " M€";
        } else {
            title = context.getString(R.string.promotion_offer);
            detail = offer.getSalary() + " M€";
        }

        // Holders are recycled, so every row sets its background: loan rows are tinted, the
        // others have none.
        if (offer instanceof SentLoanOffer) {
            holder.itemLayout.setBackgroundResource(R.drawable.player_row);
            GameHelper.getInstance().applyTint(holder.itemLayout, R.color.player_loan);
        } else {
            holder.itemLayout.setBackgroundResource(0);
        }

        holder.titleView.setText(title);
        // The offering team column always shows the manager's own team, whatever the offer type.
        holder.offerTeamView.setText(Manager.getInstance().getTeam().getName());

        // A free player has no team, so his team name comes from getTeamName.
        holder.playerNameView.setText(offer.getPlayer().getName());
        holder.teamNameView.setText(offer.getPlayer().getTeamName(context));
        holder.positionView.setText(offer.getPlayer().getPositionInString(context));
        holder.contractView.setText(offer.getPlayer().getYearsOfContractFormatted());
        holder.valueView.setText(offer.getPlayer().getValue() + " M€");
        holder.salaryView.setText(offer.getPlayer().getSalary() + " M€");
        // Concatenating with "" turns the int into a String; passing the int itself would pick
        // setText(int), which reads it as a string resource id.
        holder.ageView.setText("" + offer.getPlayer().getAge());
        holder.levelView.setText("" + offer.getPlayer().getBaseLevel());
        holder.levelBar.setProgress(offer.getPlayer().getBaseLevel());

        // Positions 0 to 3 each get their label; for any other value the default branch sets
        // nothing, so the label keeps the background the recycled holder last had.
        switch (offer.getPlayer().getPosition()) {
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

        // Only a contract in its final year gets the warning background; both branches set the
        // background so a recycled row loses a previous one.
        if (offer.getPlayer().getRemainingContractYears() == 1) {
            holder.contractView.setBackgroundResource(R.drawable.player_label_contract_last_year);
        } else {
            holder.contractView.setBackgroundResource(0);
        }

        holder.detailView.setText(detail);
        holder.statusView.setText(offer.getOfferStatusInString(context));

        // As in ReceivedOffersAdapter, the first button asks to withdraw the offer and the second
        // opens it.
        holder.acceptButton.setOnClickListener(new PlayerRowClickListener(position, 10, this, holder));
        holder.rejectButton.setOnClickListener(new OfferClickListener(this, position, 1));
    }

    @Override
    public final OfferItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without attaching, because the RecyclerView adds the row itself.
        View playerRow = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_simulator_tab_trading_offer_received_row_2_3, viewGroup, false);
        OfferItemViewHolder holder = new OfferItemViewHolder(playerRow);

        // onBindViewHolder takes the row's Context from this field.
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

        // The shared layout's add and remove button ids serve as this adapter's acceptButton and
        // rejectButton.
        holder.acceptButton = playerRow.findViewById(R.id.add_player_button);
        holder.rejectButton = playerRow.findViewById(R.id.remove_player_button);

        return holder;
    }
}
