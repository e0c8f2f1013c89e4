/*
 * Models one football player: appearance, position, skill stats, contract and money, morale,
 * season and career counts, injuries, suspensions and training. The two-team-aware constructor
 * rolls a new player through generate(), which draws age, then contract, value and salary, then
 * stats, then face parts. During a season the match code calls the count, card, injury and
 * advanceRound methods. advanceSeason then ages the player, clears season counts, runs the
 * contract down and may free, retire or renew him, then applies training. Much of this reads the
 * player's Team, the Manager singleton and the random source in GameHelper, so most methods need a
 * team set.
 */
package com.miladex.footballteammanager.model.teams;

import android.content.Context;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;

import java.io.Serializable;

/**
 * Implements Serializable, so every non-transient field, including the Team reference, is written
 * out with the player.
 */
public class Player implements Serializable {

    /**
     * Skin codes stored in skinType; generatePlayerImage picks one and getPlayerImageSkin maps it
     * to a drawable.
     */
    public static final int PLAYER_SKIN_WHITE = 0;
    public static final int PLAYER_SKIN_BROWN = 1;
    public static final int PLAYER_SKIN_BROWN_PLUS = 2;
    public static final int PLAYER_SKIN_BLACK = 3;

    /**
     * The only shirt code; generatePlayerImage always assigns it.
     */
    public static final int PLAYER_SHIRT_DEFAULT = 0;

    /**
     * Mouth and nose codes run 0 to 6 but are not ordered by serious or smile;
     * getPlayerImageMouthAndNose maps each to its own drawable.
     */
    public static final int PLAYER_MOUTH_NOSE_SERIOUS_0 = 0;
    public static final int PLAYER_MOUTH_NOSE_SERIOUS_1 = 1;
    public static final int PLAYER_MOUTH_NOSE_SMILE_0 = 2;
    public static final int PLAYER_MOUTH_NOSE_SERIOUS_2 = 3;
    public static final int PLAYER_MOUTH_NOSE_SMILE_1 = 4;
    public static final int PLAYER_MOUTH_NOSE_SMILE_2 = 5;
    public static final int PLAYER_MOUTH_NOSE_SMILE_3 = 6;

    /**
     * Eye codes stored in eyesType; a type no switch matches leaves the default brown code.
     */
    public static final int PLAYER_EYES_BLUE = 0;
    public static final int PLAYER_EYES_GREEN = 1;
    public static final int PLAYER_EYES_BROWN = 2;

    /**
     * Hair codes 0 to 8 stored in hairType; bald maps to the empty hair drawable.
     */
    public static final int PLAYER_HAIR_LIGHT_BROWN = 0;
    public static final int PLAYER_HAIR_BROWN = 1;
    public static final int PLAYER_HAIR_BLACK = 2;
    public static final int PLAYER_HAIR_SHAVEN = 3;
    public static final int PLAYER_HAIR_CURLY_BLACK = 4;
    public static final int PLAYER_HAIR_CURLY_BROWN = 5;
    public static final int PLAYER_HAIR_RED = 6;
    public static final int PLAYER_HAIR_BALD = 7;
    public static final int PLAYER_HAIR_BLOND = 8;

    /**
     * Position codes 0 to 3; this order matches the lineup order goalkeeper, defenders,
     * midfielders, forwards used by checkIfPlayerIsInNaturalPosition.
     */
    public static final int PLAYER_POSITION_GOALKEEPER = 0;
    public static final int PLAYER_POSITION_DEFENDER = 1;
    public static final int PLAYER_POSITION_MIDFIELDER = 2;
    public static final int PLAYER_POSITION_FORWARD = 3;

    private String name;
    /**
     * Skill level on a 1 to 99 scale once updateBaseLevelAndValue has run; it drives stats, value,
     * salary and real level.
     */
    private int baseLevel;
    private int age;
    /**
     * Ceiling for training; only setTopPossibleLevel sets it, so it stays 0 unless a caller sets
     * it.
     */
    private int topPossibleLevel;
    private int position;
    private int shirtType;
    private int skinType;
    private int mouthAndNoseType;
    private int eyesType;
    private int hairType;
    /**
     * Salary and value are floats in the game's money unit; both have a floor of 0.1 when drawn.
     */
    private float salary;
    private float value;
    private Team team;
    /**
     * Stored morale before the psychologist bonus that getMorale adds; updateMorale keeps it in 0
     * to 99.
     */
    private int morale;
    /**
     * Full contract length; remainingContractYears counts down once per season from it.
     */
    private int contractYears;
    private int remainingContractYears;
    /**
     * Season counts per competition, cleared in advanceSeason; the career fields below grow
     * alongside and are never cleared here.
     */
    public int goals;
    public int matches;
    public int nationalCupMatches;
    public int nationalCupGoals;
    public int championsCupMatches;
    public int championsCupGoals;
    /**
     * Rounds already served injured this season, as opposed to injuredRoundsLeft, the rounds still
     * to serve.
     */
    private int injuredRounds;
    private int injuredRoundsLeft;
    private int yellowCards;
    /**
     * Suspension rounds for competitions 1 and 2 share this counter; competition 3 uses
     * internationalExcludedRoundsLeft.
     */
    private int excludedRoundsLeft;
    private int redCards;
    private int internationalExcludedRoundsLeft;
    /**
     * When true, advanceSeason runs ten training steps for this player.
     */
    private boolean training;
    private boolean transferable;
    private boolean loanable;
    private int number;
    private int statGoalkeeper, statDefense, statPass, statFinishing, statShot, statDribble;

    public int careerLeagueGoals, careerLeagueMatches, careerNationalCupGoals, careerNationalCupMatches, careerChampionsCupGoals, careerChampionsCupMatches;

    /**
     * Bare constructor: sets no team, number, age, contract, stats or image, so the caller must
     * fill these with the setters. Morale starts at 80.
     */
    public Player(String name, int baseLevel, int position) {
        this.name = name;
        this.baseLevel = baseLevel;
        this.morale = 80;
        this.position = position;
        this.goals = 0;
    }

    /**
     * Needs a non-null team: the shirt number comes from the team for this position, and
     * generate() reads the team's league country. The team must be assigned before generate() runs
     * for that reason.
     */
    public Player(String name, int baseLevel, int position, Team team) {
        this.name = name;
        this.baseLevel = baseLevel;
        this.morale = 80;
        this.position = position;
        this.team = team;
        this.goals = 0;
        number = team.getNextFreeNumber(position);

        generate();
    }

