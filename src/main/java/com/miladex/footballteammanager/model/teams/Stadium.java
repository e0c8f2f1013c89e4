/*
 * Models a team's stadium: facility counts, ticket price, and at most one pending upgrade per
 * facility (capacity, parking, shops, WCs). generate seeds the counts from an ability value, or
 * setStats sets them directly. The add*Upgrade methods schedule an upgrade whose total cost is
 * split across rounds. advanceUpgrades then uses up those rounds, applies finished upgrades,
 * raises alerts on Manager, may store a perfect-stadium flag in PreferenceStore, and books the
 * summed cost as one team expense.
 */
package com.miladex.footballteammanager.model.teams;

import storage.PreferenceStore;

import android.content.Context;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;

import java.io.Serializable;

/**
 * Every field is a primitive, so Java serialization of this class captures the whole stadium,
 * including upgrades still in progress.
 */
public class Stadium implements Serializable {

    /* Parameters */
    public static final int MAX_CAPACITY = 150000;
    /**
     * These maxima are the thresholds of the perfect-stadium check in advanceUpgrades and the
     * divisors of the ratio getters; assignments in this class do not cap values at them.
     */
    public static final int MAX_PARKING = 20000;
    public static final int MAX_SHOPS = 50;
    public static final int MAX_WCS = 100;
    /**
     * setTicketPrice stores its argument as given; this class does not check it against these
     * bounds.
     */
    public static final int MAX_TICKET_PRICE = 60;
    public static final int MIN_TICKET_PRICE = 5;

    /* Members */
    private int capacity;
    private int ticketPrice;
    private int parking;
    private int shops;
    private int wcs;
    /**
     * Per facility, RoundsLeft > 0 means an upgrade is in progress, and 0 means none is pending.
     */
    private int upgradeCapacityAmount;
    private float upgradeCapacityCostPerRound;
    private int upgradeCapacityRoundsLeft;
    private int upgradeParkingAmount;
    private float upgradeParkingCostPerRound;
    private int upgradeParkingRoundsLeft;
    private int upgradeShopsAmount;
    private float upgradeShopsCostPerRound;
    private int upgradeShopsRoundsLeft;
    private int upgradeWCsAmount;
    private float upgradeWCsCostPerRound;
    private int upgradeWCsRoundsLeft;

    /**
     * Facility counts stay 0 until generate or setStats runs.
     */
    public Stadium() {
        ticketPrice = 20;
    }

    /**
     * Replaces any pending capacity upgrade rather than adding to it. The per-round cost is
     * rounded to 1 decimal, so a cost of 100 over 3 rounds is charged as 33.3 three times (99.9 in
     * total). With upgradeRounds 0, rounds left stays 0, so the upgrade is never applied or
     * charged.
     */
    public void addCapacityUpgrade(int upgradeAmount, float upgradeCost, int upgradeRounds) {
        upgradeCapacityAmount = upgradeAmount;
        upgradeCapacityCostPerRound = GameHelper.getInstance().roundTo(upgradeCost / upgradeRounds, 1);
        upgradeCapacityRoundsLeft = upgradeRounds;
    }

    public void addParkingUpgrade(int upgradeAmount, float upgradeCost, int upgradeRounds) {
        upgradeParkingAmount = upgradeAmount;
        upgradeParkingCostPerRound = GameHelper.getInstance().roundTo(upgradeCost / upgradeRounds, 1);
        upgradeParkingRoundsLeft = upgradeRounds;
    }

    public void addShopsUpgrade(int upgradeAmount, float upgradeCost, int upgradeRounds) {
        upgradeShopsAmount = upgradeAmount;
        upgradeShopsCostPerRound = GameHelper.getInstance().roundTo(upgradeCost / upgradeRounds, 1);
        upgradeShopsRoundsLeft = upgradeRounds;
    }

    public void addWCsUpgrade(int upgradeAmount, float upgradeCost, int upgradeRounds) {
        upgradeWCsAmount = upgradeAmount;
        upgradeWCsCostPerRound = GameHelper.getInstance().roundTo(upgradeCost / upgradeRounds, 1);
        upgradeWCsRoundsLeft = upgradeRounds;
    }

