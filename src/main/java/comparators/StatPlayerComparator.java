/*
 * Maps each stat code to one int read from the Player, then compares those ints and flips the
 * result with direction. Some codes read public fields directly, while the season totals and the
 * red-card and injury counts come from getters.
 */
package comparators;

import com.miladex.footballteammanager.model.teams.Player;

import java.util.Comparator;

/**
 * Orders players by a season statistic, in the column order of the statistics screen.
 */
public class StatPlayerComparator implements Comparator<Player> {

    /** 0 league matches, 1 league goals, 2 national cup matches, 3 national cup goals, 4 champions
     * cup matches, 5 champions cup goals, 6 total matches, 7 total goals, 8 red cards, 9 matches
     * injured */
    public int stat;

    /** 1 for increasing order, -1 for decreasing order */
    public int direction;

    public StatPlayerComparator(int stat, boolean ascending) {
        this.stat = stat;
        // The only constructor always sets direction, so it is never left at 0. A direction of 0
        // would make every pair compare equal.
        this.direction = ascending ? 1 : -1;
    }

    @Override
    public int compare(Player first, Player second) {
        // Multiplying by -1 reverses the sign of Integer.compare's result. With descending order,
        // a player with 12 goals therefore comes before one with 7.
        return direction * Integer.compare(value(first), value(second));
    }

    private int value(Player player) {
        switch (stat) {
            case 0:
                return player.matches;
            case 1:
                return player.goals;
            case 2:
                return player.nationalCupMatches;
            case 3:
                return player.nationalCupGoals;
            case 4:
                return player.championsCupMatches;
            case 5:
                return player.championsCupGoals;
            case 6:
                return player.getSeasonTotalMatches();
            case 7:
                return player.getSeasonTotalGoals();
            case 8:
                return player.getRedCards();
            default:
                // The default case covers code 9 and any code outside 0 to 9.
                return player.getMatchesInjured();
        }
    }
}
