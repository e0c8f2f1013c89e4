/*
 * A queued player move that stores the new salary, contract length and target team, and applies
 * them all at once in doTransfer. Data keeps these in a list and calls doTransfer on each.
 */
package com.miladex.footballteammanager.model;

import com.miladex.footballteammanager.model.teams.Player;
import com.miladex.footballteammanager.model.teams.Team;

public class PendingPlayerTransfer {
    private Player player;
    private Team destinyTeam;
    private float salary;
    private int initialYears;
    private int years;

    /**
     * Leaves initialYears at 0, which doTransfer and Data treat as a permanent move rather than a
     * loan.
     */
    public PendingPlayerTransfer(Player player, float increasingSalary, int years, Team destinyTeam) {
        this.player = player;
        this.salary = increasingSalary;
        this.years = years;
        this.destinyTeam = destinyTeam;
    }

    /**
     * An initialYears above 0 makes doTransfer pass both year counts to the player, and Data
     * counts such entries as loans.
     */
    public PendingPlayerTransfer(Player player, float increasingSalary, int initialYears, int years, Team destinyTeam) {
        this.player = player;
        this.salary = increasingSalary;
        this.initialYears = initialYears;
        this.years = years;
        this.destinyTeam = destinyTeam;
    }

    /**
     * Updates the contract first, then detaches the player from its current club, then attaches it
     * to destinyTeam. player.getTeam() still names the old club until setTeam runs near the end.
     * When the user's team loses the player it uses removePlayer instead of
     * removeAndReplacePlayer, and only clubs other than the user's get a regenerated lineup.
     */
    public void doTransfer() {
        //Update salary and years
        player.setSalary(salary);

        if (initialYears > 0) {
            player.setContractYears(initialYears, years);
        } else {
            player.setContractYears(years);
        }

        //Remove from last team if not free agent
        if (player.getTeam() != null) {
            if (player.getTeam() != Manager.getInstance().getTeam()) {
                player.getTeam().removeAndReplacePlayer(player);
            } else {
                player.getTeam().removePlayer(player);
            }

            //Regenerate alignments for the player's sold team
            if (player.getTeam() != Manager.getInstance().getTeam()) {
                player.getTeam().generateBestLineup();
            }
        }

        //Add to the new team and regenerate alignments
        destinyTeam.addPlayer(player, true);
        player.setTeam(destinyTeam);

        //Check if the destiny team is the user and not regenerate alignments
        if (destinyTeam != Manager.getInstance().getTeam()) {
            destinyTeam.generateBestLineup();
        }
    }

    public Team getDestinyTeam() {
        return destinyTeam;
    }

    public int getInitialYears() {
        return initialYears;
    }

    public Player getPlayer() {
        return player;
    }

    public float getSalary() {
        return salary;
    }

    public int getYears() {
        return years;
    }

}
