/*
 * Holds the whole game world: countries with their leagues and teams, free agents, retired
 * legends, a queue of pending transfers and a list of players moved this year. generateData fills
 * the countries and free agents. Most queries then walk countries, then leagues, then
 * participants, and many skip the user's club from Manager.getInstance().getTeam(). Transfers are
 * queued with addPendingPlayerTransfer, read by the loan and pending-count queries, and applied
 * together by doPendingTransfers, which then empties the queue.
 */
package com.miladex.footballteammanager.model;

import android.content.Context;

import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.helpers.PlayerNameGenerator;
import com.miladex.footballteammanager.model.competitions.Competition;
import com.miladex.footballteammanager.model.competitions.League;
import com.miladex.footballteammanager.model.teams.Country;
import com.miladex.footballteammanager.model.teams.Player;
import com.miladex.footballteammanager.model.teams.Team;

import comparators.BasicPlayerComparator;

import java.util.ArrayList;
import java.util.Collections;

public class Data {
    /**
     * Order matters here: getSpain reads index 0, and generateData adds the type 0 country first,
     * while addCountry only appends.
     */
    private ArrayList<Country> countries;
    private ArrayList<Player> freePlayers;
    private ArrayList<Player> legends;
    private ArrayList<PendingPlayerTransfer> pendingPlayerTransfers;

    /**
     * Read it through getPlayersTransferedThisYear, which recreates the list when the field is
     * null.
     */
    private ArrayList<Player> playersTransferedThisYear;

    public Data() {
        countries = new ArrayList<Country>();
        freePlayers = new ArrayList<Player>();
        legends = new ArrayList<Player>();
        pendingPlayerTransfers = new ArrayList<PendingPlayerTransfer>();
        playersTransferedThisYear = new ArrayList<Player>();
    }

    public void addCountry(Country country) {
        countries.add(country);
    }

    /**
     * Resets the player to have no club, no contract years and neither the transfer nor the loan
     * flag, then appends it. Duplicates are not checked, so adding the same player twice lists it
     * twice.
     */
    public void addFreePlayer(Player player) {
        player.setTeam(null);
        player.setTransferable(false);
        player.setLoanable(false);
        player.setContractYears(0);
        freePlayers.add(player);
    }

    /**
     * Applies the same reset as addFreePlayer. searchPlayers scans legends together with free
     * players when onlyFreePlayers is set.
     */
    public void addLegend(Player player) {
        player.setTeam(null);
        player.setTransferable(false);
        player.setLoanable(false);
        player.setContractYears(0);
        legends.add(player);
    }

    public void addPendingPlayerTransfer(PendingPlayerTransfer pendingPlayerTransfer) {
        pendingPlayerTransfers.add(pendingPlayerTransfer);
    }

    /**
     * Applies the transfers in the order they were queued, then clears the queue so each one runs
     * once. doTransfer must not add to this list, because changing an ArrayList while a for-each
     * walks it throws ConcurrentModificationException.
     */
    public void doPendingTransfers() {
        for (PendingPlayerTransfer pendingPlayerTransfer : pendingPlayerTransfers) {
            pendingPlayerTransfer.doTransfer();
        }

        pendingPlayerTransfers.clear();
    }

