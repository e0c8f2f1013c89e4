/*
 * Public-field record summarising one manager's game, with most values held as strings and no
 * behaviour of its own.
 */
package com.miladex.footballteammanager.model;

public class ManagerPreview {
    public int id;
    public String name;
    public String playerName;
    public String cash;
    public String teamName;
    public String competition;
    public String round;
    public String season;
    public int titles;
    public int databaseMode;
    public int managerMode;
}
