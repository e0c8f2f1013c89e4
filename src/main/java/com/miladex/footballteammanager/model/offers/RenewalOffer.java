package com.miladex.footballteammanager.model.offers;

import android.content.Context;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.teams.Player;

import java.io.Serializable;

/**
 * Contract renewal of a player already in the manager's team; statuses are 0 undefined, 1 rejected
 * for salary, 2 retired, 71 accepted.
 */
public class RenewalOffer extends Offer implements Serializable {

    public RenewalOffer(Player player, float salary, int contractYears) {
        super(player, salary, contractYears);
    }

    @Override
    public void decideOffer(Context context) {
        // If the player is very old and the option of player aging is enabled, the player retires
        if (getPlayer().getAge() < 36 || !Manager.getInstance().isPlayersAgingEnabled()) {
            // If the player deserve a higher salary and his base level is higher than the team average level, he would reject the renewal offer, if not, it would be accepted
            if (salary < player.getDeservedSalary()) {
                // A player below the team mean accepts an underpaying offer if it is at least 75%
                // of the deserved salary; deserved 100 accepts 75 but rejects 74.
                if (player.getBaseLevel() < Manager.getInstance().getTeam().getAllPlayersLevelMean()) {
                    if (salary >= (player.getDeservedSalary() * 0.75F)) {
                        accepted = true;
                    } else {
                        offerStatus = 1;
                        accepted = false;
                    }
                } else {
                    // A player at or above the team mean rejects any salary below the deserved
                    // one.
                    offerStatus = 1;
                    accepted = false;
                }
            } else {
                accepted = true;
            }

            // Salary and contract years change on the player only when accepted; a rejection
            // leaves the current contract untouched.
            if (accepted) {
                offerStatus = 71;
                player.setSalary(salary);
                player.setContractYears(years);
            }
        } else {
            // Players aged 36 or more retire instead when aging is enabled; with aging off, age
            // never blocks a renewal.
            offerStatus = 2;
            accepted = false;
        }
    }

    @Override
    public String getOfferStatusInString(Context context) {
        switch (offerStatus) {
            case 0:
                return context.getString(R.string.player_details_renewal_offer_undefined);
            case 1:
                return context.getString(R.string.player_details_renewal_offer_rejected_for_salary, getPlayer().getName());
            case 71:
                return context.getString(R.string.player_details_renewal_offer_accepted, getPlayer().getName());
            case 2:
                return context.getString(R.string.player_details_renewal_offer_retired, getPlayer().getName());
            default:
                return null;
        }
    }

}
