/*
 * Keeps a manager's career record as a map from season year to SeasonStatistics, and counts titles
 * from it. Seasons are added with initSeason or, for older saves, rebuilt from SeasonSummary
 * entries by portOldData. After clean the map is null. getSeason, getSeasons, initSeason and both
 * title counters first call safeInitSeasonForAvoidCrashInOldSaveGames, so a null map is replaced
 * by an empty one before use.
 */
package com.miladex.footballteammanager.model.managerhistory;

import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.SeasonSummary;

import java.util.HashMap;
import java.util.Map;

public class ManagerHistory {

    /**
     * Keyed by season year with one entry per year, so a later initSeason for the same year
     * replaces the earlier entry.
     */
    private HashMap<Integer, SeasonStatistics> seasons;

    public ManagerHistory() {
        seasons = new HashMap<>();
    }

    /**
     * Empties the map and then drops it; the next call that runs the null-safe init starts from a
     * new empty map.
     */
    public void clean() {
        if (seasons != null) {
            seasons.clear();
        }
        seasons = null;
    }

    public int getNumberOfTitlesWon() {
        safeInitSeasonForAvoidCrashInOldSaveGames();

        int titlesWon = 0;
        // Each season adds up to three titles, and a second-division league win (competition 1) is
        // not counted. E.g. a season in division 0 with both the league and the national cup won
        // adds 2.
        for (int key : seasons.keySet()) {
            // 4 = champions cup, 3 = national cup, 0 = league
            if (seasons.get(key).isTitleWon(4)) {
                titlesWon++;
            }
            if (seasons.get(key).isTitleWon(3)) {
                titlesWon++;
            }
            if (seasons.get(key).isTitleWon(0)) {
                titlesWon++;
            }
        }

        return titlesWon;
    }

    public SeasonStatistics getSeason(int year) {
        safeInitSeasonForAvoidCrashInOldSaveGames();
        // Returns null when no season was recorded for that year.
        return seasons.get(year);
    }


    public HashMap<Integer, SeasonStatistics> getSeasons() {
        safeInitSeasonForAvoidCrashInOldSaveGames();
        // Returns the field itself, so changes callers make to this map change this history.
        return seasons;
    }


    public int getYearOfSeason(SeasonStatistics season) {
        // Matches by reference, not equals, so only the exact object stored in the map is found; 0
        // is returned when it is absent.
        for (Map.Entry<Integer, SeasonStatistics> entry : seasons.entrySet()) {
            if (entry.getValue() == season) {
                return entry.getKey();
            }
        }
        return 0;
    }


    public void initSeason(int year, String teamName, int countryOfTeam, int divisionNumber) {
        safeInitSeasonForAvoidCrashInOldSaveGames();

        SeasonStatistics newSeason = new SeasonStatistics();
        newSeason.init(teamName, countryOfTeam, divisionNumber);
        // put replaces any season already stored under this year.
        seasons.put(year, newSeason);
    }

    public void portOldData(HashMap<Integer, SeasonSummary> seasonsSummaries) {
        // Converts each old summary into a new SeasonStatistics under the same year, with the
        // team's country looked up by team name in the manager's game data.
        for (int year : seasonsSummaries.keySet()) {
            String teamName = seasonsSummaries.get(year).teamName;

            int division;
            // Only these two second-division labels map to division 1; any other label becomes 0,
            // which decides which league code isTitleWon treats as a title.
            if (seasonsSummaries.get(year).division.equals("2nd Div.") || seasonsSummaries.get(year).division.equals("2º Div.")) {
                division = 1;
            } else {
                division = 0;
            }

            int countryOfTeam = Manager.getInstance().getData().getCountryOfTeam(teamName);

            initSeason(year, seasonsSummaries.get(year).teamName, countryOfTeam, division);

            getSeason(year).setLeagueResult(seasonsSummaries.get(year).leagueResult + null != null ? seasonsSummaries.get(year).leagueResult : " - ");
            getSeason(year).setNationalCupResult(seasonsSummaries.get(year).nationalCupResult + null != null ? seasonsSummaries.get(year).nationalCupResult : " - ");
            getSeason(year).setChampionsCupResult(seasonsSummaries.get(year).championsCupResult + null != null ? seasonsSummaries.get(year).championsCupResult : " - ");
        }
    }


    /**
     * Restores an empty map whenever the field is null, as it is after clean.
     */
    public void safeInitSeasonForAvoidCrashInOldSaveGames() {
        if (seasons == null) {
            seasons = new HashMap<>();
        }
    }


    /**
     * Same tally as the no-argument version but for a single year; a year with no entry gives 0.
     */
    public int getNumberOfTitlesWon(int year) {
        safeInitSeasonForAvoidCrashInOldSaveGames();

        int titlesWon = 0;

        if (seasons.containsKey(year)) {
            if (seasons.get(year).isTitleWon(4)) {
                titlesWon++;
            }

            if (seasons.get(year).isTitleWon(3)) {
                titlesWon++;
            }

            if (seasons.get(year).isTitleWon(0)) {
                titlesWon++;
            }
        }

        return titlesWon;
    }
}
