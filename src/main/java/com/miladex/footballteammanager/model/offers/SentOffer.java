/*
 * Decides the outcome of an offer the manager's team sends for a player, branching on whether the
 * player is in the free players list, the legends list, or under contract with another team. Each
 * branch applies its own fee checks, then checkIfPlayerAcceptOffer compares the offered salary
 * with the player's deserved salary, scaled by how much stronger his current team is. An accepted
 * offer either moves the player into the manager's team at once or registers a pending transfer
 * when one contract year or less remains; otherwise a rejection code is left. decideOffer writes
 * the shared offerStatus and accepted fields, and getOfferStatusInString turns offerStatus into
 * the message shown.
 */
package com.miladex.footballteammanager.model.offers;

import android.content.Context;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.PendingPlayerTransfer;
import com.miladex.footballteammanager.model.teams.Player;

import java.io.Serializable;

public class SentOffer extends Offer implements Serializable {

    /**
     * Transfer fee compared against the player's value and booked as the manager's expense and,
     * for a player bought from a team, as that team's revenue.
     */
    private float payment;
    private String originalTeamName;

    public SentOffer(Player player, float payment, float salary, int contractYears) {
        super(player, salary, contractYears);
        this.payment = payment;

        if (player.getTeam() != null) {
            originalTeamName = player.getTeam().getName();
        } else {
            originalTeamName = " - ";
        }
    }

    /**
     * Picks rejection code 4 when the player belongs to a team and 6 when he has none; the message
     * for 6 leaves out the team name.
     */
    private int getOfferRejectedForSalaryText(Context context) {
        int result = 6;
        if (player.getTeam() != null) {
            result = 4;
        }
        return result;
    }

    /**
     * Same split for team-level rejections: 5 with a team, 7 without.
     */
    private int getOfferRejectedForTeamLevelText(Context context) {
        int result = 7;
        if (player.getTeam() != null) {
            result = 5;
        }
        return result;
    }

    /**
     * Returns a rejection code, or 0 when accepted, and sets accepted on every path. It compares
     * the level of the player's team, or a derived level for a teamless player, with the manager's
     * team mean. A salary below the deserved amount is tolerated only when joining a stronger
     * team; at or above it, the required salary rises with how much stronger his current team is.
     */
    public int checkIfPlayerAcceptOffer(Context context) {
        int acceptedOfferStatus = 0;
        int playerTeamLevel;
        if (player.getTeam() != null) {
            playerTeamLevel = player.getTeam().getAllPlayersLevelMean();
        } else {
            // A teamless player's comparison level is 96% of his base level, truncated: base 80
            // gives 76.
            playerTeamLevel = (int) (player.getBaseLevel() * 0.96);
        }
        int currentTeamLevel = Manager.getInstance().getTeam().getAllPlayersLevelMean();
        float deservedSalary = player.getDeservedSalary();

        // Below the deserved salary the player accepts only if his team's level is lower than the
        // manager's team and the offer reaches 75% of the deserved salary; deserved 100 needs at
        // least 75.
        if (salary < deservedSalary) {
            if (playerTeamLevel < currentTeamLevel) {
                if (salary >= deservedSalary * 0.75) {
                    accepted = true;
                } else {
                    acceptedOfferStatus = getOfferRejectedForSalaryText(context);
                    accepted = false;
                }
            } else {
                acceptedOfferStatus = getOfferRejectedForSalaryText(context);
                accepted = false;
            }
        } else {
            // Player's team 17 or more points above the manager's team
            if (playerTeamLevel - currentTeamLevel >= 17) {
                // if player is an old one
                if (getPlayer().getAge() >= 34 && Manager.getInstance().isPlayersAgingEnabled()) {
                    // Only an old player under the aging option can be bought from a team 17 or
                    // more points stronger, and then for at least 3.5 times his deserved salary;
                    // anyone else gets the team-level rejection.
                    if (salary >= deservedSalary * 3.5) {
                        accepted = true;
                    } else {
                        acceptedOfferStatus = getOfferRejectedForSalaryText(context);
                        accepted = false;
                    }
                } else {
                    acceptedOfferStatus = getOfferRejectedForTeamLevelText(context);
                    accepted = false;
                }
                // Player's team 14 or more points above the manager's team
            } else if (playerTeamLevel - currentTeamLevel >= 14) {
                // Each smaller gap lowers the multiplier: 3.0, 2.0, 1.7, 1.4, then 1.2. With a gap
                // of 9 and a deserved salary of 100, the salary must reach 170.
                if (salary >= deservedSalary * 3.0) {
                    accepted = true;
                } else {
                    acceptedOfferStatus = getOfferRejectedForSalaryText(context);
                    accepted = false;
                }
                // Player's team 11 or more points above the manager's team
            } else if (playerTeamLevel - currentTeamLevel >= 11) {
                if (salary >= deservedSalary * 2.0) {
                    accepted = true;
                } else {
                    acceptedOfferStatus = getOfferRejectedForSalaryText(context);
                    accepted = false;
                }
                // Player's team 8 or more points above the manager's team
            } else if (playerTeamLevel - currentTeamLevel >= 8) {
                if (salary >= deservedSalary * 1.7) {
                    accepted = true;
                } else {
                    acceptedOfferStatus = getOfferRejectedForSalaryText(context);
                    accepted = false;
                }
                // Player's team 6 or more points above the manager's team
            } else if (playerTeamLevel - currentTeamLevel >= 6) {
                if (salary >= deservedSalary * 1.4) {
                    accepted = true;
                } else {
                    acceptedOfferStatus = getOfferRejectedForSalaryText(context);
                    accepted = false;
                }
                // Player's team 3 or more points above the manager's team
            } else if (playerTeamLevel - currentTeamLevel >= 3) {
                if (salary >= deservedSalary * 1.2) {
                    accepted = true;
                } else {
                    acceptedOfferStatus = getOfferRejectedForSalaryText(context);
                    accepted = false;
                }
            } else {
                // A gap below 3, including a negative one, accepts any salary at or above the
                // deserved amount.
                accepted = true;
            }
        }
        // Accepted offers return 0; decideOffer then replaces it with the matching success code.
        return acceptedOfferStatus;
    }

