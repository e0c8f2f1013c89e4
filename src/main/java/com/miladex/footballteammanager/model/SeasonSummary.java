/*
 * Public-field record of one team's season outcome, with every value held as a string.
 */
package com.miladex.footballteammanager.model;

public class SeasonSummary {
    public String teamName;
    public String division;
    public String leagueResult;
    public String nationalCupResult;
    public String championsCupResult;
}