    public static int getRandomPosition() {
        // Draws a position code from 0 to 3 through GameHelper.
        return GameHelper.getInstance().nextIntInRange(0, 3);
    }

    /**
     * Competition 1 bumps league goals, 2 the national cup, 3 the champions cup; each also bumps
     * the matching career count. Any other value changes nothing.
     */
    public void addGoal(int competition) {
        switch (competition) {
            case 1:
                this.goals++;
                careerLeagueGoals++;
                break;

            case 2:
                this.nationalCupGoals++;
                careerNationalCupGoals++;
                break;

            case 3:
                this.championsCupGoals++;
                careerChampionsCupGoals++;
                break;
        }
    }

    public void addInjury(Context context) {
        // Base length 2 to 5 rounds, then up to three chained rolls can add more. Each later roll
        // happens only if the one before passed, so long injuries need all earlier rolls to hit.
        int rounds = GameHelper.getInstance().nextIntInRange(2, 5);
        if (GameHelper.getInstance().nextIntInRange(1, 10) > 7) {
            // Add more rounds of injury
            rounds = rounds + GameHelper.getInstance().nextIntInRange(1, 10);

            if (GameHelper.getInstance().nextIntInRange(1, 10) > 5) {
                // Add more rounds of injury
                rounds = rounds + GameHelper.getInstance().nextIntInRange(1, 10);

                if (GameHelper.getInstance().nextIntInRange(1, 10) > 8) {
                    // Add many more rounds of injury (more than normal)
                    rounds = rounds + GameHelper.getInstance().nextIntInRange(5, 20);
                }
            }
        }

        // A physiotherapist scales the rounds by level / 3 * 0.7. With level 3, 10 rounds become
        // 7. With level 1 the factor is about 0.233, so 5 rounds become 1 after the cast, and the
        // floor below lifts it to 2.
        if (getTeam().getPhysiotherapistLevel() > 0) {
            rounds = (int) ((float) rounds * ((float) getTeam().getPhysiotherapistLevel() / 3.0f * 0.7f));
            if (rounds < 2) {
                rounds = 2;
            }
        }

        // Overwrites any injury still running rather than adding to it; injuredRounds is untouched
        // here and grows only through reduceInjuredRoundsLeft.
        injuredRoundsLeft = rounds;

        // The news text is given injuredRoundsLeft minus one, not the full count, and goes to the
        // team's league.
        String news = context.getString(R.string.string_news_player_injured, name, getTeam().getName(), injuredRoundsLeft - 1);
        getTeam().getLeague().addInjuryNew(news);
    }

    /**
     * The card is always counted, but only competitions 1 to 3 set a two-round ban. 1 and 2 share
     * the domestic counter, 3 sets the international one, and a new card resets the count to 2
     * rather than adding to it.
     */
    public void addRedCard(int competition) {
        redCards++;
        switch (competition) {
            case 1:
            case 2:
                excludedRoundsLeft = 2;
                break;

            case 3:
                internationalExcludedRoundsLeft = 2;
                break;
        }
    }

    /**
     * Counts the card in the season total only; the competition is ignored and no ban follows from
     * it here.
     */
    public void addYellowCard(int competition) {
        yellowCards++;
    }

    /**
     * Called once per played round. Each counter drops by one only while positive, so this path
     * never takes it below zero.
     */
    public void advanceRound(int competition) {
        // getExcludedRoundsLeft and reduceExcludedRoundsLeft use the same competition split, so
        // the counter that is checked is the one reduced.
        if (getExcludedRoundsLeft(competition) > 0) {
            // Reduce one round of excluded players
            reduceExcludedRoundsLeft(1, competition);
        }

        if (getInjuredRoundsLeft() > 0) {
            // Reduce one round of injured players
            reduceInjuredRoundsLeft(1);
        }
    }