    @Override
    public void decideOffer(Context context) {
        // If the player is a free transfer
        if (Manager.getInstance().getData().getFreePlayers().contains(player)) {
            // Free players skip value and contract checks; only the salary and level test decides,
            // and no transfer expense is recorded.
            offerStatus = checkIfPlayerAcceptOffer(context);

            if (accepted) {
                offerStatus = 73;
                Manager.getInstance().getData().getFreePlayers().remove(player);
                player.setSalary(salary);
                player.setContractYears(years);
                Manager.getInstance().getTeam().addPlayer(player, false);
                player.setTeam(Manager.getInstance().getTeam());
            }
        } else if (Manager.getInstance().getData().getLegends().contains(player)) {
            // A legend needs a payment of at least his value before the salary and level test
            // runs; a lower payment gives code 8.
            if (payment < player.getValue()) {
                offerStatus = 8;
                accepted = false;
            } else {
                offerStatus = checkIfPlayerAcceptOffer(context);
            }

            if (accepted) {
                offerStatus = 73;
                Manager.getInstance().getData().getLegends().remove(player);
                // The payment is charged to the manager's team, but no revenue is booked because
                // the legend leaves the legends list rather than a team.
                Manager.getInstance().getTeam().addExpense(Manager.getInstance().getCalendar().getCurrentRoundNameWithPreposition(), context.getString(R.string.game_club_title_transfer_expenses), payment);
                player.setSalary(salary);
                player.setContractYears(years);
                Manager.getInstance().getTeam().addPlayer(player, false);
                player.setTeam(Manager.getInstance().getTeam());
            }
        } else {
            // If the player is very old and the option of player aging is enabled, Player would never arrive
            if (getPlayer().getAge() < 36 || !Manager.getInstance().isPlayersAgingEnabled()) {
                // If the player can be transferred in this pre session
                if (player.getRemainingContractYears() > 1) {
                    // If the player is in the Lineup of his current team the payment must be equal or greater than a 100% of his value, if not 70% of the value is enough
                    if (player.getTeam().getLineupPlayers().contains(player) && payment < player.getValue() * 1.0) {
                        // Example: with a value of 10, a lineup player needs a payment of 10 and
                        // any other player needs 7; either shortfall gives code 3.
                        offerStatus = 3;
                        accepted = false;
                    } else if (payment < player.getValue() * 0.7) {
                        offerStatus = 3;
                        accepted = false;
                    } else {
                        offerStatus = checkIfPlayerAcceptOffer(context);
                    }

                    if (accepted) {
                        offerStatus = 71;
                        player.setSalary(salary);
                        player.setContractYears(years);
                        // Expense and revenue carry the same payment, and the revenue reaches the
                        // selling team because setTeam only runs afterwards.
                        Manager.getInstance().getTeam().addExpense(Manager.getInstance().getCalendar().getCurrentRoundNameWithPreposition(), context.getString(R.string.game_club_title_transfer_expenses), payment);
                        player.getTeam().addRevenue(Manager.getInstance().getCalendar().getCurrentRoundNameWithPreposition(), context.getString(R.string.game_club_title_transfer_revenues), payment);
                        // removeAndReplacePlayer and generateBestLineup act on the selling team
                        // while getTeam() still returns it.
                        player.getTeam().removeAndReplacePlayer(player);
                        player.getTeam().generateBestLineup();
                        Manager.getInstance().getTeam().addPlayer(player, false);
                        player.setTeam(Manager.getInstance().getTeam());
                    }
                } else { // The player can not be transferred in this pre session
                    // Contracts with one year or less left are deferred; the manager's team may
                    // hold at most three pending transfers, and a full quota returns before the
                    // player is asked.
                    if (Manager.getInstance().getData().getNumberOfPendingTransfersForTeam(Manager.getInstance().getTeam()) >= 3) {
                        offerStatus = 1;
                        accepted = false;
                        return;
                    }

                    offerStatus = checkIfPlayerAcceptOffer(context);
                    if (accepted) {
                        offerStatus = 72;
                        // Nothing moves now: the player stays with his current team and the
                        // pending record keeps the offered salary and years for the manager's
                        // team.
                        PendingPlayerTransfer pendingPlayerTransfer = new PendingPlayerTransfer(player, salary, years, Manager.getInstance().getTeam());
                        Manager.getInstance().getData().addPendingPlayerTransfer(pendingPlayerTransfer);
                    }
                }
            } else {
                offerStatus = 2;
                accepted = false;
            }
        }
    }

