/*
 * Keeps the season schedule as one ordered list of rounds plus a cursor, roundIndex, into it.
 * generateCalendar fills the list with preseason rounds, the player team's league rounds and the
 * first two rounds of the cup and the champions cup. advanceCurrentRound then plays the round
 * under the cursor through whatever owns it and moves on. Once a cup's first two rounds are
 * played, its later rounds are generated and spliced in, so the list grows during the season.
 * Round type 0 marks preseason; types 1, 2 and 3 are routed to the leagues, the cup and the
 * champions cup.
 */
package com.miladex.footballteammanager.model;

import android.content.Context;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.model.competitions.ChampionsCup;
import com.miladex.footballteammanager.model.competitions.Competition;
import com.miladex.footballteammanager.model.competitions.Cup;
import com.miladex.footballteammanager.model.competitions.Match;
import com.miladex.footballteammanager.model.competitions.Round;
import com.miladex.footballteammanager.model.teams.Team;

import java.util.ArrayList;

public class Calendar {
    private ArrayList<Round> rounds;
    /**
     * Position of the current round in rounds. Every accessor below reads rounds.get(roundIndex),
     * so it must stay within range.
     */
    private int roundIndex;

    public Calendar() {
        rounds = new ArrayList<>();
    }

    /**
     * Preseason rounds only advance the manager's team. Other rounds are played and the cursor
     * moves on, except when the last round is already completed: then competitions are ended and
     * the cursor stays put. Stadium upgrades tick by one and league tables are re-sorted on every
     * call, whatever the round type.
     */
    public void advanceCurrentRound(Context context, Team playerTeam) {
        if (getCurrentRound().getRoundType() == 0) {
            Manager.getInstance().getTeam().advanceRound(context, getCurrentRound().getRoundType());
            roundIndex++;
        } else {
            if (isLastRoundCompleted()) {
                playerTeam.getLeague().getCountry().endCompetitions(context, getCurrentRound().getRoundType());
                Manager.getInstance().getTeam().advanceRound(context, getCurrentRound().getRoundType());
            }
            else {
                if (getCurrentRound().getRoundType() == 1) {
                    playerTeam.getLeague().getCountry().advanceCurrentRoundInLeagues(context, getCurrentRound().getRoundType());
                }
                else if (getCurrentRound().getRoundType() == 2) {
                    Cup cup = playerTeam.getLeague().getCountry().getCup();
                    cup.advanceCurrentRound(context, getCurrentRound().getRoundType());

                    // Later rounds are generated only when the competition isn't finished and its
                    // first two rounds are played. They are inserted after league rounds further
                    // ahead, so the roundIndex++ below still lands on the round that followed this
                    // one.
                    if (!cup.isLastRoundCompleted())
                        if (cup.firstAndSecondRoundsPlayed()) {
                            cup.removeEliminatedTeams(context);
                            tryAddingNextCupRoundsToCalendar(context, playerTeam);
                        }
                }
                else if (getCurrentRound().getRoundType() == 3) {
                    ChampionsCup cup = playerTeam.getLeague().getCountry().getChampionsCup();
                    cup.advanceCurrentRound(context, getCurrentRound().getRoundType());

                    if (!cup.isLastRoundCompleted())
                        if (cup.firstAndSecondRoundsPlayed()) {
                            cup.removeEliminatedTeams(context);
                            tryAddingNextChampionsCupRoundsToCalendar(context, playerTeam);
                        }
                }

                roundIndex++;
            }
        }

        playerTeam.getStadium().advanceUpgrades(context, 1);
        Manager.getInstance().getLeague().getCountry().orderTeamsInLeagues();
    }

