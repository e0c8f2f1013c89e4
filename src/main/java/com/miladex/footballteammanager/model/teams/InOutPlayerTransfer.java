/*
 * Records one player movement into or out of a team: the player, the year, the other team's name
 * as text, a type code and the payment, all fixed at construction. getTypeStringResource turns the
 * type code into a display string resource.
 */
package com.miladex.footballteammanager.model.teams;

import com.miladex.footballteammanager.R;

public class InOutPlayerTransfer {

    /**
     * Values stored in type; getTypeStringResource maps each one to a label.
     */
    public final static int TRANSFER_TYPE_SIGNING = 0;
    public final static int TRANSFER_TYPE_SALE = 1;
    public final static int TRANSFER_TYPE_PROMOTION = 2;
    public final static int TRANSFER_TYPE_DISMISSAL = 3;
    public final static int TRANSFER_TYPE_CONTRACT_END = 4;
    public final static int TRANSFER_TYPE_RETIREMENT = 5;
    public final static int TRANSFER_TYPE_LOAN = 6;
    public final static int TRANSFER_TYPE_LOAN_END = 7;

    private Player player;
    /**
     * Stored as the other team's name, not as a Team object.
     */
    private String team;
    private float payment;
    private int year;
    private int type; // Signing, Sale, etc.

    /**
     * No range check: any int is accepted as type.
     */
    public InOutPlayerTransfer(Player player, int year, String team, int type, float payment){
        this.player = player;
        this.year = year;
        this.team = team;
        this.type = type;
        this.payment = payment;
    }

    public float getPayment() {
        return payment;
    }

    public Player getPlayer() {
        return player;
    }

    public String getTeam() {
        return team;
    }

    public int getType() {
        return type;
    }

    /**
     * Dismissal is shown with the "release" string. Any code outside 0–7 is labelled as a signing.
     */
    public int getTypeStringResource() {
        switch (type){
            case TRANSFER_TYPE_SIGNING:
                return R.string.signing;
            case TRANSFER_TYPE_SALE:
                return R.string.sale;
            case TRANSFER_TYPE_PROMOTION:
                return R.string.promotion;
            case TRANSFER_TYPE_DISMISSAL:
                return R.string.release;
            case TRANSFER_TYPE_CONTRACT_END:
                return R.string.contract_end;
            case TRANSFER_TYPE_RETIREMENT:
                return R.string.retirement;
            case TRANSFER_TYPE_LOAN:
                return R.string.on_loan;
            case TRANSFER_TYPE_LOAN_END:
                return R.string.loan_end;
            default:
                return R.string.signing;
        }
    }

    public int getYear() {
        return year;
    }
}