    /**
     * Appends rather than replaces, so a second call duplicates every country. Countries get types
     * 0 to 8 and are added in that order, which getSpain relies on.
     */
    public void generateData(Context context) {
        //Generate countries
        Country spain = new Country(context, 0);
        Country italy = new Country(context, 1);
        Country england = new Country(context, 2);
        Country germany = new Country(context, 3);
        Country france = new Country(context, 4);
        Country portugal = new Country(context, 5);
        Country netherlands = new Country(context, 6);
        Country belgium = new Country(context, 7);
        Country turkey = new Country(context, 8);

        //Generate each country's content
        spain.generate(context);
        italy.generate(context);
        england.generate(context);
        germany.generate(context);
        france.generate(context);
        portugal.generate(context);
        netherlands.generate(context);
        belgium.generate(context);
        turkey.generate(context);

        //Add countries
        countries.add(spain);
        countries.add(italy);
        countries.add(england);
        countries.add(germany);
        countries.add(france);
        countries.add(portugal);
        countries.add(netherlands);
        countries.add(belgium);
        countries.add(turkey);

        //Generate and add free players
        int numberOfFreePlayers = GameHelper.getInstance().nextIntInRange(1, 7);
        // The free-agent count comes from nextIntInRange(1, 7). Each player gets a random country
        // type, used for the name and the image, a random position, and a rating generated from a
        // team level drawn with nextIntInRange(50, 81).
        for (int i = 0; i < numberOfFreePlayers; i++) {
            //Get distribution
            int country = Country.getRandomCountryType();
            int goodTeamLevel = GameHelper.getInstance().nextIntInRange(50, 81);
            int position = Player.getRandomPosition();

            //Get name
            String name = PlayerNameGenerator.getInstance().generateName(country);

            //Generate rating
            int rating = GameHelper.getInstance().generateRating(goodTeamLevel);

            //Create new player
            Player player = new Player(name, rating, position);
            player.generateRandomAge();
            player.generateContractDetails();
            // generateContractDetails runs first, and then the years are overwritten with 0 so the
            // player starts with no contract.
            player.setContractYears(0);
            player.generatePlayerStats();
            player.generatePlayerImage(country);

            //Get shirt number
            int number = 0;
            // Shirt number by position: 0 always gets 1, 1 draws nextIntInRange(2, 5), 2 draws
            // nextIntInRange(6, 8) and 3 draws nextIntInRange(9, 11). Any other position value
            // leaves the number at 0.
            switch (position) {
                case 0:
                    number = 1;
                    break;
                case 1:
                    number = GameHelper.getInstance().nextIntInRange(2, 5);
                    break;
                case 2:
                    number = GameHelper.getInstance().nextIntInRange(6, 8);
                    break;
                case 3:
                    number = GameHelper.getInstance().nextIntInRange(9, 11);
                    break;
            }
            // The player is then appended directly rather than through addFreePlayer, so its
            // transferable and loanable flags stay as the constructor and generators set them.
            player.setNumber(number);

            //Add to the array
            freePlayers.add(player);
        }
    }