    /**
     * Rebuilds the list from scratch and resets the cursor to 0. It needs at least nine league
     * rounds and two current-phase rounds in each cup, or the get calls throw.
     */
    public void generateCalendar(Context context, Team playerTeam) {
        Competition playerCompetition = playerTeam.getLeague();
        Cup cup = playerTeam.getLeague().getCountry().getCup();
        Cup championsCup = playerTeam.getLeague().getCountry().getChampionsCup();
        Round round;

        rounds.clear();

        for (int i = 0; i < 5; i++) {
            round = new Round(0, i, "Pre. " + (i + 1), context.getString(R.string.other__competition__pre_season));
            rounds.add(round);
        }

        for (int j = 0; j < playerCompetition.getRounds().size(); j++) {
            rounds.add(playerCompetition.getRounds().get(j));
        }

        // Each insertion shifts later entries, so positions are looked up again with indexOf each
        // time. With league rounds L0 and on, L2 sits at 7 and cup round 0 goes there. L6 has
        // moved from 11 to 12 and takes cup round 1. L4 is now at 10 and takes champions round 0.
        // L8, now at 16, takes champions round 1.
        int index = rounds.indexOf(playerCompetition.getRounds().get(2));
        rounds.add(index, cup.currentPhaseRounds().get(0));

        index = rounds.indexOf(playerCompetition.getRounds().get(6));
        rounds.add(index, cup.currentPhaseRounds().get(1));

        index = rounds.indexOf(playerCompetition.getRounds().get(4));
        rounds.add(index, championsCup.currentPhaseRounds().get(0));

        index = rounds.indexOf(playerCompetition.getRounds().get(8));
        rounds.add(index, championsCup.currentPhaseRounds().get(1));

        roundIndex = 0;
    }

    public int getCurrentCalendarIndex() {
        return roundIndex;
    }

    /**
     * Finds the current round's position in the team's own schedule, comparing by reference. If
     * the current round is absent, it falls back to the last index, or -1 when that schedule is
     * empty.
     */
    public int getCurrentCalendarIndexFromTeam(Team team) {
        ArrayList<Round> teamRounds = getRoundsFromTeam(team);
        int index = 0;

        while (index < teamRounds.size() && teamRounds.get(index) != getCurrentRound()) {
            index++;
        }

        if (index >= teamRounds.size()) {
            index = teamRounds.size() - 1;
        }

        return index;
    }

    public Round getCurrentRound() {
        return rounds.get(roundIndex);
    }

    /**
     * Returns the round's own number, not its calendar position; getCurrentCalendarIndex gives the
     * latter.
     */
    public int getCurrentRoundIndex() {
        return rounds.get(roundIndex).getRoundNumber();
    }

    public String getCurrentRoundName() {
        return rounds.get(roundIndex).getName();
    }

    public String getCurrentRoundNameWithPreposition() {
        return rounds.get(roundIndex).getNameWithPreposition();
    }

    /**
     * Counts the leading type 0 rounds: 5 right after generateCalendar, or rounds.size() if every
     * round is preseason.
     */
    public int getFirstNotPreseasonRoundIndex() {
        int index = 0;

        while (index < rounds.size() && rounds.get(index).getRoundType() == 0) {
            index++;
        }

        return index;
    }

    /**
     * Returns -1 if that league round isn't in the calendar.
     */
    public int getIndexOfLeagueRound(int roundNumber) {
        Team team = Manager.getInstance().getTeam();
        Competition playerCompetition = team.getLeague();
        int index = rounds.indexOf(playerCompetition.getRounds().get(roundNumber));

        return index;
    }

    /**
     * Matches are compared to the manager's team by reference; the result is null when that team
     * has no match this round.
     */
    public Match getPlayerCurrentMatch() {
        Match playerMatch = null;

        for (Match match : rounds.get(roundIndex).getMatches()) {
            if (match.getLocalTeam() == Manager.getInstance().getTeam() || match.getVisitorTeam() == Manager.getInstance().getTeam()) {
                playerMatch = match;
                break;
            }
        }

        return playerMatch;
    }

    public Team getPlayerCurrentMatchOpponent() {
        Match playerMatch = null;

        for (Match match : getCurrentRound().getMatches()) {
            if (match.getLocalTeam() == Manager.getInstance().getTeam() || match.getVisitorTeam() == Manager.getInstance().getTeam()) {
                playerMatch = match;
                break;
            }
        }

        if (playerMatch == null)
            return null;

        Team localTeam = playerMatch.getLocalTeam();
        Team visitorTeam = playerMatch.getVisitorTeam();

        return ((localTeam == Manager.getInstance().getTeam()) ? visitorTeam : localTeam);
    }