    public void advanceSeason(Context context) {
        // Level changes use the age before this season's birthday, because age++ comes after them.
        // For example, a 33-year-old loses 1 level and turns 34.
        if (Manager.getInstance().isPlayersAgingEnabled()) {
            // Under 23 with a team the player improves by one. A user's player needs more than 10
            // matches across all competitions, or else wins a coin-flip roll. A teamless young
            // player falls to the else branch and, being under 32, stays unchanged.
            if ((age < 23) && (getTeam() != null)) {
                if (getTeam() == Manager.getInstance().getTeam()) {
                    // If user's team player, more than 10 games per season to improve if young
                    if (getSeasonTotalMatches() > 10) {
                        updateBaseLevelAndValue(1);
                    } else {
                        if (GameHelper.getInstance().nextIntInRange(1, 2) == 2) {
                            // Only half of the times it gets better
                            updateBaseLevelAndValue(1);
                        }
                    }
                } else {
                    // A player of other teams will keep improving if young
                    updateBaseLevelAndValue(1);
                }
            } else {
                // Decline by age band: 32 to 33 loses 1, 34 to 36 loses 2, 37 to 38 loses 3, 39
                // and over loses 4. Ages 23 to 31 keep their level.
                if (age >= 39) {
                    updateBaseLevelAndValue(-4);
                } else if (age >= 37) {
                    updateBaseLevelAndValue(-3);
                } else if (age >= 34) {
                    updateBaseLevelAndValue(-2);
                } else if (age >= 32) {
                    updateBaseLevelAndValue(-1);
                }
            }

            // Advance aging of the player
            age++;
        }

        // Season reset runs whether or not aging is on: morale back to 80, season counts, cards,
        // injuries and bans cleared, and transfer and loan flags dropped. Career counts stay.
        morale = 80;
        matches = 0;
        goals = 0;
        nationalCupMatches = 0;
        nationalCupGoals = 0;
        championsCupMatches = 0;
        championsCupGoals = 0;
        injuredRounds = 0;
        redCards = 0;
        yellowCards = 0;
        injuredRoundsLeft = 0;
        excludedRoundsLeft = 0;
        internationalExcludedRoundsLeft = 0;
        setTransferable(false);
        setLoanable(false);

        // Only players with a team run down a contract; free players go to the retirement check in
        // the else branch.
        if (getTeam() != null) {
            // Reduce years of contract. If 0, the player is freed, retires or renews
            remainingContractYears--;

            // The contract ends only at exactly zero. A user's player with a pending transfer
            // keeps his team, and the counter stays at zero until something else changes it.
            if (remainingContractYears == 0) {
                if (getTeam() == Manager.getInstance().getTeam()) {
                    if (!Manager.getInstance().getData().playerHasPendingTransfer(this)) {
                        // Player will be freed
                        getTeam().removePlayer(this);

                        // Here age has already been raised, so with aging on a player who was 36
                        // at season start is now 37 and retires. The retirement news still reads
                        // getTeam() because setTeam(null) comes after it.
                        if ((age > 36) && (Manager.getInstance().isPlayersAgingEnabled())) {
                            // The player will retire
                            String news = context.getString(R.string.string_news_player_retired, name, getTeam().getName(), age);
                            getTeam().getLeague().addRetirementNew(news);
                        } else {
                            // The player will be a free agent
                            Manager.getInstance().getData().addFreePlayer(this);
                            // A player who is not retiring becomes a free agent and is logged as
                            // an outgoing transfer of the user's team for this year with no fee.
                            // The "-" and code 4 are passed as they stand.
                            InOutPlayerTransfer freePlayerTransfer = new InOutPlayerTransfer(this, Manager.getInstance().getYear(), "-", 4, 0.0f);
                            Manager.getInstance().getTeam().addOutPlayerTransfer(freePlayerTransfer);
                        }

                        // Cleared last, after both branches above have finished using getTeam().
                        setTeam(null);
                    }
                } else {
                    // Other teams retire players at 36 or over, one year earlier than the user's
                    // team's rule above. retireAndReplacePlayer gets the player while his team is
                    // still set.
                    if ((age >= 36) && (Manager.getInstance().isPlayersAgingEnabled())) {
                        // The player will retire and be replaced
                        getTeam().retireAndReplacePlayer(context, this);
                        setTeam(null);
                        // The early return skips the training step for a retired player.
                        return;
                    } else {
                        // A youth player of a computer team is freed when his contract ends
                        // instead of renewed.
                        if (getTeam().getYouthPlayers().contains(this)) {
                            // This was a youth player. He will be free
                            getTeam().removePlayer(this);
                            Manager.getInstance().getData().addFreePlayer(this);
                            setTeam(null);
                        } else {
                            // Renew the contract
                            renewContract();
                        }
                    }
                }
            }
        } else {
            // No team. Check if free player is 38 or over to retire
            if (Manager.getInstance().getData().getFreePlayers().contains(this)) {
                // A free agent who is 38 or over, with aging on, leaves the free list for good;
                // the early return skips training.
                if ((age >= 38) && (Manager.getInstance().isPlayersAgingEnabled())) {
                    Manager.getInstance().getData().getFreePlayers().remove(this);
                    return;
                }
            }
        }

        // Advance training times
        if (isTraining()) {
            // Ten steps per season. Each step adds one level until topPossibleLevel, so a player
            // gains at most 10 levels a season from training.
            for (int i = 0; i < 10; i++) {
                advanceTraining();
            }
        }
    }

    public void advanceTraining() {
        // updateBaseLevelAndValue first bumps each stat by one, then generatePlayerStats redraws
        // every stat from the new level, replacing those bumps.
        if (baseLevel < topPossibleLevel) {
            // Improve one level and regenerate the stats
            updateBaseLevelAndValue(1);
            generatePlayerStats();
        } else {
            // Once the ceiling is reached, training switches itself off. For the user's team it
            // also raises the promote alert, which the remaining steps of the same season set
            // again.
            setTraining(false);

            if (getTeam() == Manager.getInstance().getTeam()) {
                Manager.getInstance().setPromotePlayerAlert(true);
            }
        }
    }

    public boolean checkIfPlayerIsInNaturalPosition() {
        // The tactic must be three dash-separated integers, defenders-midfielders-forwards; a
        // different shape makes the parsing throw.
        String[] tacticTokens = getTeam().getTactic().split("-");
        int numberOfDefenders = Integer.parseInt(tacticTokens[0]);
        int numberOfMidfielders = Integer.parseInt(tacticTokens[1]);
        int numberOfForwards = Integer.parseInt(tacticTokens[2]);
        // Lineup index decides the role: 0 is the goalkeeper, then defenders, midfielders and
        // forwards in that order. For "4-4-2", 1 to 4 are defenders, 5 to 8 midfielders, 9 and up
        // forwards.
        int indexOfPlayer = getTeam().getLineupPlayers().indexOf(this);

        switch (position) {
            case PLAYER_POSITION_GOALKEEPER:
                // A player missing from the lineup has index -1. This check passes for a
                // goalkeeper but fails the checks for every other position.
                if (indexOfPlayer > 0) {
                    return false;
                }
                break;

            case PLAYER_POSITION_DEFENDER:
                if ((indexOfPlayer < 1) || (indexOfPlayer > numberOfDefenders)) {
                    return false;
                }
                break;

            case PLAYER_POSITION_MIDFIELDER:
                if ((indexOfPlayer <= numberOfDefenders) || (indexOfPlayer > numberOfDefenders + numberOfMidfielders)) {
                    return false;
                }
                break;

            case PLAYER_POSITION_FORWARD:
                if (indexOfPlayer <= (numberOfDefenders + numberOfMidfielders)) {
                    return false;
                }
                break;
        }

        return true;
    }

    /**
     * Order matters: age comes first because generateContractDetails caps contracts for age 36 and
     * over, and the last step needs a team with a league and country. topPossibleLevel is not set
     * here.
     */
    public void generate() {
        generateRandomAge();

        // Generate contract, value and salary
        generateContractDetails();

        // Generate stats
        generatePlayerStats();

        // Generate image
        generatePlayerImage(getTeam().getLeague().getCountry().getType());
    }

    public void generateContractDetails() {
        // Value and salary both come from the current baseLevel with separate random spreads.
        this.value = getDeservedRandomizedValue();
        this.salary = getDeservedRandomizedSalary();

        // Draws a length from 2 to 6 through GameHelper; remainingContractYears starts equal to
        // it.
        this.contractYears = GameHelper.getInstance().nextIntInRange(2, 6);

        // If 3 or more contract years and player is 36 or over, only 2 years will be offered
        if ((age >= 36) && (contractYears > 2)) {
            contractYears = 2;
        }

        this.remainingContractYears = contractYears;
    }