    /**
     * Each loop pass advances all four upgrades by one round. For example, a capacity upgrade with
     * 3 rounds left and roundsToAdvance 5 is charged on passes 1–3, applied on pass 3, and skipped
     * afterwards.
     */
    public void advanceUpgrades(Context context, int roundsToAdvance) {
        float totalUpgradesCost = 0;
        for (int i = 0; i < roundsToAdvance; i++) {
            // Capacity
            if (upgradeCapacityRoundsLeft > 0) {
                upgradeCapacityRoundsLeft--;
                totalUpgradesCost += upgradeCapacityCostPerRound;
                if (upgradeCapacityRoundsLeft == 0) {
                    capacity += upgradeCapacityAmount;
                    Manager.getInstance().setStadiumUpgradeCapacityFinishedAlert(true);
                    // The check runs after every completion, so whichever upgrade finishes last,
                    // with all four facilities at their maximum, sets the flag.
                    if (capacity >= MAX_CAPACITY
                            && parking >= MAX_PARKING
                            && shops >= MAX_SHOPS
                            && wcs >= MAX_WCS) {
                        PreferenceStore.getInstance().putBoolean(context, "achievement_perfect_stadium", true);
                    }
                }
            }
            // Parking
            if (upgradeParkingRoundsLeft > 0) {
                upgradeParkingRoundsLeft--;
                totalUpgradesCost += upgradeParkingCostPerRound;
                if (upgradeParkingRoundsLeft == 0) {
                    parking += upgradeParkingAmount;
                    Manager.getInstance().setStadiumUpgradeParkingFinishedAlert(true);
                    if (capacity >= MAX_CAPACITY
                            && parking >= MAX_PARKING
                            && shops >= MAX_SHOPS
                            && wcs >= MAX_WCS) {
                        PreferenceStore.getInstance().putBoolean(context, "achievement_perfect_stadium", true);
                    }
                }
            }
            // Shops
            if (upgradeShopsRoundsLeft > 0) {
                upgradeShopsRoundsLeft--;
                totalUpgradesCost += upgradeShopsCostPerRound;
                if (upgradeShopsRoundsLeft == 0) {
                    shops += upgradeShopsAmount;
                    Manager.getInstance().setStadiumUpgradeShopsFinishedAlert(true);
                    if (capacity >= MAX_CAPACITY
                            && parking >= MAX_PARKING
                            && shops >= MAX_SHOPS
                            && wcs >= MAX_WCS) {
                        PreferenceStore.getInstance().putBoolean(context, "achievement_perfect_stadium", true);
                    }
                }
            }
            // WCs
            if (upgradeWCsRoundsLeft > 0) {
                upgradeWCsRoundsLeft--;
                totalUpgradesCost += upgradeWCsCostPerRound;
                if (upgradeWCsRoundsLeft == 0) {
                    wcs += upgradeWCsAmount;
                    Manager.getInstance().setStadiumUpgradeWCsFinishedAlert(true);
                    if (capacity >= MAX_CAPACITY
                            && parking >= MAX_PARKING
                            && shops >= MAX_SHOPS
                            && wcs >= MAX_WCS) {
                        PreferenceStore.getInstance().putBoolean(context, "achievement_perfect_stadium", true);
                    }
                }
            }
        }
        // When several rounds are advanced at once, the expense is labelled " - " instead of the
        // current round's name.
        String roundString = (roundsToAdvance > 1) ? " - " : Manager.getInstance().getCalendar().getCurrentRoundNameWithPreposition();
        // Produces one combined expense per call, only when something was charged; with
        // roundsToAdvance 0 nothing is recorded.
        if (totalUpgradesCost > 0) {
            Manager.getInstance().getTeam().addExpense(roundString, context.getString(R.string.expense_stadium_upgrade), GameHelper.getInstance().roundTo(totalUpgradesCost, 1));
        }
    }

