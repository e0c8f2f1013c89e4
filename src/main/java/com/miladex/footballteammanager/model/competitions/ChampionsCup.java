/*
 * Runs the champions cup as a two-leg knockout that reuses the cup's draw and round generation. It
 * tags its rounds with the champions cup round type and can filter its entrants by country. After
 * each tie it reports the surviving teams as news in league 0 of the manager's country.
 */
package com.miladex.footballteammanager.model.competitions;

import android.content.Context;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.teams.Country;
import com.miladex.footballteammanager.model.teams.Team;

import java.io.Serializable;
import java.util.ArrayList;

public class ChampionsCup extends Cup implements Serializable {
	public ChampionsCup(Context c, int competitionType, Country country) {
		super(c, competitionType, country);
		// Runs after the Cup constructor has set the national cup type, so every round
		// generateRound creates from now on gets the champions cup prefix in Round.
		roundsType = Round.ROUND_TYPE_CHAMPIONS_CUP;
	}
	
	public ArrayList<Team> getParticipantsOfCountry(int countryType) {
		ArrayList<Team> teams = new ArrayList();
		
		for(Team team : getParticipants())
			if(team.getLeague().getCountry().getType() == countryType)
				teams.add(team);
		
		return teams;
	}
	
	/**
	 * Remove teams that are eliminated. To be called when the round finishes
	 */
	@Override
	public void removeEliminatedTeams(Context c) {
		// Index 1 is the second leg built by generateRound, so this must only run after a two-leg
		// phase; the final phase holds a single round and has no index 1.
		for(Match match : currentPhaseRounds.get(1).getMatches()) {
			participants.remove(match.getEliminatedTeam());
		}
		
		String stringNews = c.getString(R.string.championsCupQualified);
		for(int i=0; i<participants.size(); i++) {
			Team team = participants.get(i);
			stringNews += " " + team.getName();
			if(i < participants.size() - 1)
				stringNews += ",";
		}
		stringNews += ".";
			
		// The news goes to the champions cup list, not the national cup list that Cup writes to.
		Manager.getInstance().getTeam().getLeague().getCountry().getLeague(0).addChampionsCupNew(stringNews);
	}
}