    /**
     * For each country, picks seven teams whose squad mean level sits near goodTeamLevel, may swap
     * some for weaker teams, orders them, and then concatenates the countries in list order. The
     * dismissal team is never chosen in the per-country pass, and the user's current team, if any,
     * ends up first.
     */
    public ArrayList<Team> generatePromanagerOffers(int goodTeamLevel) {
        ArrayList<Team> offeredTeamsOrdered = new ArrayList<Team>();

        //Create the ideal teams list by difference with goodTeamLevel
        for (Country country : countries) {
            ArrayList<Team> teams = new ArrayList<Team>();
            // A team's mean is accepted from goodTeamLevel - d up to goodTeamLevel + d / 5
            // (integer division), and d widens by 2 on each pass. With goodTeamLevel 70, d = 2
            // takes 68 to 70 and d = 6 takes 64 to 71. The loop only ends once 7 teams are found,
            // so each country needs at least 7 teams other than the dismissal team.
            int minLevelDifference = 2;
            while (teams.size() < 7) {
                for (League league : country.getLeagues()) {
                    for (Team team : league.getTeamsOrderedByLevel(false) ) {
                        // Each pass rescans every league from the start, so the contains check
                        // stops a team taken in an earlier pass from being added again.
                        if (!teams.contains(team) && team != Manager.getInstance().getDismissalTeam()) {
                            if (goodTeamLevel - team.getAllPlayersLevelMean() <= minLevelDifference && goodTeamLevel - team.getAllPlayersLevelMean() >= -(minLevelDifference / 5)) {
                                teams.add(team);
                            }
                        }
                        // Stops as soon as the seventh team is added, so teams holds exactly 7
                        // when the while loop ends.
                        if (teams.size() >= 7) {
                            break;
                        }
                    }
                    if (teams.size() >= 7) {
                        break;
                    }
                }
                minLevelDifference = minLevelDifference + 2;
            }

            //Get random teams of this country with a lower level
            ArrayList<Team> excludedTeams = getRandomTeamsWithLowerLevelInCountry(country, goodTeamLevel);

            //Remove the ideal teams from the excluded ones
            for (Team team : teams) {
                // Afterwards only weaker teams that were not already chosen remain, so every entry
                // left is a new candidate.
                if (excludedTeams.contains(team)) {
                    excludedTeams.remove(team);
                }
            }

            // Three spares are enough to refill the list: dropping 3 of the 7 leaves 4, and since
            // the excluded list no longer overlaps teams, three additions reach 7 again. With
            // fewer spares the chosen set is kept unchanged.
            if (excludedTeams.size() >= 3) {
                //Remove 3 random ideal teams
                Collections.shuffle(teams);
                // After the shuffle, dropping the last three entries removes three random chosen
                // teams.
                teams.remove(teams.size() - 1);
                teams.remove(teams.size() - 1);
                teams.remove(teams.size() - 1);

                //Add some random excluded teams
                while (teams.size() < 7) {
                    // excludedTeams was shuffled when it was built, so taking entries from the
                    // front adds random weaker teams.
                    for (Team excludedTeam : excludedTeams) {
                        if (!teams.contains(excludedTeam)) {
                            teams.add(excludedTeam);
                        }

                        if (teams.size() >= 7) {
                            break;
                        }
                    }
                }
            }

            //Order teams in base of their level
            Collections.sort(teams, new BasicPlayerComparator(11, false));

            //Order the final teams list removing the 2nd division teams and then adding them on the end
            ArrayList<Team> firstDivisionTeams = new ArrayList<Team>();
            ArrayList<Team> secondDivisionTeams = new ArrayList<Team>();

            for (Team team : teams) {
                if (team.isInFirstDivision()) {
                    firstDivisionTeams.add(team);
                } else {
                    secondDivisionTeams.add(team);
                }
            }

            teams.clear();
            teams.addAll(firstDivisionTeams);
            teams.addAll(secondDivisionTeams);

            //Add to the country array to the final array
            offeredTeamsOrdered.addAll(teams);

        }

        //If there are no offered teams then we add some random teams from every country
        if (offeredTeamsOrdered.size() == 0) {
            for (Country country : countries) {
                ArrayList<Team> possibleTeams = new ArrayList<Team>();

                //Add all teams from this country
                for (League league : country.getLeagues()) {
                    possibleTeams.addAll(league.getParticipants());
                }

                //Add a few random offers
                for (int i = 0; i < 5; i++) {
                    // Each pick is removed from the pool, so the five teams drawn per country are
                    // distinct. Each country therefore needs at least five teams across its
                    // leagues.
                    int offerIndex = GameHelper.getInstance().nextIntInRange(0, possibleTeams.size() - 1);
                    offeredTeamsOrdered.add(possibleTeams.get(offerIndex));
                    possibleTeams.remove(offerIndex);
                }
            }
        }

        //Put the current managers team on the first place
        if (Manager.getInstance().getTeam() != null) {
            // Removing the team before inserting it at index 0 keeps the user's team from
            // appearing twice. When it was not in the list, it is simply added in front.
            if (offeredTeamsOrdered.contains(Manager.getInstance().getTeam())) {
                offeredTeamsOrdered.remove(Manager.getInstance().getTeam());
                offeredTeamsOrdered.add(0, Manager.getInstance().getTeam());
            } else {
                offeredTeamsOrdered.add(0, Manager.getInstance().getTeam());
            }
        }

        return offeredTeamsOrdered;
    }

    public ArrayList<Country> getCountries() {
        return countries;
    }

    /**
     * Linear search by country type; it returns null when no country has that type.
     */
    public Country getCountry(int countryType) {
        for (Country cnt : countries) {
            if (cnt.getType() == countryType) {
                return cnt;
            }
        }

        return null;
    }