    public void generate(int manualTeamAbility) {
        // Worked example: ability 50 gives about 1629, and the capacity is then drawn near [1466,
        // 1710]. If 1600 is drawn, parking is 330 floored to 0, shops is round(0.32) = 0, and wcs
        // is 3 floored to 0. The minimums below then raise these to 500, 1 and 5.
        capacity = (int) getInterpolatedStadiumCapacity(manualTeamAbility);
        capacity = GameHelper.getInstance().nextIntInRange((int) (capacity * 0.9), (int) (capacity * 1.05));
        // Adding 50 before the integer division rounds to the nearest 100, e.g. 1649 → 1600 and
        // 1650 → 1700.
        capacity = ((capacity + 50) / 100) * 100;
        parking = ((int) (capacity * 0.05) + 250);
        // Integer division floors parking to a multiple of 500; wcs below is floored to a multiple
        // of 5 the same way.
        parking = (parking / 500) * 500;
        shops = (int) Math.round(capacity * 0.0002);
        wcs = (int) Math.round(2.5 + capacity * 0.0005);
        wcs = (Math.round(wcs) / 5) * 5;

        // The minimums are applied after parking, shops and wcs have been derived, so those values
        // come from the unclamped capacity.
        if (capacity < 1000) {
            capacity = 1000;
        }
        if (parking < 500) {
            parking = 500;
        }
        if (shops < 1) {
            shops = 1;
        }
        if (wcs < 5) {
            wcs = 5;
        }
    }

    public int getCapacity() {
        return capacity;
    }

    /**
     * Picks the image from the highest threshold the capacity reaches; anything below 10000 uses
     * the smallest image.
     */
    public int getImage() {
        if (capacity >= 100000) {
            return R.drawable.stadium_100000;
        } else if (capacity >= 50000) {
            return R.drawable.stadium_50000;
        } else if (capacity >= 10000) {
            return R.drawable.stadium_10000;
        } else {
            return R.drawable.stadium_1000;
        }
    }

    public float getInterpolatedStadiumCapacity(int manualTeamAbility) {
        // An exponential curve: ability 0 gives about 10, and each ability point multiplies the
        // result by about 1.107.
        return (float) (10.18994 * Math.pow(Math.E, 0.10149 * manualTeamAbility));
    }

    public int getParking() {
        return parking;
    }

    public float getParkingFactorForTicketsSold() {
        // A ratio of parking to its maximum, e.g. 500 parking gives 0.025; it can exceed 1 if
        // parking passes MAX_PARKING.
        return (float) parking / MAX_PARKING;
    }

    public int getShops() {
        return shops;
    }

    public float getShopsRevenue() {
        // The base value reaches 0.5 at MAX_SHOPS and is then varied by ±30%; e.g. 10 shops give
        // base 0.1 and a result between 0.07 and 0.13, rounded to 2 decimals.
        float baseRevenue = ((float) shops / MAX_SHOPS) * 0.5f;
        float rawRevenue = GameHelper.getInstance().nextFloatInRange(baseRevenue * 0.7f, baseRevenue * 1.3f);
        return GameHelper.getInstance().roundTo(rawRevenue, 2);
    }

    public int getTicketPrice() {
        return ticketPrice;
    }

    public int getUpgradeCapacityAmount() {
        return upgradeCapacityAmount;
    }

    public int getUpgradeCapacityRoundsLeft() {
        return upgradeCapacityRoundsLeft;
    }

    public int getUpgradeParkingAmount() {
        return upgradeParkingAmount;
    }

    public int getUpgradeParkingRoundsLeft() {
        return upgradeParkingRoundsLeft;
    }

    public int getUpgradeShopsAmount() {
        return upgradeShopsAmount;
    }

    public int getUpgradeShopsRoundsLeft() {
        return upgradeShopsRoundsLeft;
    }

    public int getUpgradeWcsAmount() {
        return upgradeWCsAmount;
    }

    public int getUpgradeWcsRoundsLeft() {
        return upgradeWCsRoundsLeft;
    }

    public float getWCsFactorForTicketsSold() {
        return (float) wcs / MAX_WCS;
    }

    public int getWcs() {
        return wcs;
    }

    /**
     * Skips generate's rounding and minimums and leaves pending upgrades untouched.
     */
    public void setStats(int capacity, int parking, int shops, int wcs) {
        this.capacity = capacity;
        this.parking = parking;
        this.shops = shops;
        this.wcs = wcs;
    }

    public void setTicketPrice(int ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

}
