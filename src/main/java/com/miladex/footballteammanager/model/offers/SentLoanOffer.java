/*
 * Decides a loan request the manager's team sends for another team's player. decideOffer checks,
 * in order, the player's age under the aging option, his remaining contract years, the three-loan
 * limit of the manager's team, whether he is in his team's lineup or his position can be spared,
 * and finally, in checkIfPlayerAcceptLoan, his level against the manager's team. An accepted loan
 * books a pending transfer back to the lending team, records an out transfer, rewrites salary and
 * contract years and moves the player. The resulting offerStatus code selects the message in
 * getOfferStatusInString.
 */
package com.miladex.footballteammanager.model.offers;

import android.content.Context;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.PendingPlayerTransfer;
import com.miladex.footballteammanager.model.teams.InOutPlayerTransfer;
import com.miladex.footballteammanager.model.teams.Player;

import java.io.Serializable;

public class SentLoanOffer extends Offer implements Serializable {

    /**
     * Captured at construction because an accepted loan reassigns the player to the manager's
     * team, after which getTeam() no longer names the lender; " - " is stored when the player has
     * no team.
     */
    private String originalTeamName;

    public SentLoanOffer(Player player, float salary, int contractYears) {
        super(player, salary, contractYears);
        if (player.getTeam() != null) {
            originalTeamName = player.getTeam().getName();
        } else {
            originalTeamName = " - ";
        }
    }

    /**
     * Compares the player's base level with the mean level of the manager's team and allows a
     * smaller gap the older the player is: up to 10 points at 19 or younger, 6 at 20 to 22, and 3
     * above 22. For example, base level 78 against a mean of 73 gives diff 5, accepted (74) at age
     * 21 but rejected for level (12) at age 25. It sets accepted as a side effect and returns the
     * code for decideOffer to store.
     */
    public int checkIfPlayerAcceptLoan() {
        int acceptedOfferStatus;
        int teamLevel = Manager.getInstance().getTeam().getAllPlayersLevelMean();
        int diff = player.getBaseLevel() - teamLevel;
        int maxDiff = 10;

        if (player.getAge() > 22) {
            maxDiff = 3;
        } else if (player.getAge() >= 20) {
            maxDiff = 6;
        }

        if (diff <= maxDiff) {
            accepted = true;
            acceptedOfferStatus = 74;
        } else {
            accepted = false;
            acceptedOfferStatus = 12;
        }

        return acceptedOfferStatus;
    }

    @Override
    public void decideOffer(Context context) {
        // If the player is very old and the option of player aging is enabled, Player would never arrive
        if (getPlayer().getAge() < 36 || !Manager.getInstance().isPlayersAgingEnabled()) {
            // A player with one or fewer remaining contract years is rejected with code 11, whose
            // message is the free-transfer one.
            if (player.getRemainingContractYears() > 1) {
                // If the team has the max number of allowed loans
                if (Manager.getInstance().getData().getNumberOfInLoansInTeam(Manager.getInstance().getTeam()) >= 3) {
                    offerStatus = 9;
                    accepted = false;
                } else if (player.getTeam().getLineupPlayers().contains(player)) {
                    offerStatus = 10;
                    accepted = false;
                } else if (!player.getTeam().canLoanPlayer(player.getPosition())) {
                    offerStatus = 10;
                    accepted = false;
                } else {
                    offerStatus = checkIfPlayerAcceptLoan();
                }
            } else {
                offerStatus = 11;
                accepted = false;
            }

            if (accepted) {
                offerStatus = 74;

                // Pending transfer back to the player's current team
                PendingPlayerTransfer pendingPlayerTransfer = new PendingPlayerTransfer(player, player.getSalary(), player.getContractYears(), player.getRemainingContractYears() - 1, player.getTeam());
                // The pending transfer registered here was built before setSalary and
                // setContractYears, so it keeps the player's current salary and contract length,
                // and before setTeam, so it targets the lending team; its remaining-years argument
                // is one less than now.
                Manager.getInstance().getData().addPendingPlayerTransfer(pendingPlayerTransfer);

                // Record the loan in the manager team's out transfers
                InOutPlayerTransfer inOutPlayerTransfer = new InOutPlayerTransfer(player, Manager.getInstance().getYear() + 1, player.getTeam().getName(), 7, 0.0F);
                // The out-transfer entry uses the year after the current one, the value 7, a zero
                // amount and the lending team's name, read while getTeam() still returns the
                // lender.
                Manager.getInstance().getTeam().addOutPlayerTransfer(inOutPlayerTransfer);

                player.setSalary(salary);
                player.setContractYears(years);
                // Removal and the lineup rebuild must run while getTeam() still returns the
                // lending team; setTeam comes last so the player leaves that squad before joining
                // the manager's.
                player.getTeam().removePlayer(player);
                player.getTeam().generateBestLineup();
                Manager.getInstance().getTeam().addPlayer(player, false);
                player.setTeam(Manager.getInstance().getTeam());
            }
        } else {
            offerStatus = 2;
            accepted = false;
        }
    }

    @Override
    public String getOfferStatusInString(Context context) {
        switch (offerStatus) {
            case 0:
                return context.getString(R.string.player_details_renewal_offer_undefined);
            case 9:
                // Rejection messages read the team name from getPlayer().getTeam(), which still
                // names the lender because a rejected loan never calls setTeam.
                return context.getString(R.string.player_details_transfer_offers_loan_rejected_max_loans_reached, getPlayer().getName(), getPlayer().getTeam().getName());
            case 10:
                return context.getString(R.string.player_details_transfer_offers_loan_rejected_player_in_lineup, getPlayer().getName(), getPlayer().getTeam().getName());
            case 11:
                return context.getString(R.string.player_details_transfer_offers_loan_rejected_free_transfer, getPlayer().getName(), getPlayer().getTeam().getName());
            case 12:
                return context.getString(R.string.player_details_transfer_offers_loan_rejected_for_level, getPlayer().getName(), getPlayer().getTeam().getName());
            // Uses the name saved at construction since the accepted loan has already moved the
            // player to the manager's team.
            case 74:
                return context.getString(R.string.player_details_transfer_offers_loan_accepted_text, getPlayer().getName(), originalTeamName);
            case 2:
                return context.getString(R.string.player_details_transfer_offers_free_player_retired, getPlayer().getName(), getPlayer().getTeam().getName());
            default:
                return null;
        }
    }
}
