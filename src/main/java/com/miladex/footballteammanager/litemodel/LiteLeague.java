/*
 * Holds a league's name, numeric type and its participating teams, in the order they were added.
 */
package com.miladex.footballteammanager.litemodel;

import java.util.ArrayList;

public class LiteLeague {
    private String name;
    private int type;
    /**
     * This field is protected, so subclasses can reach the team list directly; getParticipants
     * returns this same list.
     */
    protected ArrayList<LiteTeam> participants;

    public LiteLeague(String name, int type) {
        this.name = name;
        this.type = type;
        participants = new ArrayList<>();
    }

    public void addTeam(LiteTeam team) {
        participants.add(team);
    }

    public String getName() {
        return name;
    }

    public ArrayList<LiteTeam> getParticipants() {
        return participants;
    }

    public int getType() {
        return type;
    }
}