    /**
     * Each trait is drawn by comparing one roll to thresholds chosen by the country type code. A
     * code no switch lists keeps the defaults: white skin, first mouth, brown eyes, light-brown
     * hair. The local variables shadow the fields and are copied into them after each switch.
     */
    public void generatePlayerImage(int countryType) {
        int randomValue;

        int skinType = PLAYER_SKIN_WHITE;
        switch (countryType) {
            case 0:
            case 4:
            case 6:
            case 7:
                // Rolls 0 to 5 give white, 6 to 8 brown, and anything higher brown-plus.
                randomValue = GameHelper.getInstance().nextIntInRange(0, 10);
                if (randomValue <= 5) {
                    // Most common skin tone
                    skinType = PLAYER_SKIN_WHITE;
                } else if (randomValue <= 8) {
                    skinType = PLAYER_SKIN_BROWN;
                } else {
                    // Rare skin tone
                    skinType = PLAYER_SKIN_BROWN_PLUS;
                }
                break;

            case 1:
                randomValue = GameHelper.getInstance().nextIntInRange(0, 10);
                if (randomValue <= 5) {
                    // Most common skin tone
                    skinType = PLAYER_SKIN_WHITE;
                } else if (randomValue <= 6) {
                    skinType = PLAYER_SKIN_BROWN;
                } else if (randomValue <= 8) {
                    skinType = PLAYER_SKIN_BROWN_PLUS;
                } else {
                    skinType = PLAYER_SKIN_BLACK;
                }
                break;

            case 2:
            case 8:
                randomValue = GameHelper.getInstance().nextIntInRange(0, 10);
                if (randomValue <= 3) {
                    // Most common skin tone
                    skinType = PLAYER_SKIN_WHITE;
                } else if (randomValue <= 6) {
                    skinType = PLAYER_SKIN_BROWN;
                } else if (randomValue <= 9) {
                    skinType = PLAYER_SKIN_BLACK;
                } else {
                    // Rare skin tone
                    skinType = PLAYER_SKIN_BROWN_PLUS;
                }
                break;

            case 3:
                randomValue = GameHelper.getInstance().nextIntInRange(0, 10);
                // Both the low band up to 5 and the high band above 8 give white, so only 6 to 8
                // give brown.
                if ((randomValue <= 5) || (randomValue > 8)) {
                    // Most common skin tone
                    skinType = PLAYER_SKIN_WHITE;
                } else {
                    skinType = PLAYER_SKIN_BROWN;
                }
                break;

            case 5:
                randomValue = GameHelper.getInstance().nextIntInRange(0, 10);
                if (randomValue <= 3) {
                    skinType = PLAYER_SKIN_BROWN_PLUS;
                } else if (randomValue <= 8) {
                    // Most common skin tone
                    skinType = PLAYER_SKIN_BLACK;
                } else {
                    // Rare skin tone
                    skinType = PLAYER_SKIN_BROWN;
                }
                break;
        }

        this.skinType = skinType;

        int mouthAndNoseType = PLAYER_MOUTH_NOSE_SERIOUS_0;
        switch (countryType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                // All nine listed country types share one draw, and each roll value 0 to 5 picks
                // its own code. Anything else gives the last smile code.
                randomValue = GameHelper.getInstance().nextIntInRange(0, 6);
                if (randomValue == 0) {
                    mouthAndNoseType = PLAYER_MOUTH_NOSE_SERIOUS_0;
                } else if (randomValue == 1) {
                    mouthAndNoseType = PLAYER_MOUTH_NOSE_SERIOUS_1;
                } else if (randomValue == 2) {
                    mouthAndNoseType = PLAYER_MOUTH_NOSE_SMILE_0;
                } else if (randomValue == 3) {
                    mouthAndNoseType = PLAYER_MOUTH_NOSE_SERIOUS_2;
                } else if (randomValue == 4) {
                    mouthAndNoseType = PLAYER_MOUTH_NOSE_SMILE_1;
                } else if (randomValue == 5) {
                    mouthAndNoseType = PLAYER_MOUTH_NOSE_SMILE_2;
                } else {
                    mouthAndNoseType = PLAYER_MOUTH_NOSE_SMILE_3;
                }
                break;
        }

        this.mouthAndNoseType = mouthAndNoseType;

        int eyesType = PLAYER_EYES_BROWN;
        switch (countryType) {
            case 0:
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                randomValue = GameHelper.getInstance().nextIntInRange(0, 10);
                if (randomValue <= 1) {
                    // Rare eyes color
                    eyesType = PLAYER_EYES_BLUE;
                } else if (randomValue <= 3) {
                    eyesType = PLAYER_EYES_GREEN;
                } else {
                    // Most common eyes color
                    eyesType = PLAYER_EYES_BROWN;
                }
                break;

            case 3:
                randomValue = GameHelper.getInstance().nextIntInRange(0, 10);
                // Type 3 swaps the eye weights: blue takes the low band, and brown only comes from
                // rolls above 8.
                if (randomValue <= 5) {
                    // Most common eyes color
                    eyesType = PLAYER_EYES_BLUE;
                } else if (randomValue <= 8) {
                    eyesType = PLAYER_EYES_GREEN;
                } else {
                    // Rare eyes color
                    eyesType = PLAYER_EYES_BROWN;
                }
                break;
        }

        this.eyesType = eyesType;

        int hairType = PLAYER_HAIR_LIGHT_BROWN;
        switch (countryType) {
            case 0:
            case 2:
            case 4:
            case 6:
            case 7:
            case 8:
                randomValue = GameHelper.getInstance().nextIntInRange(0, 10);
                if (randomValue <= 1) {
                    hairType = PLAYER_HAIR_LIGHT_BROWN;
                } else if (randomValue <= 3) {
                    hairType = PLAYER_HAIR_BROWN;
                } else if (randomValue <= 5) {
                    hairType = PLAYER_HAIR_BLACK;
                } else if (randomValue <= 7) {
                    hairType = PLAYER_HAIR_SHAVEN;
                } else if (randomValue <= 8) {
                    hairType = PLAYER_HAIR_BLOND;
                } else if (randomValue <= 9) {
                    hairType = PLAYER_HAIR_CURLY_BROWN;
                } else {
                    // Baldness
                    hairType = PLAYER_HAIR_BALD;
                }
                break;

            case 1:
                randomValue = GameHelper.getInstance().nextIntInRange(0, 10);
                if (randomValue <= 1) {
                    hairType = PLAYER_HAIR_LIGHT_BROWN;
                } else if (randomValue <= 2) {
                    hairType = PLAYER_HAIR_BROWN;
                } else if (randomValue <= 4) {
                    hairType = PLAYER_HAIR_BLACK;
                } else if (randomValue <= 6) {
                    hairType = PLAYER_HAIR_SHAVEN;
                } else if (randomValue <= 8) {
                    hairType = PLAYER_HAIR_BLOND;
                } else if (randomValue <= 9) {
                    hairType = PLAYER_HAIR_RED;
                } else {
                    // Baldness
                    hairType = PLAYER_HAIR_BALD;
                }
                break;

            case 3:
                randomValue = GameHelper.getInstance().nextIntInRange(0, 10);
                if (randomValue <= 4) {
                    hairType = PLAYER_HAIR_BLOND;
                } else if (randomValue <= 5) {
                    hairType = PLAYER_HAIR_BROWN;
                } else if (randomValue <= 6) {
                    hairType = PLAYER_HAIR_BLACK;
                } else if (randomValue <= 7) {
                    hairType = PLAYER_HAIR_SHAVEN;
                } else if (randomValue <= 8) {
                    // Baldness
                    hairType = PLAYER_HAIR_BALD;
                } else {
                    hairType = PLAYER_HAIR_LIGHT_BROWN;
                }
                break;

            case 5:
                randomValue = GameHelper.getInstance().nextIntInRange(0, 10);
                if (randomValue <= 1) {
                    hairType = PLAYER_HAIR_LIGHT_BROWN;
                } else if (randomValue <= 3) {
                    hairType = PLAYER_HAIR_CURLY_BLACK;
                } else if (randomValue <= 5) {
                    hairType = PLAYER_HAIR_BLACK;
                } else if (randomValue <= 7) {
                    hairType = PLAYER_HAIR_SHAVEN;
                } else if (randomValue <= 8) {
                    hairType = PLAYER_HAIR_CURLY_BROWN;
                } else if (randomValue <= 9) {
                    hairType = PLAYER_HAIR_BROWN;
                } else {
                    // Baldness
                    hairType = PLAYER_HAIR_BALD;
                }
                break;
        }

        this.hairType = hairType;

        this.shirtType = PLAYER_SHIRT_DEFAULT;
    }