    /**
     * Matches by team name and returns 0 when nothing matches. That is also the type generateData
     * gives its first country, so a missing name cannot be told apart from a team of that country.
     */
    public int getCountryOfTeam(String nameTeam) {
        for (Country cnt : countries) {
            for (League league : cnt.getLeagues()) {
                for (Team team : league.getParticipants()) {
                    if (team.getName().equals(nameTeam)) {
                        return cnt.getType();
                    }
                }
            }
        }

        return 0;
    }

    public ArrayList<Player> getFreePlayers() {
        return freePlayers;
    }

    public ArrayList<Player> getLegends() {
        return legends;
    }

    /**
     * Counts queued loans (initialYears above 0) whose player is still registered at the given
     * team, meaning players about to leave it on loan. The player's team only changes when
     * doTransfer runs.
     */
    public int getNumberOfInLoansInTeam(Team team) {
        ArrayList<PendingPlayerTransfer> loans = new ArrayList<PendingPlayerTransfer>();
        for (PendingPlayerTransfer pendingPlayerTransfer : pendingPlayerTransfers) {
            if (pendingPlayerTransfer.getPlayer().getTeam() == team) {
                if(pendingPlayerTransfer.getInitialYears() > 0) {
                    loans.add(pendingPlayerTransfer);
                }
            }
        }

        return loans.size();
    }

    /**
     * Counts every queued transfer into the given team, loans included.
     */
    public int getNumberOfPendingTransfersForTeam(Team team) {
        ArrayList<PendingPlayerTransfer> transfers = new ArrayList<PendingPlayerTransfer>();
        for (PendingPlayerTransfer pendingPlayerTransfer : pendingPlayerTransfers) {
            if (pendingPlayerTransfer.getDestinyTeam() == team) {
                transfers.add(pendingPlayerTransfer);
            }
        }

        return transfers.size();
    }

    public ArrayList<Player> getPlayersTransferedThisYear() {
        if (playersTransferedThisYear == null) {
            playersTransferedThisYear = new ArrayList<Player>();
        }

        return playersTransferedThisYear;
    }

    /**
     * Uses rejection sampling: it picks a random country, league, team and one of that team's
     * other players, and retries until the player's team is not the user's, the player has more
     * than one contract year left, is under 36 when aging is enabled, and the team can loan a
     * player of that position. There is no retry limit, so the loop keeps going for as long as no
     * player qualifies.
     */
    public Player getRandomPlayerFromOthersArray() {
        Player player = null;

        while (player == null) {
            int countryIndex = GameHelper.getInstance().nextIntInRange(0, countries.size() - 1);
            Country country = countries.get(countryIndex);
            Competition league = country.getLeague(GameHelper.getInstance().nextIntInRange(0, country.getLeagues().size() - 1));
            int teamIndex = GameHelper.getInstance().nextIntInRange(0, league.getParticipants().size() - 1);
            Team team = league.getParticipants().get(teamIndex);

            if (team != Manager.getInstance().getTeam() && team.getOtherPlayers() != null) {
                if (team.getOtherPlayers().size() > 0) {
                    int playerIndex = GameHelper.getInstance().nextIntInRange(0, team.getOtherPlayers().size() - 1);

                    if (team.getOtherPlayers().get(playerIndex).getRemainingContractYears() > 1) {
                        // The age cap applies only when player aging is on; otherwise any age
                        // passes.
                        if (!Manager.getInstance().isPlayersAgingEnabled() || team.getOtherPlayers().get(playerIndex).getAge() < 36) {
                            if (team.canLoanPlayer(team.getOtherPlayers().get(playerIndex).getPosition())) {
                                player = team.getOtherPlayers().get(playerIndex);
                            }
                        }
                    }
                }
            }
        }

        return player;
    }

