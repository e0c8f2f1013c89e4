/*
 * Loan offer that a computer team sends for one of the manager's players, carrying a salary and a
 * length in years. Its status is one of two codes that choose which message text describes the
 * offer. While it holds either code, the sending team may withdraw it at random.
 */
package com.miladex.footballteammanager.model.offers;

import android.content.Context;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.teams.Player;
import com.miladex.footballteammanager.model.teams.Team;

import java.io.Serializable;

public class ReceivedLoanOffer extends Offer implements Serializable {

    public static final int OFFER_STATUS_LOAN_OFFER_RECEIVED_TEXT_1 = 100;
    public static final int OFFER_STATUS_LOAN_OFFER_RECEIVED_TEXT_2 = 101;

    /**
     * The team that sent the offer; its name fills the status message.
     */
    private Team team;

    public ReceivedLoanOffer(Team team, Player player, float salary, int years) {
        super(player, salary, years);
        this.team = team;
        // A random pick between 100 and 101 selects the message variant; both are non-zero, so
        // isPendingToDecideByAI is false for this offer.
        offerStatus = GameHelper.getInstance().nextIntInRange(OFFER_STATUS_LOAN_OFFER_RECEIVED_TEXT_1, OFFER_STATUS_LOAN_OFFER_RECEIVED_TEXT_2);
    }

    /**
     * Rolls from 1 to 10 on each call and reports a withdrawal on 9 or 10; once the status holds
     * any other code this returns false.
     */
    public boolean computerTeamHasWithdrawnSentOffer() {
        if (offerStatus == OFFER_STATUS_LOAN_OFFER_RECEIVED_TEXT_1 ||
                offerStatus == OFFER_STATUS_LOAN_OFFER_RECEIVED_TEXT_2) {
            int rand = GameHelper.getInstance().nextIntInRange(1, 10);
            if (rand >= 9) {
                return true; //2 out of 10
            }
        }
        return false;
    }


    /**
     * Both variants take the sending team's name and then the player's name as format arguments;
     * any other code gives null.
     */
    @Override
    public String getOfferStatusInString(Context context) {
        switch (offerStatus) {
            case OFFER_STATUS_LOAN_OFFER_RECEIVED_TEXT_1:
                return context.getString(R.string.loan_offer_received_text_1, team.getName(), getPlayer().getName());
            case OFFER_STATUS_LOAN_OFFER_RECEIVED_TEXT_2:
                return context.getString(R.string.loan_offer_received_text_2, team.getName(), getPlayer().getName());
        }
        return null;
    }


    public Team getTeam() {
        return team;
    }
}
