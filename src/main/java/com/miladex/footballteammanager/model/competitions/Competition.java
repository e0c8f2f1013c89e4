/*
 * Holds the participants, the list of rounds and the index of the current round, and leaves round
 * generation and end checks to subclasses. A season starts with initSeason, which zeroes the index
 * and calls generateRounds. playRoundMatches then plays the current round, and advanceCurrentRound
 * moves the index forward and advances every participant. The type code selects localized display
 * names through the Android context.
 */
package com.miladex.footballteammanager.model.competitions;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.teams.Country;
import com.miladex.footballteammanager.model.teams.Team;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class Competition implements Serializable {
	
	/**
	 * Type codes stored in type and switched on by getName and getShortName; third division has no
	 * case there, so it falls through to the default branch.
	 */
	public static final int COMPETITION_TYPE_FIRST_DIVISION = 0;
	public static final int COMPETITION_TYPE_SECOND_DIVISION = 1;
	public static final int COMPETITION_TYPE_THIRD_DIVISION = 2;
	public static final int COMPETITION_TYPE_NATIONAL_CUP = 3;
	public static final int COMPETITION_TYPE_CHAMPIONS_CUP = 4;

	private Country country; // Country of this geographical area
	private String name;
	/**
	 * Index into rounds of the round being played; Cup also treats it as its phase code.
	 */
	protected int currentRoundNumber;
	private int type;
	
	protected ArrayList<Round> rounds;
	protected ArrayList<Team> participants;

	public Competition(Context c, int type, Country country) {
		this.type = type;
		this.country = country;
		// type is assigned first because getName switches on it; for types without a case it
		// returns the name field, which has not been assigned yet at this point.
		this.name = this.getName(c);
		rounds = new ArrayList<Round>();
		participants = new ArrayList<Team>();
	}

	public void advanceCurrentRound(Context c, int day) {
		// The index stops at the last round so getCurrentRound keeps pointing at an existing
		// round, but participants still advance on every call.
		if (!isLastRound())
			currentRoundNumber++;
		for (Team team : getParticipants()) {
			team.advanceRound(c, day);
		}
	}

	public Country getCountry() {
		return country;
	}

	public Round getCurrentRound() {
		// Throws IndexOutOfBoundsException when rounds has not been generated up to the current
		// index.
		return rounds.get(currentRoundNumber);
	}

	public int getCurrentRoundNumber() {
		return currentRoundNumber;
	}

	public String getName(Context c) {
		switch(type) {
		case COMPETITION_TYPE_FIRST_DIVISION:
			return c.getString(R.string.firstDivision);
		case COMPETITION_TYPE_SECOND_DIVISION:
			return c.getString(R.string.secondDivision);
		case COMPETITION_TYPE_NATIONAL_CUP:
			return c.getString(R.string.nationalCup);
		case COMPETITION_TYPE_CHAMPIONS_CUP:
			return c.getString(R.string.championsCup);
		default:
			return name;
		}
	}
	
	public ArrayList<Team> getParticipants() {
		return participants;
	}

	public ArrayList<Round> getRounds() {
		return rounds;
	}
	
	public String getShortName(Context c) {
		switch(type) {
		case COMPETITION_TYPE_FIRST_DIVISION:
			return c.getString(R.string.firstDivisionShort);
		case COMPETITION_TYPE_SECOND_DIVISION:
			return c.getString(R.string.secondDivisionShort);
		case COMPETITION_TYPE_NATIONAL_CUP:
			return c.getString(R.string.nationalCupShort);
		case COMPETITION_TYPE_CHAMPIONS_CUP:
			return c.getString(R.string.championsCupShort);
		default:
			return name;
		}
	}

	/**
	 * The ID of the competition (type of competition)
	 */
	public int getType() {
		return type;
	}

	/**
	 * Resets the current round and generates the rounds for the new season
	 */
	public void initSeason(Context c) {
		// The index is reset before generateRounds because Cup's generateRounds reads
		// currentRoundNumber to choose which phase to build.
		currentRoundNumber = 0;
		generateRounds(c);
	}

	public abstract boolean isLastRound();

	public abstract boolean isLastRoundCompleted();

	public abstract void generateRounds(Context c);

	/**
	 * Plays the matches of the current round of the competition, except those
	 * where the manager plays
	 */
	public void playRoundMatches(Context c) {
		
		try {
			// An index past the generated rounds is sent to Firebase Analytics as an exception
			// event; any error raised while reporting is printed and ignored, so play goes on.
			if(currentRoundNumber > rounds.size()-1)
				GameHelper.getInstance().logSelectContent(FirebaseAnalytics.getInstance(c), "exception", "Competition - "+getShortName(c)+" - currentRoundNumber>rounds.size()-1");
		} catch (Exception x) {
			x.printStackTrace();
		}
		
		// Once the final round is completed, further calls play nothing.
		if (!isLastRoundCompleted())
			rounds.get(currentRoundNumber).playMatches(c);
	}

	public void setParticipants(ArrayList<Team> participants) {
		// Replaces the reference rather than copying into it; League.orderTeams uses this to
		// install a sorted list.
		this.participants = participants;
	}
}