    /**
     * Collects teams whose squad mean is near the player's base level, widening the window from 5
     * up to 30 while too few are found, and returns one at random that is never the user's team.
     * The windows overlap, so a team is added once per window it falls in. With base level 70, if
     * 10 teams lie within 5 and 14 within 7, the list holds 24 entries and the widening stops.
     * Closer teams get more entries and so better odds.
     */
    public Team getRandomTeamForPlayer(Player player, boolean getFirstDivisionTeamsIfPlayersDontMatch) {
        //Create teams array
        ArrayList<Team> possibleTeams = new ArrayList<Team>();

        //Get player level
        int bl = player.getBaseLevel();

        //Get teams with increasing level differences until there are enough
        possibleTeams.addAll(getTeamsNearOfLevel(bl, 5));
        possibleTeams.remove(Manager.getInstance().getTeam());

        if (possibleTeams.size() < 15) {
            possibleTeams.addAll(getTeamsNearOfLevel(bl, 7));
            possibleTeams.remove(Manager.getInstance().getTeam());
        }

        if (possibleTeams.size() < 15) {
            possibleTeams.addAll(getTeamsNearOfLevel(bl, 11));
            possibleTeams.remove(Manager.getInstance().getTeam());
        }

        if (possibleTeams.size() < 12) {
            possibleTeams.addAll(getTeamsNearOfLevel(bl, 15));
            possibleTeams.remove(Manager.getInstance().getTeam());
        }

        if (possibleTeams.size() < 10) {
            possibleTeams.addAll(getTeamsNearOfLevel(bl, 20));
            possibleTeams.remove(Manager.getInstance().getTeam());
        }

        if (possibleTeams.size() < 7) {
            possibleTeams.addAll(getTeamsNearOfLevel(bl, 30));
            possibleTeams.remove(Manager.getInstance().getTeam());
        }

        // Only when the flag is set and every window came up empty does the method fall back to
        // all teams of every league; otherwise it can return null.
        if (getFirstDivisionTeamsIfPlayersDontMatch && possibleTeams.size() == 0) {
            for (Country country : countries) {
                for (League league : country.getLeagues()) {
                    possibleTeams.addAll(league.getParticipants());
                }
            }
        }

        // Also keeps the user's team out of the fallback list.
        possibleTeams.remove(Manager.getInstance().getTeam());

        //Return random one
        if (possibleTeams.size() > 0)
            return possibleTeams.get(GameHelper.getInstance().nextIntInRange(0, possibleTeams.size() - 1));
        else
            return null;
    }

    /**
     * Keeps teams whose squad mean is strictly below maxLevel and shuffles them, so callers can
     * take entries from the front as random picks.
     */
    public ArrayList<Team> getRandomTeamsWithLowerLevelInCountry(Country country, int maxLevel) {
        ArrayList<Team> teams = new ArrayList<Team>();

        for (League league : country.getLeagues()) {
            for (Team team : league.getParticipants()) {
                if (team.getAllPlayersLevelMean() < maxLevel) {
                    teams.add(team);
                }
            }
        }

        Collections.shuffle(teams);

        return teams;
    }

    /**
     * Returns whatever country sits at index 0, which is the type 0 country after generateData,
     * and throws if the list is empty.
     */
    public Country getSpain() {
        return countries.get(0);
    }

    /**
     * The id is compared against team names, and the first match in country and league order is
     * returned; null when none matches.
     */
    public Team getTeamByID(String idTeam) {
        for (Country country : countries) {
            for (League league : country.getLeagues()) {
                for (Team team : league.getParticipants()) {
                    if (team.getName().equals(idTeam)) {
                        return team;
                    }
                }
            }
        }

        return null;
    }

    /**
     * The range is inclusive on both sides: with level 70 and difference 5, means from 65 to 75
     * qualify. Results follow country and league order, with each league's teams in the order
     * getTeamsOrderedByLevel(false) returns them.
     */
    public ArrayList<Team> getTeamsNearOfLevel(int level, int difference) {
        ArrayList<Team> possibleTeams = new ArrayList<Team>();

        for (Country country : countries) {
            for (League league : country.getLeagues()) {
                for (Team team : league.getTeamsOrderedByLevel(false)) {
                    if (Math.abs(level - team.getAllPlayersLevelMean()) <= difference) {
                        possibleTeams.add(team);
                    }
                }
            }
        }

        return possibleTeams;
    }

