/*
 * Runs a double round-robin league and also stores the season's news lists. generateRounds
 * shuffles the participants and builds (n-1)*2 rounds from a rotating schedule: team 0 stays fixed
 * while the others rotate. The news methods collect strings per category until clearNews; the cup
 * classes write into league 0 of a country. orderTeams re-sorts participants by name or points,
 * and the ordering helpers return sorted copies.
 */
package com.miladex.footballteammanager.model.competitions;

import android.content.Context;

import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.teams.Country;
import com.miladex.footballteammanager.model.teams.Player;
import com.miladex.footballteammanager.model.teams.Team;

import comparators.BasicPlayerComparator;
import comparators.StatPlayerComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class League extends Competition implements Serializable {

	/**
	 * One list per news category, filled by the add methods and emptied by clearNews;
	 * retirementNews is null-checked in its accessors and created when absent.
	 */
	private ArrayList<String> injuryNews = new ArrayList<String>();
	private ArrayList<String> signNews = new ArrayList<String>();
	private ArrayList<String> fireNews = new ArrayList<String>();
	private ArrayList<String> promoteNews = new ArrayList<String>();
	private ArrayList<String> relegateNews = new ArrayList<String>();
	private ArrayList<String> championNews = new ArrayList<String>();
	private ArrayList<String> nationalCupNews = new ArrayList<String>();
	private ArrayList<String> championsCupNews = new ArrayList<String>();
	private ArrayList<String> retirementNews = new ArrayList<String>();

	public League(Context c, int type, Country country) {
		super(c, type, country);
	}

	private boolean isLeagueStarted() {
		// Index 0 requires rounds to have been generated.
		return getRounds().get(0).isRoundCompleted();
	}

	public void addChampionNew(String champion) {
		championNews.add(champion);
	}

	public void addChampionsCupNew(String answer) {
		championsCupNews.add(answer);
	}

	public void addFireNew(String fired) {
		fireNews.add(fired);
	}

	public void addInjuryNew(String injured) {
		this.injuryNews.add(injured);
	}

	public void addNationalCupNew(String answer) {
		nationalCupNews.add(answer);
	}

	public void addPromoteNew(String promoted) {
		this.promoteNews.add(promoted);
	}

	public void addRelegateNew(String relegated) {
		this.relegateNews.add(relegated);
	}

	public void addRetirementNew(String retired) {
		if (this.retirementNews == null)
			this.retirementNews = new ArrayList<String>();
		this.retirementNews.add(retired);
	}

	public void addSignNew(String signed) {
		this.signNews.add(signed);
	}

	public void addTeam(Team team) {
		this.participants.add(team);
	}

	public void clearNews() {
		injuryNews.clear();
		signNews.clear();
		fireNews.clear();
		promoteNews.clear();
		relegateNews.clear();
		championNews.clear();
		nationalCupNews.clear();
		championsCupNews.clear();
		if (retirementNews != null)
			retirementNews.clear();
	}

	@Override
	public void generateRounds(Context c) {
		ArrayList<Team> teams = new ArrayList<Team>();
		teams.addAll(getTeamsOrdered());

		// Shuffles a copy, so fixtures change each season while participants keeps its order.
		Collections.shuffle(teams);

		rounds.clear();

		// n teams meet each other twice: 4 teams give (4-1)*2 = 6 rounds of half = 2 matches each.
		int numDays = (teams.size() - 1) * 2;
		int half = (teams.size() / 2);

		ArrayList<Team> team_aux = new ArrayList<Team>();
		team_aux.addAll(teams);

		// teams.get(0) is the fixed pivot; team_aux holds the n-1 teams that rotate day by day.
		team_aux.remove(0);

		int array_size = team_aux.size();

		for (int day = 0; day < numDays; day++) {

			Round round = new Round(Round.ROUND_TYPE_LEAGUE, day, ""
					+ (day + 1), getName(c));

			// The pivot meets team_aux[day % (n-1)], so it faces each rotating team once per half,
			// and its home side alternates with the parity of day.
			int team_idx = day % array_size;
			// home and away
			if (day < numDays / 2) {
				if (day % 2 == 0) {
					round.addMatch(new Match(round, team_aux.get(team_idx),
							teams.get(0)));
				} else {
					round.addMatch(new Match(round, teams.get(0),
							team_aux.get(team_idx)));
				}
			} else {
				if (day % 2 != 0) {
					round.addMatch(new Match(round, teams.get(0),
							team_aux.get(team_idx)));
				} else {
					round.addMatch(new Match(round, team_aux.get(team_idx),
							teams.get(0)));
				}
			}

			for (int idx = 1; idx < half; idx++) {
				// The other pairs are mirrored around day: with 4 teams, idx 1 pairs indices 1 and
				// 2 on day 0 and indices 2 and 0 on day 1.
				int firstTeam = (day + idx) % array_size;
				int secondTeam = (day + array_size - idx) % array_size;

				// The home side swaps in the second half; with an even team count, days d and
				// d+(n-1) hold the same pairs reversed, e.g. aux[2] hosts aux[1] on day 0 and
				// aux[1] hosts aux[2] on day 3.
				if (day < numDays / 2) {
					if (idx % 2 == 0) {
						round.addMatch(new Match(round, team_aux
								.get(firstTeam), team_aux.get(secondTeam)));
					} else {
						round.addMatch(new Match(round, team_aux
								.get(secondTeam), team_aux.get(firstTeam)));
					}
				} else {
					if (idx % 2 == 0) {
						round.addMatch(new Match(round,
								team_aux.get(secondTeam), team_aux
										.get(firstTeam)));
					} else {
						round.addMatch(new Match(round, team_aux
								.get(firstTeam), team_aux.get(secondTeam)));
					}
				}
			}

			rounds.add(round);
		}
	}

	public ArrayList<String> getChampionNews() {
		return championNews;
	}

	public ArrayList<String> getChampionsCupNews() {
		return championsCupNews;
	}

	public ArrayList<String> getFireNews() {
		return fireNews;
	}

	public ArrayList<String> getInjuryNews() {
		return injuryNews;
	}

	public ArrayList<String> getNationalCupNews() {
		return nationalCupNews;
	}

	/**
	 * Merges the goal-scoring players of every participant into one list before sorting it.
	 */
	public ArrayList<Player> getPlayersWithLeagueGoalsOrdered() {
		ArrayList<Player> allPlayers = new ArrayList<Player>();
		for (Team team : getParticipants()) {
			allPlayers.addAll(team.getAllPlayersWithLeagueGoals());
		}
		ArrayList<Player> allPlayers2 = new ArrayList<Player>(allPlayers);
		Collections.sort(allPlayers2, new StatPlayerComparator(1, false));
		return allPlayers2;
	}

	public ArrayList<String> getPromoteNews() {
		return promoteNews;
	}

	public ArrayList<String> getRelegateNews() {
		return relegateNews;
	}

	public ArrayList<String> getRetirementNews() {
		if (this.retirementNews == null)
			this.retirementNews = new ArrayList<String>();
		return retirementNews;
	}

	public ArrayList<String> getSignNews() {
		return signNews;
	}

	public ArrayList<Team> getTeamsOrdered() {
		// Returns the live participants list, whose order is set by orderTeams.
		return getParticipants();
	}

	public ArrayList<Team> getTeamsOrderedByLevel(boolean isDesc) {
		// Sorts a copy, so the order of participants is unchanged.
		ArrayList<Team> teams = new ArrayList<Team>(getParticipants());

		BasicPlayerComparator comparatorLevel = new BasicPlayerComparator(
				11, isDesc);

		Collections.sort(teams, comparatorLevel);
		return teams;
	}

	public ArrayList<Team> getTeamsOrderedByName(boolean isDesc) {
		ArrayList<Team> teams = new ArrayList<Team>(getParticipants());

		// direction is 1 when isDesc and -1 otherwise; getTeamsOrderedByPoints below sets it the
		// same way.
		BasicPlayerComparator comparatorName = new BasicPlayerComparator(12);
		comparatorName.direction = 1;
		if (!isDesc)
			comparatorName.direction = -1;

		Collections.sort(teams, comparatorName);
		return teams;
	}

	/**
	 * Generate a new <code>Team</code> sequential list ordered by points
	 */
	public ArrayList<Team> getTeamsOrderedByPoints(boolean isDesc) {
		ArrayList<Team> teams = new ArrayList<Team>(getParticipants());

		BasicPlayerComparator comparatorPoints = new BasicPlayerComparator(13);
		comparatorPoints.direction = 1;
		if (!isDesc)
			comparatorPoints.direction = -1;

		Collections.sort(teams, comparatorPoints);
		return teams;
	}

	public boolean halfOfSeasonPassed() {
		// With 6 rounds this is true from index 3 on, while isInHalfOfSeason is true only at index
		// 3.
		return currentRoundNumber >= rounds.size() / 2;
	}

	public boolean isInHalfOfSeason() {
		return currentRoundNumber == rounds.size() / 2;
	}

	@Override
	public boolean isLastRound() {
		// The last index is (n-1)*2 - 1, as in generateRounds, e.g. 5 for 4 teams; it uses the
		// current participant count, so that count must not change during the season.
		int lastRound = (participants.size() - 1) * 2;
		return currentRoundNumber == lastRound - 1;
	}

	@Override
	public boolean isLastRoundCompleted() {
		int lastRound = (participants.size() - 1) * 2;
		return currentRoundNumber == lastRound - 1
				&& rounds.get(currentRoundNumber).isRoundCompleted();
	}

	/**
	 * Order the teams in the league depending on the current league round
	 */
	public void orderTeams() {
		ArrayList<Team> teamsOrdered = new ArrayList<Team>(getParticipants());
		// Name order applies only at round 0 of the manager's first season (no recorded seasons);
		// otherwise points order applies once round 0 is completed, and before that the current
		// order is kept.
		if (currentRoundNumber == 0 && Manager.getInstance().getManagerHistory().getSeasons().size() == 0)
			teamsOrdered = getTeamsOrderedByName(true);
		else if (isLeagueStarted())
			teamsOrdered = getTeamsOrderedByPoints(false);

		// Installs a new list, so references to the old participants list keep the old order.
		setParticipants(teamsOrdered);
	}
}
