/*
 * Holds one season's record for the manager's team: team name, country and division, a result
 * string per competition (league, national cup, champions cup) and played/win/draw/loss/goal
 * counts for each. init sets the team details and placeholder results,
 * updateSeasonWithTeamStatistics copies counters from a Team, and isTitleWon reads the result
 * strings to decide titles. The year is not stored here; getYear finds it by searching the
 * manager's ManagerHistory for this object.
 */
package com.miladex.footballteammanager.model.managerhistory;

import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.teams.Team;

public class SeasonStatistics {

    private String teamName;
    /**
     * 0 for first division, 1 for second, as passed to init; isTitleWon uses it to tell which
     * league code a first place counts under.
     */
    private int division;
    /**
     * Country code passed to init; ManagerHistory.portOldData fills it from the team's country.
     */
    private int countryType;

    /**
     * Holds " - " after init; only the exact string "1" is read as a title by isTitleWon, and any
     * other value is stored as given.
     */
    private String leagueResult;
    /**
     * League counters are a snapshot overwritten by updateSeasonWithTeamStatistics, not running
     * totals kept here.
     */
    private int leaguePlayed;
    private int leagueWin;
    private int leagueDraw;
    private int leagueLoss;
    private int leagueGF;
    private int leagueGA;
    private int leaguePoints;

    /**
     * National cup result and counters follow the same rules as the league ones, without points.
     */
    private String nationalCupResult;
    private int nationalCupPlayed;
    private int nationalCupWin;
    private int nationalCupDraw;
    private int nationalCupLoss;
    private int nationalCupGF;
    private int nationalCupGA;

    /**
     * Champions cup result and counters, with the same rules as the national cup.
     */
    private String championsCupResult;
    private int championsCupPlayed;
    private int championsCupWin;
    private int championsCupDraw;
    private int championsCupLoss;
    private int championsCupGF;
    private int championsCupGA;


    public int getChampionsCupDraw() {
        return championsCupDraw;
    }

    public int getChampionsCupGA() {
        return championsCupGA;
    }

    public int getChampionsCupGF() {
        return championsCupGF;
    }

    public int getChampionsCupLoss() {
        return championsCupLoss;
    }

    public int getChampionsCupPlayed() {
        return championsCupPlayed;
    }

    public String getChampionsCupResult() {
        return championsCupResult;
    }

    public int getChampionsCupWin() {
        return championsCupWin;
    }

    public int getCountryType() {
        return countryType;
    }

    public int getDivision() {
        return division;
    }

    public int getLeagueDraw() {
        return leagueDraw;
    }

    public int getLeagueGA() {
        return leagueGA;
    }

    public int getLeagueGF() {
        return leagueGF;
    }

    public int getLeagueLoss() {
        return leagueLoss;
    }

    public int getLeaguePlayed() {
        return leaguePlayed;
    }

    public int getLeaguePoints() {
        return leaguePoints;
    }

    public String getLeagueResult() {
        return leagueResult;
    }

    public int getLeagueWin() {
        return leagueWin;
    }

    public int getNationalCupDraw() {
        return nationalCupDraw;
    }

    public int getNationalCupGA() {
        return nationalCupGA;
    }

    public int getNationalCupGF() {
        return nationalCupGF;
    }

    public int getNationalCupLoss() {
        return nationalCupLoss;
    }

    public int getNationalCupPlayed() {
        return nationalCupPlayed;
    }

    public String getNationalCupResult() {
        return nationalCupResult;
    }

    public int getNationalCupWin() {
        return nationalCupWin;
    }

    public String getTeamName() {
        return teamName;
    }


    /**
     * Reverse lookup through the singleton Manager's history, a linear scan of its seasons by
     * reference; returns 0 if this object is not in that history, e.g. one built outside
     * initSeason.
     */
    public int getYear() {
        return Manager.getInstance().getManagerHistory().getYearOfSeason(this);
    }


    /**
     * Until this runs, the result strings are null and isTitleWon returns false for every
     * competition. The results start as " - ", and all counters keep their default 0.
     */
    public void init(String teamName, int countryType, int division) {
        this.teamName = teamName;
        this.countryType = countryType;
        this.division = division;

        leagueResult = " - ";
        nationalCupResult = " - ";
        championsCupResult = " - ";
    }