    /**
     * Keeps drawing until 36 distinct players are found, so at least 36 players must pass
     * getRandomPlayerFromOthersArray's rules or the loop never ends.
     */
    public ArrayList<Player> getTransferablePlayers() {
        ArrayList<Player> transferablePlayers = new ArrayList<Player>();

        //Add distinct random players until there are 36
        while (transferablePlayers.size() < 36) {
            Player randomPlayer = getRandomPlayerFromOthersArray();
            if (!transferablePlayers.contains(randomPlayer)) {
                transferablePlayers.add(randomPlayer);
            }
        }

        return transferablePlayers;
    }

    /**
     * Matches by reference, so any queued transfer of this exact player object counts, whether
     * loan or not.
     */
    public boolean playerHasPendingTransfer(Player player) {
        boolean hasPendingTransfer = false;

        for (PendingPlayerTransfer pendingPlayerTransfer : pendingPlayerTransfers) {
            if (pendingPlayerTransfer.getPlayer() == player) {
                hasPendingTransfer = true;
                break;
            }
        }

        return hasPendingTransfer;
    }

    /**
     * Like playerHasPendingTransfer, but only queued transfers with initialYears above 0 count.
     */
    public boolean playerIsOnLoan(Player player) {
        boolean isOnLoan = false;

        for (PendingPlayerTransfer pendingPlayerTransfer : pendingPlayerTransfers) {
            if (pendingPlayerTransfer.getPlayer() == player && pendingPlayerTransfer.getInitialYears() > 0) {
                isOnLoan = true;
                break;
            }
        }

        return isOnLoan;
    }

    /**
     * A position of -1 disables that filter. Each range is off when its min is -1, which also
     * ignores the max: minAge -1 with maxAge 25 applies no age filter. With onlyFreePlayers it
     * scans free players, then legends, and ignores excludeLongContracts. Otherwise it scans every
     * team except the user's, never the free pool, and excludeLongContracts keeps only players
     * with at most one contract year left.
     */
    public ArrayList<Player> searchPlayers(int position, int minLevel, int maxLevel, int minAge, int maxAge, float minValue, float maxValue, boolean excludeLongContracts, boolean onlyFreePlayers) {
        ArrayList<Player> outPlayers = new ArrayList<Player>();

        if (onlyFreePlayers) {
            for (Player player : getFreePlayers()) {
                if ((position == -1 || player.getPosition() == position) &&
                        (minLevel == -1 || player.getBaseLevel() >= minLevel && player.getBaseLevel() <= maxLevel) &&
                        (minAge == -1 || player.getAge() >= minAge && player.getAge() <= maxAge) &&
                        (minValue == -1 || player.getValue() >= minValue && player.getValue() <= maxValue)) {
                    outPlayers.add(player);
                }
            }

            for (Player player : getLegends()) {
                if ((position == -1 || player.getPosition() == position) &&
                        (minLevel == -1 || player.getBaseLevel() >= minLevel && player.getBaseLevel() <= maxLevel) &&
                        (minAge == -1 || player.getAge() >= minAge && player.getAge() <= maxAge) &&
                        (minValue == -1 || player.getValue() >= minValue && player.getValue() <= maxValue)) {
                    outPlayers.add(player);
                }
            }
        } else {
            for (Country country : countries) {
                for (League league : country.getLeagues()) {
                    for (Team team : league.getParticipants()) {
                        if (team != Manager.getInstance().getTeam()) {
                            for (Player player : team.getAllPlayers()) {
                                if ((position == -1 || player.getPosition() == position) &&
                                        (minLevel == -1 || player.getBaseLevel() >= minLevel && player.getBaseLevel() <= maxLevel) &&
                                        (minAge == -1 || player.getAge() >= minAge && player.getAge() <= maxAge) &&
                                        (minValue == -1 || player.getValue() >= minValue && player.getValue() <= maxValue) &&
                                        (!excludeLongContracts || player.getRemainingContractYears() <= 1)) {
                                    outPlayers.add(player);
                                }
                            }
                        }
                    }
                }
            }
        }

        return outPlayers;
    }
}
