/*
 * Offer that promotes a youth player into the senior squad, accepted when the proposed salary is
 * at least half of the player's deserved salary.
 */
package com.miladex.footballteammanager.model.offers;

import android.content.Context;

import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.teams.Player;

import java.io.Serializable;

public class PromotionOffer extends Offer implements Serializable {


    public PromotionOffer(Player player, float salary, int years) {
        super(player, salary, years);
    }


    /**
     * E.g. a deserved salary of 10 needs at least 5: 5 is accepted and 4.9 rejected. On acceptance
     * the new terms are applied, and the player is removed from the youth list before being added
     * to the squad.
     */
    @Override
    public void decideOffer(Context context) {
        if (salary >= (player.getDeservedSalary() * 0.5f)) {
            accepted = true;
        } else {
            accepted = false;
        }

        if (accepted) {
            player.setSalary(salary);
            player.setContractYears(years);

            Manager.getInstance().getTeam().removeYouthPlayer(player, false);
            Manager.getInstance().getTeam().addPlayer(player, false);

            offerStatus = OFFER_STATUS_ACCEPTED;
        } else {
            offerStatus = OFFER_STATUS_REJECTED;
        }
    }


    /**
     * Only the pending, rejected and accepted codes have texts, with both outcomes formatted with
     * the player's name; any other code gives null.
     */
    @Override
    public String getOfferStatusInString(Context context) {
        switch (offerStatus) {
            case OFFER_STATUS_PENDING:
                return context.getString(2131821006);
            case OFFER_STATUS_REJECTED:
                return context.getString(2131821061, getPlayer().getName());
            case OFFER_STATUS_ACCEPTED:
                return context.getString(2131821060, getPlayer().getName());
        }
        return null;
    }
}