    /**
     * Codes 0 and 1 are the league, each counted only when division is 0 or 1 respectively; 3 is
     * the national cup and 4 the champions cup; any other code, including 2, gives false. E.g.
     * division 1 with leagueResult "1": code 1 gives true and code 0 gives false.
     */
    public boolean isTitleWon(int competition) {
        switch (competition) {
            // league title in first division
            case 0:
                if (division == 0) {
                    return leagueResult != null && leagueResult.equals("1");
                } else {
                    return false;
                }

            // league title in second division
            case 1:
                if (division == 1) {
                    return leagueResult != null && leagueResult.equals("1");
                } else {
                    return false;
                }

            case 3:
                return nationalCupResult != null && nationalCupResult.equals("1");

            case 4:
                return championsCupResult != null && championsCupResult.equals("1");

            default:
                return false;
        }
    }

    public void setChampionsCupDraw(int championsCupDraw) {
        this.championsCupDraw = championsCupDraw;
    }

    public void setChampionsCupGA(int championsCupGA) {
        this.championsCupGA = championsCupGA;
    }

    public void setChampionsCupGF(int championsCupGF) {
        this.championsCupGF = championsCupGF;
    }

    public void setChampionsCupLoss(int championsCupLoss) {
        this.championsCupLoss = championsCupLoss;
    }

    public void setChampionsCupPlayed(int championsCupPlayed) {
        this.championsCupPlayed = championsCupPlayed;
    }

    public void setChampionsCupResult(String championsCupResult) {
        this.championsCupResult = championsCupResult;
    }

    public void setChampionsCupWin(int championsCupWin) {
        this.championsCupWin = championsCupWin;
    }

    public void setLeagueDraw(int leagueDraw) {
        this.leagueDraw = leagueDraw;
    }

    public void setLeagueGA(int leagueGA) {
        this.leagueGA = leagueGA;
    }

    public void setLeagueGF(int leagueGF) {
        this.leagueGF = leagueGF;
    }

    public void setLeagueLoss(int leagueLoss) {
        this.leagueLoss = leagueLoss;
    }

    public void setLeaguePlayed(int leaguePlayed) {
        this.leaguePlayed = leaguePlayed;
    }

    public void setLeaguePoints(int leaguePoints) {
        this.leaguePoints = leaguePoints;
    }

    public void setLeagueResult(String leagueResult) {
        this.leagueResult = leagueResult;
    }

    public void setLeagueWin(int leagueWin) {
        this.leagueWin = leagueWin;
    }

    public void setNationalCupDraw(int nationalCupDraw) {
        this.nationalCupDraw = nationalCupDraw;
    }

    public void setNationalCupGA(int nationalCupGA) {
        this.nationalCupGA = nationalCupGA;
    }

    public void setNationalCupGF(int nationalCupGF) {
        this.nationalCupGF = nationalCupGF;
    }

    public void setNationalCupLoss(int nationalCupLoss) {
        this.nationalCupLoss = nationalCupLoss;
    }

    public void setNationalCupPlayed(int nationalCupPlayed) {
        this.nationalCupPlayed = nationalCupPlayed;
    }

    public void setNationalCupResult(String nationalCupResult) {
        this.nationalCupResult = nationalCupResult;
    }

    public void setNationalCupWin(int nationalCupWin) {
        this.nationalCupWin = nationalCupWin;
    }


    /**
     * Overwrites every counter with the team's current values rather than adding to them, so
     * calling it again just refreshes the snapshot; result strings and team details are left
     * unchanged.
     */
    public void updateSeasonWithTeamStatistics(Team team) {
        leaguePlayed = team.played;
        leagueWin = team.win;
        leagueDraw = team.draw;
        leagueLoss = team.loss;
        leagueGF = team.gf;
        leagueGA = team.ga;
        leaguePoints = team.points;

        nationalCupPlayed = team.nationalCupPlayed;
        nationalCupWin = team.nationalCupWin;
        nationalCupDraw = team.nationalCupDraw;
        nationalCupLoss = team.nationalCupLoss;
        nationalCupGF = team.nationalCupGF;
        nationalCupGA = team.nationalCupGA;

        championsCupPlayed = team.championsCupPlayed;
        championsCupWin = team.championsCupWin;
        championsCupDraw = team.championsCupDraw;
        championsCupLoss = team.championsCupLoss;
        championsCupGF = team.championsCupGF;
        championsCupGA = team.championsCupGA;
    }
}