    /**
     * Counts preseason rounds from the cursor on, including the current one. At roundIndex 2 after
     * generateCalendar this gives 3, and it gives 0 once league play starts.
     */
    public int getPreseasonRoundsLeft() {
        int index = roundIndex, cont = 0;

        while (index < rounds.size() && rounds.get(index).getRoundType() == 0) {
            cont++;
            index++;
        }

        return cont;
    }

    public ArrayList<Round> getRounds() {
        return rounds;
    }

    /**
     * Preseason rounds are always kept. Other rounds are removed from a copy while the original is
     * iterated, so the list being looped over is never modified.
     */
    public ArrayList<Round> getRoundsFromTeam(Team team) {
        ArrayList<Round> teamRounds = new ArrayList<>(rounds);

        for (Round round : rounds) {
            if (round.getRoundType() != 0 && !round.containsTeam(team)) {
                teamRounds.remove(round);
            }
        }

        return teamRounds;
    }

    /**
     * With the cursor at 10 in a 40-round calendar this gives 0.25. An empty list gives 0/0, which
     * is a float NaN rather than an exception.
     */
    public float getSeasonPercentPassed() {
        return (float) roundIndex / (float) rounds.size();
    }

    /**
     * True only when the cursor is on the last entry and that round is completed.
     */
    public boolean isLastRoundCompleted() {
        return (roundIndex == rounds.size() - 1 && rounds.get(roundIndex).isRoundCompleted());
    }

    /**
     * Needs a type 3 round that isn't the first entry; otherwise i reaches -1 and rounds.get(i)
     * throws.
     */
    public void tryAddingNextChampionsCupRoundsToCalendar(Context context, Team playerTeam) {
        Competition playerCompetition = playerTeam.getLeague();
        Cup championsCup = playerTeam.getLeague().getCountry().getChampionsCup();

        championsCup.generateRounds(context);

        // Finds the calendar index just before the last champions cup round.
        int i = rounds.size() - 1;
        while (i >= 0) {
            if (rounds.get(i).getRoundType() == 3) {
                i--;
                break;
            }

            i--;
        }

        // Starts four league rounds beyond the entry found above; if that entry is not a league
        // round, indexOf yields -1 and index starts at 3. If the last champions round follows L7,
        // index is 11, so the first new round goes right after L11 and the next after L15.
        int index = playerCompetition.getRounds().indexOf(rounds.get(i)) + 4;

        for (Round round : championsCup.currentPhaseRounds()) {
            if (!rounds.contains(round)) {
                if (index < playerCompetition.getRounds().size()) {
                    int calendarIndex = rounds.indexOf(playerCompetition.getRounds().get(index)) + 1;
                    rounds.add(calendarIndex, round);
                }
                else {
                    // Once index passes the league's last round, new champions rounds are appended
                    // to the end of the calendar.
                    rounds.add(round);
                }

                index += 4;
            }
        }
    }

    public void tryAddingNextCupRoundsToCalendar(Context context, Team playerTeam) {
        Competition playerCompetition = playerTeam.getLeague();
        Cup cup = playerTeam.getLeague().getCountry().getCup();

        cup.generateRounds(context);

        // Finds the calendar index just before the last cup round.
        int i = rounds.size() - 1;
        while (i >= 0) {
            if (rounds.get(i).getRoundType() == 2) {
                i--;
                break;
            }

            i--;
        }

        // Uses the same placement as the champions version but has no append branch, so index must
        // stay below the league's round count or the get call throws.
        int index = playerCompetition.getRounds().indexOf(rounds.get(i)) + 4;
        for (Round round : cup.currentPhaseRounds()) {
            if (!rounds.contains(round)) {
                int calendarIndex = rounds.indexOf(playerCompetition.getRounds().get(index)) + 1;
                rounds.add(calendarIndex, round);
                index += 4;
            }
        }
    }
}
