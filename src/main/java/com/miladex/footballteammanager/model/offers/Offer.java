/*
 * Base type for contract offers made to a player: it stores the player, proposed salary, contract
 * years and a status code. Status codes up to 12 mean pending or a reason for rejection, and 71 to
 * 74 a kind of acceptance. decideOffer and getOfferStatusInString do nothing here and return no
 * text; subclasses override them to settle the offer and describe its status.
 */
package com.miladex.footballteammanager.model.offers;

import android.content.Context;

import com.miladex.footballteammanager.model.teams.Player;

import java.io.Serializable;

public class Offer implements Serializable {

    public static final int OFFER_STATUS_PENDING = 0;
    public static final int OFFER_STATUS_REJECTED = 1;
    public static final int OFFER_STATUS_REJECTED_AGE = 2;
    public static final int OFFER_STATUS_REJECTED_PAYMENT = 3;
    public static final int OFFER_STATUS_REJECTED_SALARY = 4;
    public static final int OFFER_STATUS_REJECTED_TEAM_LEVEL = 5;
    public static final int OFFER_STATUS_REJECTED_FREE_PLAYER_SALARY = 6;
    public static final int OFFER_STATUS_REJECTED_FREE_PLAYER_TEAM_LEVEL = 7;
    public static final int OFFER_STATUS_REJECTED_FREE_PLAYER_PAYMENT = 8;
    public static final int OFFER_STATUS_REJECTED_LOAN = 9;
    public static final int OFFER_STATUS_REJECTED_LOAN_PLAYER_ESSENTIAL = 10;
    public static final int OFFER_STATUS_REJECTED_LOAN_LAST_YEAR_CONTRACT = 11;
    public static final int OFFER_STATUS_REJECTED_LOAN_TEAM_LEVEL = 12;


    public static final int OFFER_STATUS_ACCEPTED = 71;
    public static final int OFFER_STATUS_ACCEPTED_HIRED_FOR_NEXT_SEASON = 72;
    public static final int OFFER_STATUS_ACCEPTED_FREE_PLAYER = 73;
    public static final int OFFER_STATUS_ACCEPTED_LOAN = 74;

    protected Player player;
    protected float salary;
    protected int years;
    /**
     * False until a subclass sets it in decideOffer.
     */
    protected boolean accepted;
    /**
     * Starts at 0 (OFFER_STATUS_PENDING) unless a subclass constructor sets it; subclasses may
     * also store codes of their own outside these constants.
     */
    protected int offerStatus;



    public Offer(Player player, float salary, int years) {
        this.player = player;
        this.salary = salary;
        this.years = years;
    }


    public int getOfferStatus() {
        return offerStatus;
    }

    public Player getPlayer() {
        return player;
    }


    public float getSalary() {
        return salary;
    }


    public int getYears() {
        return years;
    }


    public boolean isAccepted() {
        return accepted;
    }


    /**
     * True only for status 0, the pending code; a status set by a subclass constructor or by a
     * decision makes it false.
     */
    public boolean isPendingToDecideByAI() {
        return offerStatus == 0;
    }


    /**
     * Counter-offer: replaces the terms and puts the offer back to pending so it can be decided
     * again; accepted keeps its previous value.
     */
    public void modifyOffer(float salary, int years) {
        this.offerStatus = OFFER_STATUS_PENDING;
        this.salary = salary;
        this.years = years;
    }


    public void decideOffer(Context context) {
    }


    public String getOfferStatusInString(Context context) {
        return null;
    }
}