    @Override
    public String getOfferStatusInString(Context context) {
        switch (offerStatus) {
            case 0:
                return context.getString(R.string.player_details_renewal_offer_undefined);
            case 1:
                // Rejection messages read the team name from the player, who is not moved after a
                // rejection.
                return context.getString(R.string.player_details_transfer_offers_offer_rejected_max_pending_transfers, getPlayer().getName(), getPlayer().getTeam().getName());
            case 5:
                return context.getString(R.string.player_details_transfer_offers_contract_rejected_for_salary_and_team_level_1_1, getPlayer().getName(), getPlayer().getTeam().getName());
            case 4:
                return context.getString(R.string.player_details_transfer_offers_contract_rejected_for_salary_and_team_level_2_2, getPlayer().getName(), getPlayer().getTeam().getName());
            case 7:
                return context.getString(R.string.player_details_transfer_offers_contract_rejected_for_salary_and_team_level_free_player_1_1, getPlayer().getName());
            case 6:
                return context.getString(R.string.player_details_transfer_offers_contract_rejected_for_salary_and_team_level_free_player_2_2, getPlayer().getName());
            case 3:
                return context.getString(R.string.player_details_transfer_offers_offer_rejected_for_value, getPlayer().getName(), getPlayer().getTeam().getName());
            case 71:
                // Uses the saved name because the player has been reassigned to the manager's team
                // by then.
                return context.getString(R.string.player_details_transfer_offers_offer_accepted_text, getPlayer().getName(), originalTeamName);
            case 72:
                return context.getString(R.string.player_details_transfer_offers_offer_waiting_player_transfer_text, getPlayer().getName(), originalTeamName);
            // Code 73 covers both free-player and legend signings and shows only the player's
            // name.
            case 73:
                return context.getString(2131820981, getPlayer().getName());
            case 2:
                return context.getString(R.string.player_details_transfer_offers_free_player_retired, getPlayer().getName(), getPlayer().getTeam().getName());
            case 8:
                return context.getString(R.string.player_details_transfer_offers_contract_rejected_for_payment_legend, getPlayer().getName());
            default:
                return null;
        }
    }

    public float getPayment() {
        return payment;
    }

    /**
     * Replaces the fee along with salary and contract length so the next decideOffer judges the
     * revised terms.
     */
    public void modifyOffer(float payment, float salary, int contractYears) {
        super.modifyOffer(salary, contractYears);
        this.payment = payment;
    }
}
