/*
 * Holds a country's name, numeric type and the leagues added to it, in insertion order with
 * duplicates allowed.
 */
package com.miladex.footballteammanager.litemodel;

import java.util.ArrayList;

public class LiteCountry {
    private String name;
    private int type;
    private ArrayList<LiteLeague> leagues;

    public LiteCountry(int type, String name) {
        this.name = name;
        this.type = type;
        leagues = new ArrayList<>();
    }

    public void addLeague(LiteLeague league) {
        leagues.add(league);
    }

    /**
     * Returns the internal list itself, so changes made by callers show up here.
     */
    public ArrayList<LiteLeague> getLeagues() {
        return leagues;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
