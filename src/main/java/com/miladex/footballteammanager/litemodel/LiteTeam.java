/*
 * Holds one team's name, tactic string, cash and stadium figures, plus its players split into
 * three lists: lineup, reserves and others. The constructor sets name, cash and tactic and creates
 * the empty lists. The stadium figures stay 0 until setStadiumStats runs.
 */
package com.miladex.footballteammanager.litemodel;

import java.util.ArrayList;

public class LiteTeam {
    private String name, tactic;
    private float cash;
    private int stadiumCapacity, stadiumWCs, stadiumShops, stadiumParking;
    /**
     * Each list is returned directly by its getter, so callers share it and can modify it. Adding
     * the same player to more than one list is not detected.
     */
    private ArrayList<LitePlayer> lineupPlayers, reservePlayers, otherPlayers;

    public LiteTeam(String name, float cash, String tactic) {
        this.name = name;
        this.cash = cash;
        this.tactic = tactic;
        lineupPlayers = new ArrayList<>();
        reservePlayers = new ArrayList<>();
        otherPlayers = new ArrayList<>();
    }

    public void addLineupPlayer(LitePlayer litePlayer) {
        lineupPlayers.add(litePlayer);
    }

    public void addOtherPlayer(LitePlayer litePlayer) {
        otherPlayers.add(litePlayer);
    }

    public void addReservePlayer(LitePlayer litePlayer) {
        reservePlayers.add(litePlayer);
    }

    public float getCash() {
        return cash;
    }

    public ArrayList<LitePlayer> getLineupPlayers() {
        return lineupPlayers;
    }

    public String getName() {
        return name;
    }

    public ArrayList<LitePlayer> getOtherPlayers() {
        return otherPlayers;
    }

    public ArrayList<LitePlayer> getReservePlayers() {
        return reservePlayers;
    }

    public int getStadiumCapacity() {
        return stadiumCapacity;
    }

    public int getStadiumParking() {
        return stadiumParking;
    }

    public int getStadiumShops() {
        return stadiumShops;
    }

    public int getStadiumWCs() {
        return stadiumWCs;
    }

    public String getTactic() {
        return tactic;
    }

    /**
     * The parameter order is capacity, parking, shops, WCs, which differs from the field
     * declaration order of WCs, shops, parking.
     */
    public void setStadiumStats(int capacity, int parking, int shops, int wCs) {
        this.stadiumCapacity = capacity;
        this.stadiumParking = parking;
        this.stadiumShops = shops;
        this.stadiumWCs = wCs;
    }
}
