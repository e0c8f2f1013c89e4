/*
 * Runs a two-legged knockout cup. For each phase, generateRound randomly pairs the remaining
 * participants into a first leg and a second leg with home and away swapped; both legs go into
 * currentPhaseRounds and are appended to rounds. The final is one match between the first two
 * participants. currentRoundNumber doubles as the phase code, and removeEliminatedTeams must run
 * after the second leg so the next draw sees only the winners.
 */
package com.miladex.footballteammanager.model.competitions;

import android.content.Context;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.teams.Country;
import com.miladex.footballteammanager.model.teams.Team;

import java.io.Serializable;
import java.util.ArrayList;

public class Cup extends Competition implements Serializable {
	/**
	 * Phase codes compared with currentRoundNumber: each tie takes two consecutive values, first
	 * and second leg, and the final is 8.
	 */
	public final int CUP_ROUND_OF_32_FIRST = 0;
	public final int CUP_ROUND_OF_32_SECOND= 1;
	public final int CUP_ROUND_OF_16_FIRST = 2;
	public final int CUP_ROUND_OF_16_SECOND = 3;
	public final int CUP_ROUND_QUARTER_FINALS_FIRST = 4;
	public final int CUP_ROUND_QUARTER_FINALS_SECOND = 5;
	public final int CUP_ROUND_SEMI_FINALS_FIRST = 6;
	public final int CUP_ROUND_SEMI_FINALS_SECOND = 7;
	public final int CUP_ROUND_FINAL = 8;

	/**
	 * Round type given to every Round created here; subclasses overwrite it after calling super.
	 */
	protected int roundsType;

	/**
	 * Rounds of the phase being played: two legs after generateRound, one after the final, and
	 * empty for any other phase code.
	 */
	protected ArrayList<Round> currentPhaseRounds;

	public Cup(Context c, int competitionType, Country country) {
		super(c, competitionType, country);
		currentPhaseRounds = new ArrayList<Round>();
		roundsType = Round.ROUND_TYPE_NATIONAL_CUP;
	}

	public boolean checkIfThisMatchIsSecondMatchOfRound(Match match) {
		// True only while a two-leg phase is active and the match is in its second leg; contains
		// relies on Match.equals.
		return currentPhaseRounds.size() == 2
				&& currentPhaseRounds.get(1).getMatches().contains(match);
	}

	public ArrayList<Round> currentPhaseRounds() {
		return currentPhaseRounds;
	}

	public boolean firstAndSecondRoundsPlayed() {
		return currentPhaseRounds.size() == 2
				&& currentPhaseRounds.get(0).isRoundCompleted()
				&& currentPhaseRounds.get(1).isRoundCompleted();
	}

	public void generateRound(Context c, String roundName) {
		ArrayList<Team> participantsAux = new ArrayList<Team>();
		participantsAux.addAll(getParticipants());

		// Each match uses two teams, so 32 participants give 16 matches; with an odd count such as
		// 5, only 2 matches are made and one team is never drawn.
		int numMatches = participantsAux.size() / 2;

		Round firstRound = new Round(roundsType, currentRoundNumber, roundName,
				getName(c));
		Round secondRound = new Round(roundsType, currentRoundNumber + 1,
				roundName, getName(c));

		// Teams are drawn from a copy, so participants itself stays untouched, and each removal
		// keeps a team from being drawn twice.
		for (int i = 0; i < numMatches; i++) {
			int randomTeam = GameHelper.getInstance().nextIntInRange(0,
					participantsAux.size() - 1);
			Team teamHome = participantsAux.get(randomTeam);
			participantsAux.remove(randomTeam);

			randomTeam = GameHelper.getInstance().nextIntInRange(0,
					participantsAux.size() - 1);
			Team teamAway = participantsAux.get(randomTeam);
			participantsAux.remove(randomTeam);

			Match matchFirst = new Match(firstRound, teamHome, teamAway);
			firstRound.addMatch(matchFirst);

			// The same pair meets again with home and away swapped.
			Match matchSecond = new Match(secondRound, teamAway, teamHome);
			secondRound.addMatch(matchSecond);
		}

		currentPhaseRounds.add(firstRound);
		currentPhaseRounds.add(secondRound);
	}

