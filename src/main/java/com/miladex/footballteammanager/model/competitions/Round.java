/*
 * Represents one matchday as a numbered, named list of matches, with a round type that picks the
 * prefix shown by getNameWithPreposition. playMatches simulates each match that does not involve
 * the manager's team and then marks the round completed. Competitions read that flag to tell
 * whether a round, a leg or the season has finished.
 */
package com.miladex.footballteammanager.model.competitions;

import android.content.Context;

import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.teams.Team;

import java.io.Serializable;
import java.util.ArrayList;

public class Round implements Serializable {

	/**
	 * Round type codes; getNameWithPreposition maps each to its display prefix.
	 */
	public static final int ROUND_TYPE_PRESEASON = 0;
	public static final int ROUND_TYPE_LEAGUE = 1;
	public static final int ROUND_TYPE_NATIONAL_CUP = 2;
	public static final int ROUND_TYPE_CHAMPIONS_CUP = 3;
	private int roundType;
	private ArrayList<Match> matches;
	private int roundNumber;

	private String name;
	private String competitionName;
	private boolean roundCompleted;

	public Round(int roundType, int roundNumber, String name,
			String competitionName) {
		this.roundType = roundType;
		this.roundNumber = roundNumber;
		this.name = name;
		this.competitionName = competitionName;
		matches = new ArrayList<Match>();
		roundCompleted = false;
	}

	public void addMatch(Match match) {
		matches.add(match);
	}

	public boolean containsTeam(Team team) {
		for (Match match : matches) {
			// Compares references, so only the same Team instance matches.
			if (match.getLocalTeam() == team || match.getVisitorTeam() == team)
				return true;
		}
		return false;
	}

	public String getCompetitionName() {
		return competitionName;
	}

	public ArrayList<Match> getMatches() {
		return matches;
	}

	public String getName() {
		return name;
	}

	public String getNameWithPreposition() {
		switch (roundType) {
		case ROUND_TYPE_PRESEASON:
			return name;
		case ROUND_TYPE_LEAGUE:
			return "L. " + name;
		case ROUND_TYPE_NATIONAL_CUP:
			return "N. " + name;
		case ROUND_TYPE_CHAMPIONS_CUP:
			return "C. " + name;
		default:
			return name;
		}
	}

	public int getRoundNumber() {
		return roundNumber;
	}

	public int getRoundType() {
		return roundType;
	}

	public boolean isRoundCompleted() {
		return roundCompleted;
	}

	public void playMatches(Context c) {
		for (Match match : matches) {
			// Matches of the manager's team are skipped by this method.
			if (match.getLocalTeam() != Manager.getInstance().getTeam()
					&& match.getVisitorTeam() != Manager.getInstance().getTeam())
				match.play(c, 0);
		}
		// Set even when the manager's match was skipped, so the round counts as completed after
		// this call.
		roundCompleted = true;
	}
}