    /**
     * Position decides how strongly each stat follows baseLevel through the scale factor passed to
     * generateScaledRating. The primary stats use 1.0, for example goalkeeping for keepers and the
     * three attack stats for forwards. A position outside 0 to 3 leaves the stats as they were.
     */
    public void generatePlayerStats() {
        switch (position) {
            case PLAYER_POSITION_GOALKEEPER:
                statGoalkeeper = GameHelper.getInstance().generateScaledRating(1.0f, baseLevel);
                statDefense = GameHelper.getInstance().generateScaledRating(0.3f, baseLevel);
                statPass = GameHelper.getInstance().generateScaledRating(0.3f, baseLevel);
                statDribble = GameHelper.getInstance().generateScaledRating(0.1f, baseLevel);
                statShot = GameHelper.getInstance().generateScaledRating(0.1f, baseLevel);
                statFinishing = GameHelper.getInstance().generateScaledRating(0.1f, baseLevel);
                break;

            case PLAYER_POSITION_DEFENDER:
                statGoalkeeper = GameHelper.getInstance().generateScaledRating(0.2f, baseLevel);
                statDefense = GameHelper.getInstance().generateScaledRating(1.0f, baseLevel);
                statPass = GameHelper.getInstance().generateScaledRating(0.6f, baseLevel);
                statDribble = GameHelper.getInstance().generateScaledRating(0.3f, baseLevel);
                statShot = GameHelper.getInstance().generateScaledRating(0.3f, baseLevel);
                statFinishing = GameHelper.getInstance().generateScaledRating(0.2f, baseLevel);
                break;

            case PLAYER_POSITION_MIDFIELDER:
                statGoalkeeper = GameHelper.getInstance().generateScaledRating(0.15f, baseLevel);
                statDefense = GameHelper.getInstance().generateScaledRating(0.5f, baseLevel);
                statPass = GameHelper.getInstance().generateScaledRating(1.0f, baseLevel);
                statDribble = GameHelper.getInstance().generateScaledRating(0.95f, baseLevel);
                statShot = GameHelper.getInstance().generateScaledRating(0.95f, baseLevel);
                statFinishing = GameHelper.getInstance().generateScaledRating(0.8f, baseLevel);
                break;

            case PLAYER_POSITION_FORWARD:
                statGoalkeeper = GameHelper.getInstance().generateScaledRating(0.15f, baseLevel);
                statDefense = GameHelper.getInstance().generateScaledRating(0.2f, baseLevel);
                statPass = GameHelper.getInstance().generateScaledRating(0.95f, baseLevel);
                statDribble = GameHelper.getInstance().generateScaledRating(1.0f, baseLevel);
                statShot = GameHelper.getInstance().generateScaledRating(1.0f, baseLevel);
                statFinishing = GameHelper.getInstance().generateScaledRating(1.0f, baseLevel);
                break;
        }
    }