	@Override
	public void generateRounds(Context c) {
		// Cleared so each phase starts fresh; rounds keeps the earlier phases because only
		// initSeason clears it.
		currentPhaseRounds.clear();

		// Only first-leg codes and the final build rounds; any other value leaves
		// currentPhaseRounds empty, and nothing is added to rounds.
		switch (currentRoundNumber) {
		case CUP_ROUND_OF_32_FIRST:
			generateRound(c,
					c.getString(R.string.cupRoundOf32First, participants.size()));
			break;
		case CUP_ROUND_OF_16_FIRST:
			generateRound(c,
					c.getString(R.string.cupRoundOf32First, participants.size()));
			break;
		case CUP_ROUND_QUARTER_FINALS_FIRST:
			generateRound(c, c.getString(R.string.cupRoundQuarterFirst));
			break;
		case CUP_ROUND_SEMI_FINALS_FIRST:
			generateRound(c, c.getString(R.string.cupRoundSemiFirst));
			break;
		case CUP_ROUND_FINAL:
			Round roundFinal = new Round(roundsType, currentRoundNumber,
					c.getString(R.string.cupFinal), getName(c));
			// Uses participants 0 and 1, so exactly two teams should remain after the semi-final
			// eliminations.
			Match matchFinal = new Match(roundFinal,
					getParticipants().get(0),
					getParticipants().get(1));
			roundFinal.addMatch(matchFinal);
			currentPhaseRounds.add(roundFinal);
			break;
		}
		// Each two-leg phase appends two rounds, so a round's position in rounds equals its phase
		// code, e.g. quarter-final legs 4 and 5 land at indices 4 and 5, provided phases are
		// generated in order.
		rounds.addAll(currentPhaseRounds);
	}

	@Override
	public ArrayList<Round> getRounds() {
		return super.getRounds();
	}

	@Override
	public void initSeason(Context c) {
		// Cleared before super.initSeason regenerates from phase 0, so the new season's rounds
		// start at index 0.
		rounds.clear();
		super.initSeason(c);
	}

	public boolean isFirstMatch() {
		// get(0) requires the current phase to have been generated.
		return currentRoundNumber == CUP_ROUND_OF_32_FIRST
				&& !currentPhaseRounds.get(0).isRoundCompleted();
	}

	@Override
	public boolean isLastRound() {
		return currentRoundNumber == CUP_ROUND_FINAL;
	}

	@Override
	public boolean isLastRoundCompleted() {
		// Completed only at phase 8 once its single final round has been played.
		return currentRoundNumber == CUP_ROUND_FINAL
				&& currentPhaseRounds.size() == 1
				&& currentPhaseRounds.get(0).isRoundCompleted();
	}

	/**
	 * Remove teams that are eliminated. To be called when the round finishes
	 */
	public void removeEliminatedTeams(Context c) {
		// Removes one team per second-leg match, halving participants, e.g. from 16 to 8 after the
		// round of 16.
		for (Match match : currentPhaseRounds.get(1).getMatches()) {
			participants.remove(match.getEliminatedTeam());
		}

		// Builds the qualified text followed by the remaining names, separated by commas and
		// ending with a period, e.g. "... A, B.".
		String stringNews = c.getString(R.string.nationalCupQualified);
		for (int i = 0; i < participants.size(); i++) {
			Team team = participants.get(i);
			stringNews += " " + team.getName();
			if (i < participants.size() - 1)
				stringNews += ",";
		}
		stringNews += ".";

		Manager.getInstance().getTeam().getLeague().getCountry()
				.getLeague(0)
				.addNationalCupNew(stringNews);
	}
}
