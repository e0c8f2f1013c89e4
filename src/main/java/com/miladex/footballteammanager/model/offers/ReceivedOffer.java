/*
 * Represents an offer a computer-controlled team makes for one of the manager's players. It holds
 * the bidding team and a payment on top of the player, salary and contract years kept by Offer.
 * The constructor picks one of three message codes at random. That code selects the message
 * template in getOfferStatusInString and also marks the offer as still open for
 * computerTeamHasWithdrawnSentOffer.
 */
package com.miladex.footballteammanager.model.offers;

import android.content.Context;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.teams.Player;
import com.miladex.footballteammanager.model.teams.Team;

import java.io.Serializable;

public class ReceivedOffer extends Offer implements Serializable {

    private Team team;

    private float payment;

    public static final int OFFER_STATUS_OFFER_RECEIVED_TEXT_1 = 100;
    public static final int OFFER_STATUS_OFFER_RECEIVED_TEXT_2 = 101;
    public static final int OFFER_STATUS_OFFER_RECEIVED_TEXT_3 = 102;

    public ReceivedOffer(Team team, Player player, float payment, float salary, int contractYears) {
        super(player, salary, contractYears);
        this.team = team;
        this.payment = payment;
        // The drawn code decides which of the three received-offer texts is shown; the third
        // template takes the payment first and the team name last.
        this.offerStatus = GameHelper.getInstance().nextIntInRange(OFFER_STATUS_OFFER_RECEIVED_TEXT_1, OFFER_STATUS_OFFER_RECEIVED_TEXT_3);
    }

    public boolean computerTeamHasWithdrawnSentOffer() {
        if (offerStatus == OFFER_STATUS_OFFER_RECEIVED_TEXT_1 || offerStatus == OFFER_STATUS_OFFER_RECEIVED_TEXT_2 || offerStatus == OFFER_STATUS_OFFER_RECEIVED_TEXT_3) {
            // Random chance of the computer team withdrawing the offer
            if (GameHelper.getInstance().nextIntInRange(1, 10) >= 9) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getOfferStatusInString(Context context) {
        switch (offerStatus) {
            case ReceivedOffer.OFFER_STATUS_OFFER_RECEIVED_TEXT_1:
                return context.getString(R.string.player_details_transfer_offers_offer_received_text_1, team.getName(), getPlayer().getName(), payment);
            case ReceivedOffer.OFFER_STATUS_OFFER_RECEIVED_TEXT_2:
                return context.getString(R.string.player_details_transfer_offers_offer_received_text_2, team.getName(), getPlayer().getName(), payment);
            case ReceivedOffer.OFFER_STATUS_OFFER_RECEIVED_TEXT_3:
                return context.getString(R.string.player_details_transfer_offers_offer_received_text_3, payment, getPlayer().getName(), team.getName());
            default:
                return null;
        }
    }

    public float getPayment() {
        // The stored payment is left untouched; only this getter rounds it through roundTo with 1,
        // while the status text formats the raw field.
        return GameHelper.getInstance().roundTo(payment, 1);
    }

    public Team getTeam() {
        return team;
    }
}