    public void generateRandomAge() {
        int minAge, maxAge;

        // Only a level above 90 uses the narrower 22 to 34 band. With those bounds neither the 20
        // nor the 35 widening below is reached.
        if (baseLevel > 90) {
            // A star is at most 34
            minAge = 22;
            maxAge = 34;
        } else {
            // An average player is at most 35
            minAge = 20;
            maxAge = 35;
        }

        age = GameHelper.getInstance().nextIntInRange(minAge, maxAge);

        // Half of the 20-year-olds become younger
        if (age == 20) {
            // Gives the youngest edge of the range a 50 percent chance to be redrawn from 18 to
            // 20.
            if (GameHelper.getInstance().nextIntInRange(1, 10) > 5) {
                // It will be between 18 and 20
                age = GameHelper.getInstance().nextIntInRange(18, 20);
            }
        }

        // Half of the 35-year-olds become older
        if (age == 35) {
            // Likewise the oldest edge may be redrawn from 36 to 38, which later makes the
            // contract cap and retirement rules apply.
            if (GameHelper.getInstance().nextIntInRange(1, 10) > 5) {
                // It will be between 36 and 38
                age = GameHelper.getInstance().nextIntInRange(36, 38);
            }
        }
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

    /**
     * Spreads the deserved salary from 80 to 110 percent, floors it at 0.1 and rounds it with
     * GameHelper.roundTo at precision 1. The deserved salary is already floored at 0.1, so the
     * spread can still dip to 0.08 before this floor.
     */
    public float getDeservedRandomizedSalary() {
        float salary = getDeservedSalary();

        salary = GameHelper.getInstance().nextFloatInRange(salary * 0.8f, salary * 1.1f);

        if (salary < 0.1f) {
            salary = 0.1f;
        }

        return GameHelper.getInstance().roundTo(salary, 1);
    }

    /**
     * Same 80 to 110 percent spread, floor and rounding as salary, applied to the deserved value.
     */
    public float getDeservedRandomizedValue() {
        float value = getDeservedValue();

        value = GameHelper.getInstance().nextFloatInRange(value * 0.8f, value * 1.1f);

        if (value < 0.1f) {
            value = 0.1f;
        }

        return GameHelper.getInstance().roundTo(value, 1);
    }

    public float getDeservedSalary() {
        float salary = getInterpolatedSalary(baseLevel);

        return salary;
    }

    public float getDeservedValue() {
        return getInterpolatedValue(baseLevel);
    }

    /**
     * Competition 3 reads the international ban. Every other competition code, not only 1 and 2,
     * reads the domestic one.
     */
    public int getExcludedRoundsLeft(int competition) {
        if (competition == 3) {
            return internationalExcludedRoundsLeft;
        } else {
            return excludedRoundsLeft;
        }
    }

    public int getEyesType() {
        return eyesType;
    }

    public int getHairType() {
        return hairType;
    }

    public int getInjuredRoundsLeft() {
        return injuredRoundsLeft;
    }

    /**
     * salary = 0.000005958 * e^(0.154583 * level). Level 80 gives about 1.40. Level 50 gives about
     * 0.0135, which the floor raises to 0.1.
     */
    public float getInterpolatedSalary(int level) {
        // Exponential curve on the level
        float salary = (float) (0.000005958F * Math.pow(Math.E, 0.154583F * level));

        if (salary < 0.1F) {
            salary = 0.1F;
        }

        return salary;
    }

    /**
     * value = 0.00006994 * e^(0.153049 * level). Level 80 gives about 14.5 and level 99 about 266.
     * Each extra level multiplies it by about 1.165.
     */
    public float getInterpolatedValue(int level) {
        // Exponential curve on the level
        float value = (float) (0.00006994 * Math.pow(Math.E, 0.153049 * level));

        if (value < 0.1F) {
            value = 0.1F;
        }

        return value;
    }

    public int getLeagueGoals() {
        return goals;
    }

    public int getMatchesInjured() {
        return injuredRounds;
    }

    /**
     * Needs a team. The stored morale is not changed; the bonus is (int)(level / 3 * 2), so levels
     * 1, 2 and 3 add 0, 1 and 2. Morale 98 with level 3 is capped to 99.
     */
    public int getMorale() {
        if (getTeam().getPsychologistLevel() > 0) {
            int bonus = (int) ((float) getTeam().getPsychologistLevel() / 3.0f * 2.0f);
            int newMorale = morale + bonus;
            if (newMorale > 99) {
                newMorale = 99;
            }
            return newMorale;
        }

        return morale;
    }

    /**
     * Only a player in the lineup can lose morale this way; the bench and reserves keep their full
     * morale.
     */
    public int getMoraleAffectedByNaturalPosition() {
        int moraleDropped = getMorale();
        if (getTeam().getLineupPlayers().contains(this)) {
            // Player is in the lineup
            if (!checkIfPlayerIsInNaturalPosition()) {
                // Drop morale by 15% if not in natural position
                moraleDropped = (int) (moraleDropped * 0.85f);
            }
        }

        return moraleDropped;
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

    /**
     * Adds back one amount for each year from the current age down to 34. Over 39 adds 4, 38 to 39
     * adds 3, 35 to 37 adds 2, and 34 adds 1. An age-36 player at level 70 yields 70 + 2 + 2 + 1 =
     * 75. At 33 or under the level is returned as is.
     */
    public int getOriginalBaseLevel() {
        int restoredLevel = baseLevel;

        int theAge = age;

        while (theAge > 33) {
            if (theAge > 39) {
                restoredLevel = restoredLevel + 4;
            } else if (theAge > 37) {
                restoredLevel = restoredLevel + 3;
            } else if (theAge > 34) {
                restoredLevel = restoredLevel + 2;
            } else if (theAge > 32) {
                restoredLevel = restoredLevel + 1;
            }

            theAge--;
        }

        return restoredLevel;
    }

    /**
     * Maps eyesType to a drawable id, falling back to the first id when no case matches. The
     * drawable names differ from the constant names, so this mapping alone decides which image
     * shows.
     */
    public int getPlayerImageEyes() {
        int eyesImageId = R.drawable.player_eye_brown;

        switch (eyesType) {
            case PLAYER_EYES_BLUE:
                eyesImageId = R.drawable.player_eye_brown;
                break;

            case PLAYER_EYES_GREEN:
                eyesImageId = R.drawable.player_eye_light_brown;
                break;

            case PLAYER_EYES_BROWN:
                eyesImageId = R.drawable.player_eye_black;
                break;
        }

        return eyesImageId;
    }

    /**
     * Every hair code 0 to 8 has its own drawable. An unknown code keeps the light-brown fallback.
     */
    public int getPlayerImageHair() {
        int hairImageId = R.drawable.player_hair_light_brown;

        switch (hairType) {
            case PLAYER_HAIR_LIGHT_BROWN:
                hairImageId = R.drawable.player_hair_light_brown;
                break;

            case PLAYER_HAIR_BROWN:
                hairImageId = R.drawable.player_hair_brown;
                break;

            case PLAYER_HAIR_BLACK:
                hairImageId = R.drawable.player_hair_black;
                break;

            case PLAYER_HAIR_SHAVEN:
                hairImageId = R.drawable.player_hair_shaven;
                break;

            case PLAYER_HAIR_CURLY_BLACK:
                hairImageId = R.drawable.player_hair_curly_black;
                break;

            case PLAYER_HAIR_CURLY_BROWN:
                hairImageId = R.drawable.player_hair_curly_brown;
                break;

            case PLAYER_HAIR_RED:
                hairImageId = R.drawable.player_hair_red;
                break;

            case PLAYER_HAIR_BALD:
                hairImageId = R.drawable.player_hair_null;
                break;

            case PLAYER_HAIR_BLOND:
                hairImageId = R.drawable.player_hair_blond;
                break;
        }

        return hairImageId;
    }

    /**
     * Constants and drawables pair by this switch, not by numeric value: SMILE_0 is code 2 but
     * shows drawable 3, and SERIOUS_2 is code 3 but shows drawable 2.
     */
    public int getPlayerImageMouthAndNose() {
        int mouthImageId = R.drawable.player_mouth_nose_0;
        switch (mouthAndNoseType) {
            case PLAYER_MOUTH_NOSE_SERIOUS_0:
                mouthImageId = R.drawable.player_mouth_nose_0;
                break;

            case PLAYER_MOUTH_NOSE_SERIOUS_1:
                mouthImageId = R.drawable.player_mouth_nose_1;
                break;

            case PLAYER_MOUTH_NOSE_SERIOUS_2:
                mouthImageId = R.drawable.player_mouth_nose_2;
                break;

            case PLAYER_MOUTH_NOSE_SMILE_0:
                mouthImageId = R.drawable.player_mouth_nose_3;
                break;

            case PLAYER_MOUTH_NOSE_SMILE_1:
                mouthImageId = R.drawable.player_mouth_nose_4;
                break;

            case PLAYER_MOUTH_NOSE_SMILE_2:
                mouthImageId = R.drawable.player_mouth_nose_5;
                break;

            case PLAYER_MOUTH_NOSE_SMILE_3:
                mouthImageId = R.drawable.player_mouth_nose_6;
                break;
        }

        return mouthImageId;
    }

    public int getPlayerImageShirt() {
        int shirtImageId = R.drawable.player_shirt_average;
        switch (shirtType) {
            case PLAYER_SHIRT_DEFAULT:
                shirtImageId = R.drawable.player_shirt_average;
                break;
        }

        return shirtImageId;
    }

    public int getPlayerImageSkin() {
        int skinImageId = R.drawable.player_skin_white;
        switch (skinType) {
            case PLAYER_SKIN_WHITE:
                skinImageId = R.drawable.player_skin_white;
                break;

            case PLAYER_SKIN_BROWN:
                skinImageId = R.drawable.player_skin_brown;
                break;

            case PLAYER_SKIN_BROWN_PLUS:
                skinImageId = R.drawable.player_skin_brown_plus;
                break;

            case PLAYER_SKIN_BLACK:
                skinImageId = R.drawable.player_skin_black;
                break;
        }

        return skinImageId;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns an empty string for a position outside 0 to 3.
     */
    public String getPositionInString(Context context) {
        String stringPosition = "";
        switch (position) {
            case PLAYER_POSITION_GOALKEEPER:
                stringPosition = context.getString(R.string.string_layer_position_gk_small);
                break;

            case PLAYER_POSITION_DEFENDER:
                stringPosition = context.getString(R.string.string_layer_position_df_small);
                break;

            case PLAYER_POSITION_MIDFIELDER:
                stringPosition = context.getString(R.string.string_layer_position_mf_small);
                break;

            case PLAYER_POSITION_FORWARD:
                stringPosition = context.getString(R.string.string_layer_position_fw_small);
                break;
        }

        return stringPosition;
    }

    /**
     * Averages baseLevel with the position-adjusted morale, then subtracts a third of the gap to
     * 100. Base 80 and morale 80 give 80 - 20 / 3 = 73.33, rounded to 73. Base 90 with morale cut
     * to 68 gives 79 - 7 = 72.
     */
    public int getRealLevel() {
        float level = (baseLevel + getMoraleAffectedByNaturalPosition()) / 2.0f;
        float remainingToBestLevel = 100 - level;
        level = level - (remainingToBestLevel / 3);

        return Math.round(level);
    }

    public int getRedCards() {
        return redCards;
    }

    public int getRemainingContractYears() {
        return remainingContractYears;
    }

    public float getSalary() {
        return salary;
    }

    /**
     * Adds up the three per-competition counts, all cleared each season.
     */
    public int getSeasonTotalGoals() {
        return goals + nationalCupGoals + championsCupGoals;
    }

    public int getSeasonTotalMatches() {
        return matches + nationalCupMatches + championsCupMatches;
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

    public Team getTeam() {
        return team;
    }

    /**
     * A teamless player shows the retired label if he is in the legends list, otherwise " - ". A
     * free agent therefore shows " - ".
     */
    public String getTeamName(Context context) {
        if (team != null) {
            return team.getName();
        } else {
            // Check if the player is in the legend list
            if (Manager.getInstance().getData().getLegends().contains(this)) {
                return context.getString(R.string.string_retired);
            }
        }

        return " - ";
    }

    /**
     * Rounds on each read because updateBaseLevelAndValue stores value rounded at precision 3.
     */
    public float getValue() {
        return GameHelper.getInstance().roundTo(value, 1);
    }

    public String getYearsOfContractFormatted() {
        // Remaining over full length, for example "2/4" for a four-year deal with two seasons
        // left.
        return remainingContractYears + "/" + contractYears;
    }

    public int getYellowCards() {
        return yellowCards;
    }

    public boolean hasReachedTopLevel() {
        // True as soon as baseLevel meets topPossibleLevel, including while that ceiling is still
        // 0.
        return baseLevel >= topPossibleLevel;
    }

    /**
     * Same competition codes 1 to 3 as addGoal; advanceSeason's youth-growth rule reads the season
     * totals counted here.
     */
    public void increaseCurrentSeasonMatchesPlayed(int competition) {
        switch (competition) {
            case 1:
                this.matches++;
                careerLeagueMatches++;
                break;

            case 2:
                this.nationalCupMatches++;
                careerNationalCupMatches++;
                break;

            case 3:
                this.championsCupMatches++;
                careerChampionsCupMatches++;
                break;
        }
    }

    public boolean isLoanable() {
        return loanable;
    }

    public boolean isTraining() {
        return training;
    }

    public boolean isTransferable() {
        return transferable;
    }

    /**
     * No floor at zero, so a caller passing more rounds than are left drives the counter negative.
     */
    public void reduceExcludedRoundsLeft(int numberOfMatches, int competition) {
        if (competition == 3) {
            internationalExcludedRoundsLeft -= numberOfMatches;
        } else {
            excludedRoundsLeft -= numberOfMatches;
        }
    }

    /**
     * Moves rounds from still-to-serve into served, keeping their sum fixed until advanceSeason
     * clears both.
     */
    public void reduceInjuredRoundsLeft(int numberOfMatches) {
        injuredRoundsLeft -= numberOfMatches;
        injuredRounds += numberOfMatches;
    }

    public void renewContract() {
        // A one-year contract is redrawn from 2 to 3 years. Any other length is repeated, so the
        // age-36 cap from generateContractDetails carries over.
        if (contractYears == 1) {
            // Minimum 2 years on contract
            contractYears = GameHelper.getInstance().nextIntInRange(2, 3);
        }

        remainingContractYears = contractYears;
        // Salary is redrawn from the current level; value is left unchanged.
        salary = getDeservedRandomizedSalary();
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Starts a fresh contract, so remaining years equal the full length.
     */
    public void setContractYears(int contractYears) {
        this.contractYears = contractYears;
        this.remainingContractYears = contractYears;
    }

    /**
     * Lets a caller restore a contract partway through, for example 4 years with 2 remaining.
     */
    public void setContractYears(int contractYears, int remainingContractYears) {
        this.contractYears = contractYears;
        this.remainingContractYears = remainingContractYears;
    }

    /**
     * Sets all five appearance codes directly with no random draw and no range check. The
     * getPlayerImage methods fall back to defaults for codes they do not know.
     */
    public void setImageComposition(int shirtType, int skinType, int mouthAndNoseType, int eyesType, int hairType) {
        this.shirtType = shirtType;
        this.skinType = skinType;
        this.mouthAndNoseType = mouthAndNoseType;
        this.eyesType = eyesType;
        this.hairType = hairType;
    }

    public void setLoanable(boolean loanable) {
        this.loanable = loanable;
    }

    public void setMorale(int morale) {
        this.morale = morale;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setSalary(float salary) {
        this.salary = salary;
    }

    /**
     * Overwrites all six stats as given; advanceTraining's generatePlayerStats can later replace
     * them.
     */
    public void setStats(int statGoalkeeper, int statDefense, int statPass, int statFinishing, int statShot, int statDribble) {
        this.statGoalkeeper = statGoalkeeper;
        this.statDefense = statDefense;
        this.statPass = statPass;
        this.statFinishing = statFinishing;
        this.statShot = statShot;
        this.statDribble = statDribble;
    }

    /**
     * Only changes this reference; moving the player between team rosters is up to the caller.
     */
    public void setTeam(Team team) {
        this.team = team;
    }

    public void setTopPossibleLevel(int topPossibleLevel) {
        this.topPossibleLevel = topPossibleLevel;
    }

    public void setTraining(boolean training) {
        this.training = training;
    }

    public void setTransferable(boolean transferable) {
        this.transferable = transferable;
    }

    public void setValue(float value) {
        this.value = value;
    }

    /**
     * Keeps the player's value at the same ratio to the curve value. Value 15 at level 80, where
     * the curve gives about 14.53, is a ratio of about 1.032. After +1 the curve gives about
     * 16.93, so the new value is about 17.48. A curve value of zero would make the ratio
     * undefined.
     */
    public void updateBaseLevelAndValue(int levelDelta) {
        // Save the percentage of the real value compared to the deserved value
        float deservedValue = getDeservedValue();
        float percentageCurrentValue = value / deservedValue;

        // Change the base level
        baseLevel += levelDelta;

        // Gains raise all six stats by the full delta, each capped at 99, even when baseLevel
        // itself then gets clamped.
        if (levelDelta > 0) {
            // Also increase every stat
            statDefense += levelDelta;
            if (statDefense > 99) {
                statDefense = 99;
            }
            statDribble += levelDelta;
            if (statDribble > 99) {
                statDribble = 99;
            }
            statFinishing += levelDelta;
            if (statFinishing > 99) {
                statFinishing = 99;
            }
            statGoalkeeper += levelDelta;
            if (statGoalkeeper > 99) {
                statGoalkeeper = 99;
            }
            statPass += levelDelta;
            if (statPass > 99) {
                statPass = 99;
            }
            statShot += levelDelta;
            if (statShot > 99) {
                statShot = 99;
            }
        } else {
            // Reduce every stat that stays above 7

            if ((statDefense + levelDelta) > 7) {
                statDefense += levelDelta;
            }

            if ((statDribble + levelDelta) > 7) {
                statDribble += levelDelta;
            }

            if ((statFinishing + levelDelta) > 7) {
                statFinishing += levelDelta;
            }

            if ((statGoalkeeper + levelDelta) > 7) {
                statGoalkeeper += levelDelta;
            }

            if ((statPass + levelDelta) > 7) {
                statPass += levelDelta;
            }

            if ((statShot + levelDelta) > 7) {
                statShot += levelDelta;
            }
        }

        // baseLevel is clamped to 1 to 99 before the curve is read again, so the value follows the
        // clamped level.
        if (baseLevel > 99) {
            baseLevel = 99;
        }

        if (baseLevel < 1) {
            baseLevel = 1;
        }

        // Calculate the new value based on the new level with the same percentage compared to the deserved one
        deservedValue = getDeservedValue();
        // Reuses the ratio taken before the level changed, then rounds with GameHelper.roundTo at
        // precision 3.
        value = deservedValue * percentageCurrentValue;

        value = GameHelper.getInstance().roundTo(value, 3);
    }

    /**
     * Adds the change and clamps the result to 0 to 99, so a large negative change simply floors
     * at 0.
     */
    public void updateMorale(int change) {
        morale += change;

        if (morale > 99) {
            morale = 99;
        }

        if (morale < 0) {
            morale = 0;
        }
    }
}
