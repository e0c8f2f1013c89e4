/*
 * Holds one player's contract, rating and appearance data as plain fields. The constructor fills
 * the identity and contract values. The stats and appearance indices stay at zero until setStats
 * and setImageComposition are called, so reading a player built but not yet given them returns
 * zeros.
 */
package com.miladex.footballteammanager.litemodel;

public class LitePlayer {
    /**
     * Every int field here defaults to 0 until it is assigned.
     */
    private int number, age, baseLevel, statGoalkeeper, statDefense, statPass, statFinishing, statShot, statDribble, shirtType, skinType, mouthAndNoseType, eyesType, hairType, contractYears, position;
    private String name;
    private float salary, value;

    /**
     * The argument order differs from the field declarations: salary and value come after
     * baseLevel, and contractYears and position come last.
     */
    public LitePlayer(int number, String name, int age, int baseLevel, float salary, float value, int contractYears, int position) {
        this.number = number;
        this.name = name;
        this.age = age;
        this.baseLevel = baseLevel;
        this.salary = salary;
        this.value = value;
        this.contractYears = contractYears;
        this.position = position;
    }

    public int getAge() {
        return age;
    }

    public int getBaseLevel() {
        return baseLevel;
    }

    public int getContractYears() {
        return contractYears;
    }

    public int getEyesType() {
        return eyesType;
    }

    public int getHairType() {
        return hairType;
    }

    public int getMouthAndNoseType() {
        return mouthAndNoseType;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public int getPosition() { return position; }

    public float getSalary() {
        return salary;
    }

    public int getShirtType() {
        return shirtType;
    }

    public int getSkinType() {
        return skinType;
    }

    public int getStatDefense() {
        return statDefense;
    }

    public int getStatDribble() {
        return statDribble;
    }

    public int getStatFinishing() {
        return statFinishing;
    }

    public int getStatGoalkeeper() {
        return statGoalkeeper;
    }

    public int getStatPass() {
        return statPass;
    }

    public int getStatShot() {
        return statShot;
    }

    public float getValue() {
        return value;
    }

    /**
     * Sets all five appearance indices at once; the values are stored as given, with no range
     * check.
     */
    public void setImageComposition(int shirtType, int skinType, int mouthAndNoseType, int eyesType, int hairType) {
        this.shirtType = shirtType;
        this.skinType = skinType;
        this.mouthAndNoseType = mouthAndNoseType;
        this.eyesType = eyesType;
        this.hairType = hairType;
    }

    /**
     * The parameter order is goalkeeper, defense, pass, finishing, shot, dribble. Swapping two
     * ints here still compiles, so callers must match this order exactly.
     */
    public void setStats(int statGoalkeeper, int statDefense, int statPass, int statFinishing, int statShot, int statDribble) {
        this.statGoalkeeper = statGoalkeeper;
        this.statDefense = statDefense;
        this.statPass = statPass;
        this.statFinishing = statFinishing;
        this.statShot = statShot;
        this.statDribble = statDribble;
    }
}
