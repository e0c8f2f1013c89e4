/*
 * Acts as the root container for a set of countries plus two separate player lists, free players
 * and legends. Each add method appends to its list without checking for null or duplicates.
 */
package com.miladex.footballteammanager.litemodel;

import java.util.ArrayList;

public class LiteData {
    private ArrayList<LiteCountry> countries;
    private ArrayList<LitePlayer> freePlayers;
    private ArrayList<LitePlayer> legends;

    public LiteData() {
        countries = new ArrayList<>();
        freePlayers = new ArrayList<>();
        legends = new ArrayList<>();
    }

    public void addCountry(LiteCountry country) {
        countries.add(country);
    }

    public void addFreePlayer(LitePlayer player) {
        freePlayers.add(player);
    }

    public void addLegend(LitePlayer legend) {
        legends.add(legend);
    }

    /**
     * The getters hand out the internal lists rather than copies.
     */
    public ArrayList<LiteCountry> getCountries() {
        return countries;
    }

    public ArrayList<LitePlayer> getFreePlayers() {
        return freePlayers;
    }

    public ArrayList<LitePlayer> getLegends() {
        return legends;
    }
}
