/*
 * compare sends codes 11 and above to the Team comparison and every other code to the Player
 * comparison. It then multiplies the result by direction so that one switch serves both sort
 * orders. Names are compared with their accents removed and without regard to case. For team
 * points, ties fall through to goal difference and then to goals scored.
 */
package comparators;

import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.teams.Player;
import com.miladex.footballteammanager.model.teams.Team;

import java.util.Comparator;

/**
 * Orders players, or teams for the codes 11 to 13, by one field. A direction of 1 sorts in
 * increasing order and -1 in decreasing order.
 */
public class BasicPlayerComparator implements Comparator {

    /** The field to compare: 0 age, 1 base level, 2 name, 3 shirt number, 4 position, 5 salary,
     * 6 team name, 7 training, 8 transferable or loanable, 9 value, 10 contract years, 11 team
     * level, 12 team name (of a Team), 13 team points */
    public int field;

    /** 1 for increasing order, -1 for decreasing order */
    public int direction = 1;

    public BasicPlayerComparator(int field) {
        this.field = field;
    }

    public BasicPlayerComparator(int field, boolean ascending) {
        this.field = field;
        this.direction = ascending ? 1 : -1;
    }

    @Override
    public int compare(Object first, Object second) {
        // The field code decides the cast. Passing a Player with a code of 11 or above, or a Team
        // with a lower code, throws ClassCastException.
        if (field >= 11) return direction * compareTeams((Team) first, (Team) second);
        return direction * comparePlayers((Player) first, (Player) second);
    }

    private int comparePlayers(Player a, Player b) {
        switch (field) {
            case 0:
                return Integer.compare(a.getAge(), b.getAge());
            case 1:
                return Integer.compare(a.getBaseLevel(), b.getBaseLevel());
            case 2:
                return compareNames(a.getName(), b.getName());
            case 3:
                return Integer.compare(a.getNumber(), b.getNumber());
            case 4:
                return Integer.compare(a.getPosition(), b.getPosition());
            case 5:
                return Float.compare(a.getSalary(), b.getSalary());
            case 6:
                return compareNames(teamName(a), teamName(b));
            case 7:
                // Boolean.compare ranks false before true, so in increasing order players who are
                // not training come first.
                return Boolean.compare(a.isTraining(), b.isTraining());
            case 8:
                return Integer.compare(listing(a), listing(b));
            case 9:
                return Float.compare(a.getValue(), b.getValue());
            default:
                // The default case covers code 10 and also any other code below 11, including
                // negative codes, which all sort by contract years.
                return Integer.compare(a.getContractYears(), b.getContractYears());
        }
    }

    private int compareTeams(Team a, Team b) {
        switch (field) {
            case 11:
                return Integer.compare(a.getAllPlayersLevelMean(), b.getAllPlayersLevelMean());
            case 12:
                return compareNames(a.getName(), b.getName());
            // The default case covers 13 and any code above it.
            default:
                // Ties on points go to the goal difference, then to the goals scored
                if (a.points != b.points) return Integer.compare(a.points, b.points);
                // Example: two teams both have 50 points. A has 60 for and 30 against, a
                // difference of +30. B has 55 for and 20 against, a difference of +35. B compares
                // greater, so with direction -1 B is listed first.
                if (a.gf - a.ga != b.gf - b.ga) return Integer.compare(a.gf - a.ga, b.gf - b.ga);
                return Integer.compare(a.gf, b.gf);
        }
    }

    /** Names compare without their accents, so "Théo" sorts with "Theo", before "Thomas" */
    private static int compareNames(String a, String b) {
        return GameHelper.removeAccents(a).compareToIgnoreCase(GameHelper.removeAccents(b));
    }

    private static String teamName(Player player) {
        // A player with no team compares as an empty name, and an empty name sorts before every
        // non-empty team name.
        return player.getTeam() == null ? "" : player.getTeam().getName();
    }

    /** 2 transferable, 1 loanable, 0 not listed */
    private static int listing(Player player) {
        // Transferable is checked first, so a player who is both transferable and loanable ranks
        // as 2.
        if (player.isTransferable()) return 2;
        return player.isLoanable() ? 1 : 0;
    }
}
