/*
 * Models one club: its squad, money, tactics, staff, player search and bank loan, and advances it
 * round by round and season by season. Players live in four lists (lineup, reserve, other, youth).
 * generateBestLineup, removePlayer, addPlayer and playerHasBeenSelectedForLineup move players
 * between them, so a starter taken from the reserves is replaced on the bench by the head of the
 * other list. Expenses and revenues go through addExpense and addRevenue, which also keep season
 * totals and newest-first ledgers. Much behaviour depends on whether this instance is the
 * Manager's team: only other clubs get an automatic lineup in advanceRound and advanceSeason, a
 * squad refill in removePlayer, and the reset of cash to a level-based amount. advanceRound and
 * advanceSeason are the periodic entry points, and they rely on the Manager singleton's calendar,
 * year and data.
 */
package com.miladex.footballteammanager.model.teams;

import android.content.Context;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.PlayerNameGenerator;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.competitions.League;

import comparators.BasicPlayerComparator;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;

public class Team implements Serializable {

    /**
     * Values stored in marking; the constructor starts every team on man-to-man.
     */
    public static final int TACTIC_MARKING_MAN_TO_MAN = 0;
    public static final int TACTIC_MARKING_ZONE = 1;

    /**
     * Values stored in clearance; the constructor starts every team on the long-shot value.
     */
    public static final int TACTIC_CLEARANCE_LONG_SHOT = 0;
    public static final int TACTIC_CLEARANCE_SHORT_PASS = 1;

    public static final int MAX_EMPLOYEE_LEVEL = 3;

    private String name;
    private League league;

    /**
     * Lineup holds the starters in the order generateBestLineup builds them: goalkeeper first,
     * then defenders, midfielders and forwards. Reserve is kept at no more than 8 by addPlayer,
     * other holds everyone else, and youth is left out of getAllPlayers and of most squad
     * statistics.
     */
    private ArrayList<Player> lineupPlayers;
    private ArrayList<Player> reservePlayers;
    private ArrayList<Player> otherPlayers;
    private ArrayList<Player> youthPlayers;

    /**
     * Ledger rows of three strings: a competition or round label, a detail text, and the amount
     * with an " M€" suffix. New rows are inserted at index 0, so each list reads newest first, and
     * both lists are cleared at the start of each season.
     */
    private ArrayList<ArrayList<String>> revenuesList;
    private ArrayList<ArrayList<String>> expensesList;

    /**
     * Club money, in the unit of the ledger's "M€" suffix. getCash overwrites it with its
     * two-decimal rounding each time it is read.
     */
    private float cash;

    /**
     * Formation string such as "4-4-2". generatePlayers, generateBestLineup and
     * fillTeamWithPlayersIfDontHaveMinimumNumberOfPlayers parse its three dash-separated numbers
     * as defenders, midfielders and forwards, so it must be set by generate or setTactic before
     * any of them runs.
     */
    private String tactic;
    private int marking;
    private int clearance;
    private int aggressiveness;
    private int pressure;
    private int possession;
    private int counterattack;

    /**
     * Eight staff slots. employeesArray holds each slot's level and employeesSalary holds the cost
     * per level of the same slot; getAllEmployeesSalarySum multiplies the two, and the level
     * getters near the end of the class read indices 0 to 7.
     */
    private int[] employeesArray;
    private float[] employeesSalary;
    private Stadium stadium;

    /**
     * Player-seeker state. setSeekerSearchCriteria stores the criteria and starts a five-round
     * countdown, and advanceSeekerSearch runs the search when the countdown reaches zero. A value
     * of -1 marks a criterion as unset after construction or resetSeeker.
     */
    private ArrayList<Player> seekerResults;
    private int seekerRoundsUntilFinish;
    private boolean seekerSearching;
    private int seekerCriteriaPosition;
    private int seekerCriteriaLevelIndex;
    private int seekerCriteriaMinLevel;
    private int seekerCriteriaMaxLevel;
    private int seekerCriteriaAgeIndex;
    private int seekerCriteriaMinAge;
    private int seekerCriteriaMaxAge;
    private int seekerCriteriaValueIndex;
    private float seekerCriteriaMinValue;
    private float seekerCriteriaMaxValue;
    private boolean seekerCriteriaOnlyLastYearOfContract;
    private boolean seekerCriteriaFreePlayers;

    /**
     * League-table counters for the current season. updatePlayedMatchStatistics updates them for
     * competition type 1 and advanceSeason zeroes them; gd is recomputed from gf and ga after each
     * match rather than accumulated.
     */
    public int played;
    public int win;
    public int draw;
    public int loss;
    public int gf;
    public int ga;
    public int gd;
    public int points;

    /**
     * Cup counters fed by competition types 2 and 3; unlike the league block they keep no points
     * or goal difference.
     */
    public int nationalCupPlayed;
    public int nationalCupWin;
    public int nationalCupDraw;
    public int nationalCupLoss;
    public int nationalCupGF;
    public int nationalCupGA;

    public int championsCupPlayed;
    public int championsCupWin;
    public int championsCupDraw;
    public int championsCupLoss;
    public int championsCupGF;
    public int championsCupGA;

    /**
     * Season totals raised by addExpense and addRevenue and reset by advanceSeason. The formatted
     * getters round them to two decimals in place.
     */
    private float seasonRevenues;
    private float seasonExpenses;

    /**
     * Players bookmarked through the seeker. The field is null after clearSavedPlayers, so the
     * add, remove and contains helpers check for null before touching it.
     */
    private ArrayList<Player> savedPlayers;

    /**
     * Transfer records for the current year. clearAndPrepareInOutTransfers drops earlier years,
     * and addOutPlayerTransfer keeps at most one out record per player.
     */
    private ArrayList<InOutPlayerTransfer> inPlayerTransfers;
    private ArrayList<InOutPlayerTransfer> outPlayerTransfers;

    private float pendingWinBonus;

    /**
     * Bank-loan state set by setBankLoan. payBankLoanRound charges installments while
     * bankLoanPendingPaymentRounds is positive, and finishBankLoan charges the remainder and
     * zeroes all four fields.
     */
    private float bankLoanTotalAmount;
    private int bankLoanTotalRounds;
    private float bankLoanPaymentPerRound;
    private int bankLoanPendingPaymentRounds;

    /**
     * Starts with empty squads and ledgers, zero cash, no tactic and no loan; generate or
     * setTactic must run before any lineup or squad-filling code, because tactic is still null.
     * The four tactical sliders start at the midpoint 50. Three staff slots cost 0.2 per level and
     * the other five cost 0.1.
     */
    public Team(String name, League league) {
        this.name = name;
        this.league = league;
        lineupPlayers = new ArrayList<Player>();
        reservePlayers = new ArrayList<Player>();
        otherPlayers = new ArrayList<Player>();
        youthPlayers = new ArrayList<Player>();
        revenuesList = new ArrayList<ArrayList<String>>();
        expensesList = new ArrayList<ArrayList<String>>();
        marking = TACTIC_MARKING_MAN_TO_MAN;
        clearance = TACTIC_CLEARANCE_LONG_SHOT;
        aggressiveness = 50;
        pressure = 50;
        possession = 50;
        counterattack = 50;
        employeesArray = new int[8];
        employeesSalary = new float[8];
        employeesSalary[0] = 0.2f;
        employeesSalary[1] = 0.2f;
        employeesSalary[2] = 0.1f;
        employeesSalary[3] = 0.1f;
        employeesSalary[4] = 0.1f;
        employeesSalary[5] = 0.1f;
        employeesSalary[6] = 0.1f;
        employeesSalary[7] = 0.2f;
        stadium = new Stadium();
        seekerResults = new ArrayList<Player>();
        seekerRoundsUntilFinish = 0;
        seekerSearching = false;
        seekerCriteriaPosition = -1;
        seekerCriteriaLevelIndex = -1;
        seekerCriteriaMinLevel = -1;
        seekerCriteriaMaxLevel = -1;
        seekerCriteriaAgeIndex = -1;
        seekerCriteriaMinAge = -1;
        seekerCriteriaMaxAge = -1;
        seekerCriteriaValueIndex = -1;
        seekerCriteriaMinValue = -1;
        seekerCriteriaMaxValue = -1;
        seekerCriteriaOnlyLastYearOfContract = false;
        seekerCriteriaFreePlayers = false;
        savedPlayers = new ArrayList<Player>();
        inPlayerTransfers = new ArrayList<InOutPlayerTransfer>();
        outPlayerTransfers = new ArrayList<InOutPlayerTransfer>();
        pendingWinBonus = 0.0f;
        bankLoanTotalAmount = 0.0f;
        bankLoanTotalRounds = 0;
        bankLoanPaymentPerRound = 0.0f;
        bankLoanPendingPaymentRounds = 0;
    }

    /**
     * Closes the old season and opens the new one. Counters, totals and ledgers are zeroed first,
     * so the salary charges below become the first entries of the new season's expenses. Salaries
     * are charged before each player's own advanceSeason runs, so they reflect the squad as it
     * stood at season end. For a club other than the Manager's team, each of these charges can
     * also reset cash through addExpense.
     */
    public void advanceSeason(Context context) {
        played = 0;
        win = 0;
        draw = 0;
        loss = 0;
        gf = 0;
        ga = 0;
        gd = 0;
        points = 0;

        nationalCupPlayed = 0;
        nationalCupWin = 0;
        nationalCupDraw = 0;
        nationalCupLoss = 0;
        nationalCupGF = 0;
        nationalCupGA = 0;

        championsCupPlayed = 0;
        championsCupWin = 0;
        championsCupDraw = 0;
        championsCupLoss = 0;
        championsCupGF = 0;
        championsCupGA = 0;

        seasonRevenues = 0;
        seasonExpenses = 0;

        revenuesList.clear();
        expensesList.clear();

        //EXPENSES
        float playersSalaryTotal = getAllPlayersSalarySum();
        // The player total includes youth salaries (see getAllPlayersSalarySum) and is charged
        // even when it is zero. The staff charge below is skipped at zero.
        addExpense(" - ", context.getString(R.string.expensesAndRevenues_salariesToOlderPlayers), playersSalaryTotal);

        float employeesSalaryTotal = getAllEmployeesSalarySum();
        if (employeesSalaryTotal > 0) {
            addExpense(" - ", context.getString(R.string.expensesAndRevenues_staffSalary), employeesSalaryTotal);
        }

        // getAllPlayers returns a fresh list and the youth loop walks a copy, so changes to the
        // team's own lists while players advance cannot cause a ConcurrentModificationException in
        // either loop.
        for (Player player : getAllPlayers()) {
            player.advanceSeason(context);
        }
        for (Player player : new ArrayList<Player>(getYouthPlayers())) {
            player.advanceSeason(context);
        }

        // Only clubs other than the Manager's team have their lineup rebuilt here; the Manager's
        // lineup is left as chosen.
        if (this != Manager.getInstance().getTeam()) {
            generateBestLineup();
        }

        clearAndPrepareInOutTransfers();
    }

    /**
     * Drops every in and out transfer record whose year is earlier than the Manager's current
     * year, keeping the current year's records. Removal goes through the iterator so the list can
     * shrink while it is walked, and null or empty lists are skipped.
     */
    public void clearAndPrepareInOutTransfers() {
        //CLEAR INPLAYERS
        if (inPlayerTransfers != null && inPlayerTransfers.size() > 0) {
            Iterator<InOutPlayerTransfer> iterator = inPlayerTransfers.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getYear() < Manager.getInstance().getYear()) {
                    iterator.remove();
                }
            }
        }

        //CLEAR OUTPLAYERS
        if (outPlayerTransfers != null && outPlayerTransfers.size() > 0) {
            Iterator<InOutPlayerTransfer> iterator = outPlayerTransfers.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getYear() < Manager.getInstance().getYear()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Per-round tick, in this order: players advance, then youth players marked as training
     * improve, then clubs other than the Manager's team re-pick their lineup so the pick sees the
     * updated player state. After that the seeker counts down one round and one loan installment
     * is charged under the current round's name.
     */
    public void advanceRound(Context context, int currentRoundIndex) {
        for (Player player : getAllPlayers()) {
            player.advanceRound(currentRoundIndex);
        }

        for (Player youthPlayer : getYouthPlayers()) {
            if (youthPlayer.isTraining()) {
                youthPlayer.advanceTraining();
            }
        }

        if (this != Manager.getInstance().getTeam()) {
            generateBestLineup();
        }

        advanceSeekerSearch(1);

        payBankLoanRound(context, 1, Manager.getInstance().getCalendar().getCurrentRoundNameWithPreposition());
    }

    /**
     * Subtracts the amount from cash, adds it to the season expense total and records a ledger row
     * at the top of the list. Example: cash 10 and an expense of 2.5 leave 7.5 and add the row
     * [competition, detail, "2.5 M€"]. For a club other than the Manager's team, falling below
     * getDeservedCash triggers resetTeamCashToDefaultDeservedValue, so such a club does not stay
     * below that value.
     */
    public void addExpense(String competition, String detail, float cash) {
        this.cash -= cash;
        seasonExpenses += cash;

        ArrayList<String> temp = new ArrayList<String>();
        temp.add(competition);
        temp.add(detail);
        temp.add(cash + " M€");
        expensesList.add(0, temp);

        if (Manager.getInstance().getTeam() != this) {
            if (this.cash < getDeservedCash()) {
                resetTeamCashToDefaultDeservedValue();
            }
        }
    }

    /**
     * Charges installments for the given number of rounds while pending rounds remain, and reduces
     * the pending count by that number. A single round charges the stored per-round amount
     * unchanged. Several rounds are multiplied and then rounded up to two decimals through the
     * float's decimal text; for example, 0.125 per round over 3 rounds gives 0.375, charged as
     * 0.38.
     */
    public void payBankLoanRound(Context context, int rounds, String roundNameFormatted) {
        if (getBankLoanPendingPaymentRounds() > 0) {
            bankLoanPendingPaymentRounds -= rounds;

            float paymentForThisRounds;

            if (rounds > 1) {
                paymentForThisRounds = new BigDecimal(Float.toString(bankLoanPaymentPerRound * rounds)).setScale(2, RoundingMode.UP).floatValue();
            } else {
                paymentForThisRounds = bankLoanPaymentPerRound;
            }

            addExpense(roundNameFormatted, context.getString(R.string.bankLoan_bankLoanPaymentExpense), paymentForThisRounds);
        }
    }

    /**
     * Settles the loan at once: charges all pending rounds at the per-round amount, rounded up to
     * two decimals (4 pending rounds of 0.25 charge 1.00). It then clears every loan field, so
     * payBankLoanRound charges nothing afterwards.
     */
    public void finishBankLoan(Context context) {
        //Add expense
        float paymentForRemainingRounds = new BigDecimal(Float.toString(bankLoanPaymentPerRound * bankLoanPendingPaymentRounds)).setScale(2, RoundingMode.UP).floatValue();
        addExpense(" - ", context.getString(R.string.bankLoan_bankLoanPaymentExpense), paymentForRemainingRounds);

        //Clear loan status
        bankLoanTotalAmount = 0.0f;
        bankLoanTotalRounds = 0;
        bankLoanPaymentPerRound = 0.0f;
        bankLoanPendingPaymentRounds = 0;
    }

    /**
     * Same as addExpense but with no cash reset: adds to cash and to the season revenue total, and
     * inserts the ledger row at index 0.
     */
    public void addRevenue(String competition, String detail, float cash) {
        this.cash += cash;
        seasonRevenues += cash;

        ArrayList<String> temp = new ArrayList<String>();
        temp.add(competition);
        temp.add(detail);
        temp.add(cash + " M€");
        revenuesList.add(0, temp);
    }

    /**
     * Sets up a new club at a given strength: picks one of eight formations, sets cash near
     * getInterpolatedCash(level), builds the stadium and then the squad. The cash draw runs from
     * 90% to 120% of the curve value, with both ends truncated to int, so cash becomes a whole
     * number; at level 80 the curve gives about 51.9 and the draw falls between 46 and 62. The
     * tactic is chosen first because generatePlayers parses it.
     */
    public void generate(int level) {
        tactic = new String[]{"3-3-4", "3-4-3", "3-5-2", "4-3-3", "4-4-2", "4-5-1", "5-3-2", "5-4-1"}[GameHelper.getInstance().nextIntInRange(0, 7)];
        cash = getInterpolatedCash(level);
        cash = GameHelper.getInstance().nextIntInRange((int) (cash * 0.9), (int) (cash * 1.2));
        stadium.generate(level);
        generatePlayers(level);
    }

    /**
     * Builds a full squad for the formation. Every formation listed in generate sums to 10
     * outfield players, so the goalkeeper makes 11 starters. The bench always gets 8 players: 1
     * goalkeeper, 2 defenders, 3 midfielders and 2 forwards. The other list gets a goalkeeper plus
     * 3 to 6 outfield players. All ratings come from generateRating(level), and the method ends by
     * re-picking the lineup and then renumbering, once every list is complete.
     */
    public void generatePlayers(int level) {
        int defenders = Integer.parseInt(tactic.split("-")[0]);
        int midfielders = Integer.parseInt(tactic.split("-")[1]);
        int forwards = Integer.parseInt(tactic.split("-")[2]);

        String generatedName;
        int generatedLevel;
        Player tempPlayer;
        int generatedPosition;

        //Lineup 11 players
        generatedName = PlayerNameGenerator.getInstance().generateName(getLeague().getCountry().getType());
        generatedLevel = GameHelper.getInstance().generateRating(level);
        // Position codes used throughout the class: 0 goalkeeper, 1 defender, 2 midfielder, 3
        // forward.
        lineupPlayers.add(new Player(generatedName, generatedLevel, 0, this));
        for (int i = 0; i < defenders; i++) {
            generatedName = PlayerNameGenerator.getInstance().generateName(getLeague().getCountry().getType());
            generatedLevel = GameHelper.getInstance().generateRating(level);
            lineupPlayers.add(new Player(generatedName, generatedLevel, 1, this));
        }
        for (int i = 0; i < midfielders; i++) {
            generatedName = PlayerNameGenerator.getInstance().generateName(getLeague().getCountry().getType());
            generatedLevel = GameHelper.getInstance().generateRating(level);
            lineupPlayers.add(new Player(generatedName, generatedLevel, 2, this));
        }

        for (int i = 0; i < forwards; i++) {
            generatedName = PlayerNameGenerator.getInstance().generateName(getLeague().getCountry().getType());
            generatedLevel = GameHelper.getInstance().generateRating(level);
            lineupPlayers.add(new Player(generatedName, generatedLevel, 3, this));
        }

        //Bench 8 players
        generatedName = PlayerNameGenerator.getInstance().generateName(getLeague().getCountry().getType());
        generatedLevel = GameHelper.getInstance().generateRating(level);
        reservePlayers.add(new Player(generatedName, generatedLevel, 0, this));

        generatedName = PlayerNameGenerator.getInstance().generateName(getLeague().getCountry().getType());
        generatedLevel = GameHelper.getInstance().generateRating(level);
        reservePlayers.add(new Player(generatedName, generatedLevel, 1, this));

        generatedName = PlayerNameGenerator.getInstance().generateName(getLeague().getCountry().getType());
        generatedLevel = GameHelper.getInstance().generateRating(level);
        reservePlayers.add(new Player(generatedName, generatedLevel, 1, this));

        generatedName = PlayerNameGenerator.getInstance().generateName(getLeague().getCountry().getType());
        generatedLevel = GameHelper.getInstance().generateRating(level);
        reservePlayers.add(new Player(generatedName, generatedLevel, 2, this));

        generatedName = PlayerNameGenerator.getInstance().generateName(getLeague().getCountry().getType());
        generatedLevel = GameHelper.getInstance().generateRating(level);
        reservePlayers.add(new Player(generatedName, generatedLevel, 2, this));

        generatedName = PlayerNameGenerator.getInstance().generateName(getLeague().getCountry().getType());
        generatedLevel = GameHelper.getInstance().generateRating(level);
        reservePlayers.add(new Player(generatedName, generatedLevel, 2, this));

        generatedName = PlayerNameGenerator.getInstance().generateName(getLeague().getCountry().getType());
        generatedLevel = GameHelper.getInstance().generateRating(level);
        reservePlayers.add(new Player(generatedName, generatedLevel, 3, this));

        generatedName = PlayerNameGenerator.getInstance().generateName(getLeague().getCountry().getType());
        generatedLevel = GameHelper.getInstance().generateRating(level);
        reservePlayers.add(new Player(generatedName, generatedLevel, 3, this));

        //Extra players: one goalkeeper and 3-6 field players
        generatedName = PlayerNameGenerator.getInstance().generateName(getLeague().getCountry().getType());
        generatedLevel = GameHelper.getInstance().generateRating(level);
        otherPlayers.add(new Player(generatedName, generatedLevel, 0, this));

        int extraPlayers = GameHelper.getInstance().nextIntInRange(3, 6);
        for (int i = 0; i < extraPlayers; i++) {
            generatedName = PlayerNameGenerator.getInstance().generateName(getLeague().getCountry().getType());
            generatedLevel = GameHelper.getInstance().generateRating(level);
            // Extra players take a position from nextIntInRange(1, 3), the outfield codes, so the
            // lone extra goalkeeper is the one added just above.
            generatedPosition = GameHelper.getInstance().nextIntInRange(1, 3);
            tempPlayer = new Player(generatedName, generatedLevel, generatedPosition, this);
            otherPlayers.add(tempPlayer);
        }

        generateBestLineup();
        reassignNumbersPerLevelAndPosition();
    }

    /**
     * Rebuilds the lineup for the current tactic: first a goalkeeper, then each line in turn. Each
     * pick excludes players already chosen and falls back to other positions through
     * secureGetBestPossiblePlayerForLineupPosition. Previous starters are still in lineupPlayers
     * while the picks are made, so they compete equally with bench and other players.
     */
    public void generateBestLineup() {
        int defenders = Integer.parseInt(tactic.split("-")[0]);
        int midfielders = Integer.parseInt(tactic.split("-")[1]);
        int forwards = Integer.parseInt(tactic.split("-")[2]);

        ArrayList<Player> newLineup = new ArrayList<Player>();
        newLineup.add(secureGetBestPossiblePlayerForLineupPosition(newLineup, 0));

        for (int i = 0; i < defenders; i++) {
            newLineup.add(secureGetBestPossiblePlayerForLineupPosition(newLineup, 1));
        }
        for (int i = 0; i < midfielders; i++) {
            newLineup.add(secureGetBestPossiblePlayerForLineupPosition(newLineup, 2));
        }
        for (int i = 0; i < forwards; i++) {
            newLineup.add(secureGetBestPossiblePlayerForLineupPosition(newLineup, 3));
        }

        // Moving the old starters to the other list before the removal loop lets a re-selected
        // starter be found and removed there. Old starters who were not picked stay in the other
        // list, after the players already in it.
        for (Player originalLineupPlayer : lineupPlayers) {
            otherPlayers.add(originalLineupPlayer);
        }

        // For each new starter, playerHasBeenSelectedForLineup takes them out of whichever list
        // holds them; a starter taken from the reserves pulls the first other player up onto the
        // bench.
        for (Player newLineupPlayer : newLineup) {
            lineupPlayers.remove(newLineupPlayer);
            playerHasBeenSelectedForLineup(newLineupPlayer);
        }

        lineupPlayers = newLineup;
    }

    /**
     * Returns the highest-ranked candidate for the position who is not in alreadySelectedPlayers
     * and has no exclusion or injury rounds left, or null if no one qualifies. Exclusions are
     * checked for the current round's type, which defaults to 1 when the Manager has no calendar.
     */
    public Player getBestPossiblePlayerForLineupPosition(ArrayList<Player> alreadySelectedPlayers, int position) {
        ArrayList<Player> playersOfThisPositionSortedByRealLevel = getOrderedPlayersForThisPosition(position);
        Player bestPlayerForThisPosition = null;
        int currentRoundType = 1;

        if (Manager.getInstance().getCalendar() != null) {
            currentRoundType = Manager.getInstance().getCalendar().getCurrentRound().getRoundType();
        }

        if (playersOfThisPositionSortedByRealLevel != null && playersOfThisPositionSortedByRealLevel.size() > 0) {
            for (Player potentialPlayer : playersOfThisPositionSortedByRealLevel) {
                if (!alreadySelectedPlayers.contains(potentialPlayer)) {
                    if (potentialPlayer.getExcludedRoundsLeft(currentRoundType) == 0) {
                        if (potentialPlayer.getInjuredRoundsLeft() == 0) {
                            bestPlayerForThisPosition = potentialPlayer;
                            break;
                        }
                    }
                }
            }
        }

        return bestPlayerForThisPosition;
    }

    //Position -1 means any reserve or other player, whatever his position
    public ArrayList<Player> getOrderedPlayersForThisPosition(int position) {
        ArrayList<Player> players = new ArrayList<Player>();

        if (position == -1) {
            for (Player player : reservePlayers) {
                players.add(player);
            }
            for (Player player : otherPlayers) {
                players.add(player);
            }

            ArrayList<Player> orderedPlayers = new ArrayList<Player>(players);
            Collections.sort(orderedPlayers, new Comparator<Player>() {
                @Override
                public int compare(Player player1, Player player2) {
                    int levelComparison = Integer.valueOf(player1.getBaseLevel()).compareTo(player2.getBaseLevel());
                    if (levelComparison != 0) {
                        return -levelComparison;
                    }
                    int moraleComparison = Integer.valueOf(player1.getMoraleAffectedByNaturalPosition()).compareTo(player2.getMoraleAffectedByNaturalPosition());
                    if (moraleComparison != 0) {
                        return -moraleComparison;
                    }
                    return Integer.valueOf(player1.getBaseLevel()).compareTo(player2.getBaseLevel());
                }
            });
            return orderedPlayers;
        }

        for (Player player : lineupPlayers) {
            if (player.getPosition() == position) {
                players.add(player);
            }
        }
        for (Player player : reservePlayers) {
            if (player.getPosition() == position) {
                players.add(player);
            }
        }
        for (Player player : otherPlayers) {
            if (player.getPosition() == position) {
                players.add(player);
            }
        }

        //Highest base level first
        ArrayList<Player> orderedPlayers = new ArrayList<Player>(players);
        Collections.sort(orderedPlayers, new Comparator<Player>() {
            @Override
            public int compare(Player player1, Player player2) {
                int levelComparison = Integer.valueOf(player1.getBaseLevel()).compareTo(player2.getBaseLevel());
                if (levelComparison != 0) {
                    return -levelComparison;
                }
                return Integer.valueOf(player1.getBaseLevel()).compareTo(player2.getBaseLevel());
            }
        });
        return orderedPlayers;
    }

    /**
     * Falls back when no player of the requested position is available. A goalkeeper slot goes
     * straight to the any-position pool of reserve and other players. A defender slot tries
     * midfielders then forwards, a midfielder slot tries defenders then forwards, and a forward
     * slot tries midfielders then defenders; each ends with the any-position pool. The result can
     * still be null when every candidate is selected, injured or excluded.
     */
    public Player secureGetBestPossiblePlayerForLineupPosition(ArrayList<Player> alreadySelectedPlayers, int position) {
        Player bestPlayerForThisPosition = getBestPossiblePlayerForLineupPosition(alreadySelectedPlayers, position);

        //If null try with other posible position
        if (bestPlayerForThisPosition == null) {
            switch (position) {
                case 0: //Goalkeeper
                    //Try with any player available in the team
                    bestPlayerForThisPosition = getBestPossiblePlayerForLineupPosition(alreadySelectedPlayers, -1);
                    break;
                case 1: //Defender
                    //Try with another player who can be a defender
                    bestPlayerForThisPosition = getBestPossiblePlayerForLineupPosition(alreadySelectedPlayers, 2);

                    if (bestPlayerForThisPosition == null) {
                        bestPlayerForThisPosition = getBestPossiblePlayerForLineupPosition(alreadySelectedPlayers, 3);
                    }

                    //Try with any player available in the team
                    if (bestPlayerForThisPosition == null) {
                        bestPlayerForThisPosition = getBestPossiblePlayerForLineupPosition(alreadySelectedPlayers, -1);
                    }
                    break;
                case 2: //Midfielder
                    //Try with another player who can be a midfielder
                    bestPlayerForThisPosition = getBestPossiblePlayerForLineupPosition(alreadySelectedPlayers, 1);

                    if (bestPlayerForThisPosition == null) {
                        bestPlayerForThisPosition = getBestPossiblePlayerForLineupPosition(alreadySelectedPlayers, 3);
                    }

                    //Try with any player available in the team
                    if (bestPlayerForThisPosition == null) {
                        bestPlayerForThisPosition = getBestPossiblePlayerForLineupPosition(alreadySelectedPlayers, -1);
                    }
                    break;
                case 3: //Forward
                    //Try with another player who can be a forward
                    bestPlayerForThisPosition = getBestPossiblePlayerForLineupPosition(alreadySelectedPlayers, 2);

                    if (bestPlayerForThisPosition == null) {
                        bestPlayerForThisPosition = getBestPossiblePlayerForLineupPosition(alreadySelectedPlayers, 1);
                    }

                    //Try with any player available in the team
                    if (bestPlayerForThisPosition == null) {
                        bestPlayerForThisPosition = getBestPossiblePlayerForLineupPosition(alreadySelectedPlayers, -1);
                    }
                    break;
            }

        }

        return bestPlayerForThisPosition;
    }

    /**
     * Looks only at the lineup and keeps the forward with the highest getRealLevel; on a tie the
     * earlier forward stays. Returns null when the lineup has no position-3 player.
     */
    public Player getBestLineupForward() {
        Player bestForward = null;

        for (Player player : lineupPlayers) {
            if (player.getPosition() == 3) {
                if (bestForward == null) {
                    bestForward = player;
                } else {
                    if (player.getRealLevel() > bestForward.getRealLevel()) {
                        bestForward = player;
                    }
                }
            }
        }

        return bestForward;
    }

    /**
     * Integer mean of the starters' morale, truncated: morale 70, 71 and 73 sum to 214 and give
     * 71. An empty lineup makes the integer division throw ArithmeticException.
     */
    public int getStartingPlayersMoral() {
        int sumOfStartingPlayersMorale = 0;
        for (int startingPlayerNumber = 0; startingPlayerNumber < lineupPlayers.size(); startingPlayerNumber++) {
            sumOfStartingPlayersMorale = sumOfStartingPlayersMorale + lineupPlayers.get(startingPlayerNumber).getMorale();
        }
        int startingPlayersMoraleMean = sumOfStartingPlayersMorale / lineupPlayers.size();
        return startingPlayersMoraleMean;
    }

    /**
     * Credits one match in the given competition to every starter and to each player in the extra
     * list; a null extra list is skipped.
     */
    public void increasePlayersCurrentSeasonMatchesPlayed(int competitionType, ArrayList<Player> otherPlayers) {
        for (Player player : lineupPlayers) {
            player.increaseCurrentSeasonMatchesPlayed(competitionType);
        }
        if (otherPlayers != null) {
            for (Player otherPlayer : otherPlayers) {
                otherPlayer.increaseCurrentSeasonMatchesPlayed(competitionType);
            }
        }
    }

    /**
     * Records a result from this team's side. League matches (type 1) give 3 points for a win and
     * 1 for a draw, and gd is recomputed: gf 10 and ga 7 become 12 and 8 after a 2-1 win, so gd is
     * 4. Cup types 3 and 2 only count results and goals. Each branch updates morale with 3, -1 or
     * 0 and credits appearances; any other type changes nothing.
     */
    public void updatePlayedMatchStatistics(int competitionType, int myGoals, int rivalGoals, ArrayList<Player> otherPlayers) {
        switch (competitionType) {
            case 1: //League
                if (myGoals > rivalGoals) {
                    updateMoral(3);
                    win++;
                    points += 3;
                } else if (myGoals < rivalGoals) {
                    updateMoral(-1);
                    loss++;
                } else if (myGoals == rivalGoals) {
                    updateMoral(0);
                    draw++;
                    points++;
                }
                played++;
                gf = gf + myGoals;
                ga = ga + rivalGoals;
                gd = gf - ga;

                increasePlayersCurrentSeasonMatchesPlayed(competitionType, otherPlayers);
                break;
            case 3: //Champions cup
                if (myGoals > rivalGoals) {
                    updateMoral(3);
                    championsCupWin++;
                } else if (myGoals < rivalGoals) {
                    updateMoral(-1);
                    championsCupLoss++;
                } else if (myGoals == rivalGoals) {
                    updateMoral(0);
                    championsCupDraw++;
                }
                championsCupPlayed++;
                championsCupGF = championsCupGF + myGoals;
                championsCupGA = championsCupGA + rivalGoals;

                increasePlayersCurrentSeasonMatchesPlayed(competitionType, otherPlayers);
                break;
            case 2: //National cup
                if (myGoals > rivalGoals) {
                    updateMoral(3);
                    nationalCupWin++;
                } else if (myGoals < rivalGoals) {
                    updateMoral(-1);
                    nationalCupLoss++;
                } else if (myGoals == rivalGoals) {
                    updateMoral(0);
                    nationalCupDraw++;
                }
                nationalCupPlayed++;
                nationalCupGF = nationalCupGF + myGoals;
                nationalCupGA = nationalCupGA + rivalGoals;

                increasePlayersCurrentSeasonMatchesPlayed(competitionType, otherPlayers);
                break;
        }
    }

    /**
     * Counts an active search down by up to numberOfRounds. When the counter reaches zero, the
     * method stops searching, stores the results of the Manager data's searchPlayers call made
     * with the saved criteria, raises the finish alert and leaves the loop, so later rounds are
     * not counted. A search started with 5 rounds finishes on the fifth advanceRound.
     */
    public void advanceSeekerSearch(int numberOfRounds) {
        if (seekerSearching) {
            for (int i = 0; i < numberOfRounds; i++) {
                seekerRoundsUntilFinish--;
                if (seekerRoundsUntilFinish <= 0) {
                    //Finish search
                    seekerSearching = false;
                    setSeekerResults(Manager.getInstance().getData().searchPlayers(seekerCriteriaPosition, seekerCriteriaMinLevel, seekerCriteriaMaxLevel, seekerCriteriaMinAge, seekerCriteriaMaxAge, seekerCriteriaMinValue, seekerCriteriaMaxValue, seekerCriteriaOnlyLastYearOfContract, seekerCriteriaFreePlayers));

                    Manager.getInstance().setSeekerSearchFinishAlert(true);
                    break;
                }
            }
        }
    }

    /**
     * Exponential curve 0.0034994·e^(0.120049·level); every 10 levels multiply the result by about
     * 3.32. Level 50 gives about 1.42 and level 80 about 51.9.
     */
    public float getInterpolatedCash(int level) {
        float a = (float) (0.0034994 * Math.pow(Math.E, 0.120049 * level));
        return a;
    }

    //Replace player level depending on original level and new team mean level
    public void removeAndReplacePlayer(Player oldPlayer) {
        // The player is removed first; for a club other than the Manager's team this may already
        // refill the squad, and the replacement is added only after that. The new rating comes
        // from generateRatingForLevel, using the mean of oldPlayer.getTeam() as read after the
        // removal and the old player's original base level. Ratings above 96 are cut to 96 unless
        // the 1-to-10 roll is 1 or 2.
        removePlayer(oldPlayer);

        String generatedName = PlayerNameGenerator.getInstance().generateName(getLeague().getCountry().getType());
        int generatedLevel = GameHelper.getInstance().generateRatingForLevel(oldPlayer.getTeam().getAllPlayersLevelMean(), oldPlayer.getOriginalBaseLevel());

        if (generatedLevel > 96) {
            if (GameHelper.getInstance().nextIntInRange(1, 10) > 2) {
                generatedLevel = 96;
            }
        }

        Player newPlayer = new Player(generatedName, generatedLevel, oldPlayer.getPosition(), this);
        // The newcomer keeps the old shirt number, which removal has just freed, so addPlayer's
        // clash check normally leaves it in place.
        newPlayer.setNumber(oldPlayer.getNumber());

        addPlayer(newPlayer, false);
    }

    /**
     * Clears null entries from all lists, then tops up a senior squad of fewer than 16 players. It
     * ensures at least 2 goalkeepers and, for each line, the tactic's count plus 3; for 4-4-2 that
     * means 7 defenders, 7 midfielders and 5 forwards. Each new player is rated around the squad
     * mean plus 3, and the mean is recomputed before every addition, so it drifts as players
     * arrive. The lineup is rebuilt at the end.
     */
    public void fillTeamWithPlayersIfDontHaveMinimumNumberOfPlayers() {
        lineupPlayers.removeAll(Collections.singleton(null));
        reservePlayers.removeAll(Collections.singleton(null));
        otherPlayers.removeAll(Collections.singleton(null));
        youthPlayers.removeAll(Collections.singleton(null));

        if (getAllPlayers().size() < 16) {
            int defenders = Integer.parseInt(tactic.split("-")[0]) + 3;
            int midfielders = Integer.parseInt(tactic.split("-")[1]) + 3;
            int forwards = Integer.parseInt(tactic.split("-")[2]) + 3;

            String generatedName;
            int generatedLevel;
            int currentGoalkeepers = getCountOfPlayersOfPosition(0);
            int currentDefenders = getCountOfPlayersOfPosition(1);
            int currentMidfielders = getCountOfPlayersOfPosition(2);
            int currentForwards = getCountOfPlayersOfPosition(3);

            while (currentGoalkeepers < 2) {
                generatedName = PlayerNameGenerator.getInstance().generateName(getLeague().getCountry().getType());
                generatedLevel = GameHelper.getInstance().generateRating(getAllPlayersLevelMean() + 3);
                // addPlayer without a number reset puts newcomers on the bench until it holds 8
                // players, then in the other list; a clashing shirt number is still replaced.
                addPlayer(new Player(generatedName, generatedLevel, 0, this), false);
                currentGoalkeepers++;
            }

            while (currentDefenders < defenders) {
                generatedName = PlayerNameGenerator.getInstance().generateName(getLeague().getCountry().getType());
                generatedLevel = GameHelper.getInstance().generateRating(getAllPlayersLevelMean() + 3);
                addPlayer(new Player(generatedName, generatedLevel, 1, this), false);
                currentDefenders++;
            }
            while (currentMidfielders < midfielders) {
                generatedName = PlayerNameGenerator.getInstance().generateName(getLeague().getCountry().getType());
                generatedLevel = GameHelper.getInstance().generateRating(getAllPlayersLevelMean() + 3);
                addPlayer(new Player(generatedName, generatedLevel, 2, this), false);
                currentMidfielders++;
            }
            while (currentForwards < forwards) {
                generatedName = PlayerNameGenerator.getInstance().generateName(getLeague().getCountry().getType());
                generatedLevel = GameHelper.getInstance().generateRating(getAllPlayersLevelMean() + 3);
                addPlayer(new Player(generatedName, generatedLevel, 3, this), false);
                currentForwards++;
            }

            generateBestLineup();
        }
    }

    /**
     * Creates a youth prospect: rating from generateRating(25), a random position, a 6-year
     * contract, age 16 to 18 and a ceiling from 65 to 85. A ceiling of 80 or more gets a bonus of
     * 1 to 11 when the 1-to-10 roll is above 4; for example 82 plus 7 becomes 89, so the ceiling
     * can go past 85.
     */
    public void addYouthPlayer() {
        String generatedName = PlayerNameGenerator.getInstance().generateName(getLeague().getCountry().getType());
        int generatedLevel = GameHelper.getInstance().generateRating(25);

        int generatedPosition = GameHelper.getInstance().nextIntInRange(0, 3);
        Player tempPlayer = new Player(generatedName, generatedLevel, generatedPosition, this);
        tempPlayer.setContractYears(6);

        int newAge = GameHelper.getInstance().nextIntInRange(16, 18);
        tempPlayer.setAge(newAge);

        int generatedTopLevel = GameHelper.getInstance().nextIntInRange(65, 85);
        if (generatedTopLevel >= 80) {
            if (GameHelper.getInstance().nextIntInRange(1, 10) > 4) {
                generatedTopLevel = generatedTopLevel + GameHelper.getInstance().nextIntInRange(1, 11);
            }
        }
        tempPlayer.setTopPossibleLevel(generatedTopLevel);
        youthPlayers.add(tempPlayer);
    }

    /**
     * Integer mean of base levels over lineup, reserve and other players, without youth: levels
     * 70, 75 and 81 give 75. An empty senior squad makes the division throw ArithmeticException.
     * The result feeds getDeservedCash and the ratings of generated replacements.
     */
    public int getAllPlayersLevelMean() {
        int sumOfAllPlayerBaseLevels = 0;
        ArrayList<Player> allPlayers = getAllPlayers();
        for (int allPlayerNumber = 0; allPlayerNumber < allPlayers.size(); allPlayerNumber++) {
            sumOfAllPlayerBaseLevels = sumOfAllPlayerBaseLevels + allPlayers.get(allPlayerNumber).getBaseLevel();
        }
        int allPlayersLevelMean = sumOfAllPlayerBaseLevels / allPlayers.size();
        return allPlayersLevelMean;
    }

    /**
     * Same kind of integer mean, but over starters only and using getRealLevel instead of base
     * level; it throws ArithmeticException on an empty lineup.
     */
    public int getStartingPlayersLevelMeanAffectedByMoral() {
        int sumOfAffectedAllPlayerBaseLevels = 0;
        for (int startingPlayerNumber = 0; startingPlayerNumber < lineupPlayers.size(); startingPlayerNumber++) {
            sumOfAffectedAllPlayerBaseLevels = sumOfAffectedAllPlayerBaseLevels + lineupPlayers.get(startingPlayerNumber).getRealLevel();
        }
        int startingPlayersLevelMeanAffectedByMoral = sumOfAffectedAllPlayerBaseLevels / lineupPlayers.size();
        return startingPlayersLevelMeanAffectedByMoral;
    }

    /**
     * Float mean of senior salaries, rounded to one decimal. With no senior players the division
     * is 0/0, which is NaN in float arithmetic.
     */
    public float getAllPlayersSalaryMean() {
        float sumOfAllPlayerSalary = 0;
        ArrayList<Player> allPlayers = getAllPlayers();
        for (Player player : allPlayers) {
            sumOfAllPlayerSalary = sumOfAllPlayerSalary + player.getSalary();
        }
        float allPlayersSalaryMean = sumOfAllPlayerSalary / allPlayers.size();
        allPlayers.clear();

        allPlayersSalaryMean = GameHelper.getInstance().roundTo(allPlayersSalaryMean, 1);

        return allPlayersSalaryMean;
    }

    /**
     * Sums salaries over all four lists, youth included (unlike getAllPlayers), and rounds to one
     * decimal. This is the salary charge advanceSeason makes.
     */
    public float getAllPlayersSalarySum() {
        float combinedSalary = 0;

        //Add salary for each player
        for (int lineupPlayerNumber = 0; lineupPlayerNumber < lineupPlayers.size(); lineupPlayerNumber++) {
            combinedSalary = combinedSalary + lineupPlayers.get(lineupPlayerNumber).getSalary();
        }
        for (int reservePlayerNumber = 0; reservePlayerNumber < reservePlayers.size(); reservePlayerNumber++) {
            combinedSalary = combinedSalary + reservePlayers.get(reservePlayerNumber).getSalary();
        }
        for (int otherPlayerNumber = 0; otherPlayerNumber < otherPlayers.size(); otherPlayerNumber++) {
            combinedSalary = combinedSalary + otherPlayers.get(otherPlayerNumber).getSalary();
        }
        for (int youthPlayerNumber = 0; youthPlayerNumber < youthPlayers.size(); youthPlayerNumber++) {
            combinedSalary = combinedSalary + youthPlayers.get(youthPlayerNumber).getSalary();
        }

        combinedSalary = GameHelper.getInstance().roundTo(combinedSalary, 1);

        return combinedSalary;
    }

    /**
     * Adds level times per-level cost for each staff slot with a positive level, then rounds to
     * one decimal. Level 2 in slot 0 (0.2 each) and level 1 in slot 3 (0.1) give 0.5. Returns 0
     * when the array is missing or is not exactly eight long.
     */
    public float getAllEmployeesSalarySum() {
        float combinedSalary = 0.0f;

        //Add salary for each employee
        if (employeesArray != null && employeesArray.length == 8) {
            for (int i = 0; i < employeesArray.length; i++) {
                if (employeesArray[i] > 0) {
                    combinedSalary = combinedSalary + employeesArray[i] * employeesSalary[i];
                }
            }
        }

        combinedSalary = GameHelper.getInstance().roundTo(combinedSalary, 1);

        return combinedSalary;
    }

    /**
     * Total market value across all four lists, youth included, rounded to one decimal.
     */
    public float getAllPlayersValueSum() {
        float combinedValue = 0.0f;

        //Add value for each player
        for (int lineupPlayerNumber = 0; lineupPlayerNumber < lineupPlayers.size(); lineupPlayerNumber++) {
            combinedValue = combinedValue + lineupPlayers.get(lineupPlayerNumber).getValue();
        }
        for (int reservePlayerNumber = 0; reservePlayerNumber < reservePlayers.size(); reservePlayerNumber++) {
            combinedValue = combinedValue + reservePlayers.get(reservePlayerNumber).getValue();
        }
        for (int otherPlayerNumber = 0; otherPlayerNumber < otherPlayers.size(); otherPlayerNumber++) {
            combinedValue = combinedValue + otherPlayers.get(otherPlayerNumber).getValue();
        }
        for (int youthPlayerNumber = 0; youthPlayerNumber < youthPlayers.size(); youthPlayerNumber++) {
            combinedValue = combinedValue + youthPlayers.get(youthPlayerNumber).getValue();
        }

        combinedValue = GameHelper.getInstance().roundTo(combinedValue, 1);

        return combinedValue;
    }

    /**
     * Takes a player out of whichever list holds them and repairs the squad. A removed starter is
     * replaced in the same slot by the best available player for that position, with fallbacks. A
     * removed reserve is replaced by the first other player. Nulls are then purged. For the
     * Manager's team, pending offers for the player are dropped; any other club is refilled to its
     * minimum squad instead.
     */
    public void removePlayer(Player player) {
        if (lineupPlayers.contains(player)) {
            int playerStartingNumber = lineupPlayers.indexOf(player);
            lineupPlayers.remove(player);
            // Passing the current lineup as the exclusion list stops a remaining starter from
            // being picked again. Inserting at the old index keeps the slots in formation order.
            Player bestBenchForPosition = secureGetBestPossiblePlayerForLineupPosition(lineupPlayers, player.getPosition());
            if (bestBenchForPosition != null) {
                lineupPlayers.add(playerStartingNumber, bestBenchForPosition);
                playerHasBeenSelectedForLineup(bestBenchForPosition);
            }
        } else if (reservePlayers.contains(player)) {
            reservePlayers.remove(player);
            if (otherPlayers.size() > 0) {
                reservePlayers.add(otherPlayers.get(0));
                otherPlayers.remove(0);
            }
        } else if (otherPlayers.contains(player)) {
            otherPlayers.remove(player);
        } else if (youthPlayers.contains(player)) {
            youthPlayers.remove(player);
        }

        lineupPlayers.removeAll(Collections.singleton(null));
        reservePlayers.removeAll(Collections.singleton(null));
        otherPlayers.removeAll(Collections.singleton(null));
        youthPlayers.removeAll(Collections.singleton(null));

        if (Manager.getInstance().getTeam() == this) {
            Manager.getInstance().removePendingOffersForPlayer(player);
        } else {
            fillTeamWithPlayersIfDontHaveMinimumNumberOfPlayers();
        }
    }

    //Check to select player from reserve/other
    public void playerHasBeenSelectedForLineup(Player player) {
        //From reserve
        if (reservePlayers.contains(player)) {
            // Runs after a player has been chosen as a starter. A reserve is removed from the
            // bench and the head of the other list is promoted to keep the bench full; a player
            // from the other list is simply removed. A player in neither list is left alone, and
            // this method never adds anyone to the lineup.
            reservePlayers.remove(player);
            if (otherPlayers.size() > 0) {
                reservePlayers.add(otherPlayers.get(0));
                otherPlayers.remove(0);
            }
        }
        //From other
        else if (otherPlayers.contains(player)) {
            otherPlayers.remove(player);
        }
    }

    /**
     * Removes the prospect and any nulls; pending offers are dropped only when showAlerts is set
     * and this is the Manager's team.
     */
    public void removeYouthPlayer(Player player, boolean showAlerts) {
        youthPlayers.remove(player);
        youthPlayers.removeAll(Collections.singleton(null));
        if (showAlerts && Manager.getInstance().getTeam() == this) {
            Manager.getInstance().removePendingOffersForPlayer(player);
        }
    }

    /**
     * The three direct adders append without any of addPlayer's checks: no shirt-number check and
     * no cap on the bench.
     */
    public void addLineupPlayer(Player player) {
        lineupPlayers.add(player);
    }

    public void addReservePlayer(Player player) {
        reservePlayers.add(player);
    }

    public void addOtherPlayer(Player player) {
        otherPlayers.add(player);
    }

    /**
     * Adds a senior player. With resetNumber set, on a club other than the Manager's team, a
     * position that already holds its target count (see needsPlayerForPosition) first loses,
     * through removePlayer, the player sorted first by BasicPlayerComparator(1, true). A clashing
     * shirt number is then replaced with the next free number for the position. The player joins
     * the bench if it holds fewer than 8, otherwise the other list.
     */
    public void addPlayer(Player player, boolean resetNumber) {
        //Remove worst player in position
        if (resetNumber) {
            if (Manager.getInstance().getTeam() != this) {
                int playerPosition = player.getPosition();
                boolean needsPlayer = needsPlayerForPosition(playerPosition);
                if (!needsPlayer) {
                    ArrayList<Player> playersOfPosition = getAllPlayersOfPosition(playerPosition, true);
                    Player tempPlayerToRemove = playersOfPosition.get(0);
                    removePlayer(tempPlayerToRemove);
                    playersOfPosition.clear();
                }
            }
        }

        //Reassign number if it is already taken
        if (containsNumber(player.getNumber())) {
            player.setNumber(getNextFreeNumber(player.getPosition()));
        }

        //Add
        if (reservePlayers.size() < 8) {
            reservePlayers.add(player);
        } else {
            otherPlayers.add(player);
        }
    }

    /**
     * Sets the same morale for every senior player; youth players are not touched.
     */
    public void setMorale(int morale) {
        for (int lineupPlayerNumber = 0; lineupPlayerNumber < lineupPlayers.size(); lineupPlayerNumber++) {
            lineupPlayers.get(lineupPlayerNumber).setMorale(morale);
        }
        for (int reservePlayerNumber = 0; reservePlayerNumber < reservePlayers.size(); reservePlayerNumber++) {
            reservePlayers.get(reservePlayerNumber).setMorale(morale);
        }
        for (int otherPlayerNumber = 0; otherPlayerNumber < otherPlayers.size(); otherPlayerNumber++) {
            otherPlayers.get(otherPlayerNumber).setMorale(morale);
        }
    }

    /**
     * Applies a result to morale: every starter gets updateMorale(result). After a win (a positive
     * result), reserves are spared and other players lose 1 only on even round indices. After a
     * draw (0) or a loss, both reserves and other players lose 1. The method reads the Manager's
     * calendar, so a calendar must exist.
     */
    public void updateMoral(int result) {
        for (int lineupPlayerNumber = 0; lineupPlayerNumber < lineupPlayers.size(); lineupPlayerNumber++) {
            lineupPlayers.get(lineupPlayerNumber).updateMorale(result);
        }
        if (result > 0) {
            if (Manager.getInstance().getCalendar().getCurrentRoundIndex() % 2 == 0) {
                for (int otherPlayerNumber = 0; otherPlayerNumber < otherPlayers.size(); otherPlayerNumber++) {
                    otherPlayers.get(otherPlayerNumber).updateMorale(-1);
                }
            }
        } else {
            for (int reservePlayerNumber = 0; reservePlayerNumber < reservePlayers.size(); reservePlayerNumber++) {
                reservePlayers.get(reservePlayerNumber).updateMorale(-1);
            }
            for (int otherPlayerNumber = 0; otherPlayerNumber < otherPlayers.size(); otherPlayerNumber++) {
                otherPlayers.get(otherPlayerNumber).updateMorale(-1);
            }
        }
    }

    /**
     * Returns a new list of lineup, reserve and other players, in that order, skipping nulls and
     * leaving out youth; callers can change the returned list without touching the team.
     */
    public ArrayList<Player> getAllPlayers() {
        ArrayList<Player> allPlayers = new ArrayList<Player>();

        for (Player player : lineupPlayers) {
            if (player != null) {
                allPlayers.add(player);
            }
        }
        for (Player player : reservePlayers) {
            if (player != null) {
                allPlayers.add(player);
            }
        }
        for (Player player : otherPlayers) {
            if (player != null) {
                allPlayers.add(player);
            }
        }

        return allPlayers;
    }

    /**
     * Lists starters that other clubs may buy at full value. A starter qualifies when they are
     * under 36 (checked only while aging is enabled), have more than one contract year left, have
     * no pending transfer and have not been transferred this year. Reserve and other players are
     * never listed.
     */
    public ArrayList<Player> getAllPlayersCandidateToBeSignedByAITeamsPayingTotalValue() {
        ArrayList<Player> allPlayers = new ArrayList<Player>();

        for (int i = 0; i < lineupPlayers.size(); i++) {
            //If age is 36 or more and players aging is enabled dont add
            if (lineupPlayers.get(i).getAge() >= 36 && Manager.getInstance().isPlayersAgingEnabled() == true) {

            }
            //If player has only 1 or less years of contract dont add
            else if (lineupPlayers.get(i).getRemainingContractYears() <= 1) {

            }
            //If player has pending transfer dont add
            else if (Manager.getInstance().getData().playerHasPendingTransfer(lineupPlayers.get(i))) {

            }
            //If the player has been transfered this year dont add
            else if (Manager.getInstance().getData().getPlayersTransferedThisYear().contains(lineupPlayers.get(i))) {

            } else {
                allPlayers.add(lineupPlayers.get(i));
            }
        }

        return allPlayers;
    }

    /**
     * Looks only at senior players' numbers, so a number held by a youth player does not count as
     * taken.
     */
    public boolean containsNumber(int number) {
        boolean contains = false;
        ArrayList<Integer> takenNumbers = new ArrayList<Integer>();
        for (Player player : getAllPlayers()) {
            takenNumbers.add(player.getNumber());
        }

        if (takenNumbers.contains(number)) {
            contains = true;
        }

        return contains;
    }

    public ArrayList<Integer> getTakenNumbers() {
        ArrayList<Integer> takenNumbers = new ArrayList<Integer>();
        for (Player player : getAllPlayers()) {
            takenNumbers.add(player.getNumber());
        }
        return takenNumbers;
    }

    /**
     * Renumbers the whole senior squad. Every number is first set to 0, so all of 1 to 99 count as
     * free. Lineup, reserve and other players then claim numbers in that order, so starters get
     * the low numbers typical of their position. For example, the lineup goalkeeper gets 1 and a
     * reserve goalkeeper gets the first free number from 12 up.
     */
    public void reassignNumbersPerLevelAndPosition() {
        //Virtually reset all players numbers
        for (Player player : getAllPlayers()) {
            player.setNumber(0);
        }

        //Assign new numbers
        for (Player player : getLineupPlayers()) {
            player.setNumber(getNextFreeNumber(player.getPosition()));
        }
        for (Player player : getReservePlayers()) {
            player.setNumber(getNextFreeNumber(player.getPosition()));
        }
        for (Player player : getOtherPlayers()) {
            player.setNumber(getNextFreeNumber(player.getPosition()));
        }
    }

    /**
     * Builds the set 1 to 99 minus the numbers held by senior players, then prefers the position's
     * usual numbers: 1 for goalkeepers, 2 to 5 for defenders, 6 to 8 for midfielders, 9 to 11 for
     * forwards. Failing those, it takes the first free number found scanning upward from 12. It
     * returns 0 when nothing is found or when the position is not 0 to 3.
     */
    public int getNextFreeNumber(int position) {
        int nextFreeNumber = 0;
        HashMap<Integer, Integer> numbersMap = new HashMap<Integer, Integer>();
        for (int i = 1; i <= 99; i++) {
            numbersMap.put(i, i);
        }

        for (Player player : getAllPlayers()) {
            numbersMap.remove(player.getNumber());
        }

        switch (position) {
            case 0: //Goalkeeper
                if (numbersMap.containsKey(1)) {
                    nextFreeNumber = 1;
                } else {
                    for (int i = 12; i < numbersMap.size(); i++) {
                        if (numbersMap.containsKey(i)) {
                            nextFreeNumber = i;
                            break;
                        }
                    }
                }
                break;
            case 1: //Defender
                if (numbersMap.containsKey(2)) {
                    nextFreeNumber = 2;
                } else if (numbersMap.containsKey(3)) {
                    nextFreeNumber = 3;
                } else if (numbersMap.containsKey(4)) {
                    nextFreeNumber = 4;
                } else if (numbersMap.containsKey(5)) {
                    nextFreeNumber = 5;
                } else {
                    for (int i = 12; i < numbersMap.size(); i++) {
                        if (numbersMap.containsKey(i)) {
                            nextFreeNumber = i;
                            break;
                        }
                    }
                }
                break;
            case 2: //Midfielder
                if (numbersMap.containsKey(6)) {
                    nextFreeNumber = 6;
                } else if (numbersMap.containsKey(7)) {
                    nextFreeNumber = 7;
                } else if (numbersMap.containsKey(8)) {
                    nextFreeNumber = 8;
                } else {
                    for (int i = 12; i < numbersMap.size(); i++) {
                        if (numbersMap.containsKey(i)) {
                            nextFreeNumber = i;
                            break;
                        }
                    }
                }
                break;
            case 3: //Forward
                if (numbersMap.containsKey(9)) {
                    nextFreeNumber = 9;
                } else if (numbersMap.containsKey(10)) {
                    nextFreeNumber = 10;
                } else if (numbersMap.containsKey(11)) {
                    nextFreeNumber = 11;
                } else {
                    for (int i = 12; i < numbersMap.size(); i++) {
                        if (numbersMap.containsKey(i)) {
                            nextFreeNumber = i;
                            break;
                        }
                    }
                }
                break;
        }

        return nextFreeNumber;
    }

    //Random goal scorer among lineup players (first excluded), weighted by position
    public Player getRandomGoalScorer() {
        //Construct filtered list
        ArrayList<Player> players = new ArrayList<Player>();

        // Draws uniformly from a list in which each starter after slot 0 appears according to
        // their weight: goalkeepers and defenders once, midfielders twice, forwards five times and
        // the lineup's best forward ten times. In a 4-4-2 that gives 4 + 8 + 5 + 10 = 27 entries,
        // so the best forward scores with probability 10 in 27. Slot 0 is the goalkeeper pick made
        // by generateBestLineup.
        Player bestFW = getBestLineupForward();

        for (Player tempPlayer : lineupPlayers.subList(1, lineupPlayers.size())) {
            switch (tempPlayer.getPosition()) {
                case 0: //Goalkeeper
                    players.add(tempPlayer);
                    break;
                case 1: //Defender
                    players.add(tempPlayer);
                    break;
                case 2: //Midfielder
                    players.add(tempPlayer);
                    players.add(tempPlayer);
                    break;
                case 3: //Forward
                    if (tempPlayer == bestFW) {
                        players.add(tempPlayer);
                        players.add(tempPlayer);
                        players.add(tempPlayer);
                        players.add(tempPlayer);
                        players.add(tempPlayer);
                        players.add(tempPlayer);
                        players.add(tempPlayer);
                        players.add(tempPlayer);
                        players.add(tempPlayer);
                        players.add(tempPlayer);
                    } else {
                        players.add(tempPlayer);
                        players.add(tempPlayer);
                        players.add(tempPlayer);
                        players.add(tempPlayer);
                        players.add(tempPlayer);
                    }
                    break;
            }
        }

        return players.get(GameHelper.getInstance().nextIntInRange(0, players.size() - 1));
    }

    public String getTactic() {
        return tactic;
    }

    public void setTactic(String tactic) {
        this.tactic = tactic;
    }

    public int getMarking() {
        return marking;
    }

    public void setMarking(int marking) {
        this.marking = marking;
    }

    public int getClearance() {
        return clearance;
    }

    public void setClearance(int clearance) {
        this.clearance = clearance;
    }

    public int getCounterattack() {
        return counterattack;
    }

    public void setCounterattack(int counterattack) {
        this.counterattack = counterattack;
    }

    public float getCash() {
        cash = GameHelper.getInstance().roundTo(cash, 2);
        return cash;
    }

    public void setCash(float cash) {
        this.cash = cash;
    }

    public ArrayList<Player> getLineupPlayers() {
        return lineupPlayers;
    }

    public ArrayList<Player> getReservePlayers() {
        return reservePlayers;
    }

    public ArrayList<Player> getOtherPlayers() {
        return otherPlayers;
    }

    public String getName() {
        return name;
    }

    public League getLeague() {
        return league;
    }

    public void setLeague(League league) {
        this.league = league;
    }

    public int getAggressiveness() {
        return aggressiveness;
    }

    public void setAggressiveness(int aggressiveness) {
        this.aggressiveness = aggressiveness;
    }

    public int getPressure() {
        return pressure;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public int getPossession() {
        return possession;
    }

    public void setPossession(int possession) {
        this.possession = possession;
    }

    /**
     * Replaces a missing or wrongly sized array with eight zero levels before returning it. The
     * live array is returned, so writes through it change staff levels directly.
     */
    public int[] getEmployeesArray() {
        if (employeesArray == null || employeesArray.length != 8) {
            employeesArray = new int[8];
        }
        return employeesArray;
    }

    public float[] getEmployeesSalary() {
        return employeesSalary;
    }

    public Stadium getStadium() {
        return stadium;
    }

    public ArrayList<Player> getSeekerResults() {
        return seekerResults;
    }

    public void setSeekerResults(ArrayList<Player> seekerResults) {
        this.seekerResults = seekerResults;
    }

    public int getSeekerCriteriaPosition() {
        return seekerCriteriaPosition;
    }

    public int getSeekerCriteriaLevelIndex() {
        return seekerCriteriaLevelIndex;
    }

    public int getSeekerCriteriaAgeIndex() {
        return seekerCriteriaAgeIndex;
    }

    public int getSeekerCriteriaValueIndex() {
        return seekerCriteriaValueIndex;
    }

    public boolean getSeekerCriteriaOnlyLastYearOfContract() {
        return seekerCriteriaOnlyLastYearOfContract;
    }

    public boolean getSeekerCriteriaFreePlayers() {
        return seekerCriteriaFreePlayers;
    }

    /**
     * True when both level bounds are 0. The constructor and resetSeeker set them to -1, so it
     * returns false in those states.
     */
    public boolean isSeekerCriteriaFromOldGameVersion() {
        return seekerCriteriaMinLevel == 0 && seekerCriteriaMaxLevel == 0;
    }

    /**
     * Stores every criterion and starts a search that advanceSeekerSearch completes five rounds
     * later. Calling it during a search restarts the countdown with the new criteria; earlier
     * results stay in seekerResults until the new search finishes.
     */
    public void setSeekerSearchCriteria(int seekerCriteriaPosition, int seekerCriteriaLevelIndex, int seekerCriteriaMinLevel, int seekerCriteriaMaxLevel, int seekerCriteriaAgeIndex, int seekerCriteriaMinAge, int seekerCriteriaMaxAge, int seekerCriteriaValueIndex, float seekerCriteriaMinValue, float seekerCriteriaMaxValue, boolean seekerCriteriaOnlyLastYearOfContract, boolean seekerCriteriaFreePlayers) {
        this.seekerCriteriaPosition = seekerCriteriaPosition;
        this.seekerCriteriaLevelIndex = seekerCriteriaLevelIndex;
        this.seekerCriteriaMinLevel = seekerCriteriaMinLevel;
        this.seekerCriteriaMaxLevel = seekerCriteriaMaxLevel;
        this.seekerCriteriaAgeIndex = seekerCriteriaAgeIndex;
        this.seekerCriteriaMinAge = seekerCriteriaMinAge;
        this.seekerCriteriaMaxAge = seekerCriteriaMaxAge;
        this.seekerCriteriaValueIndex = seekerCriteriaValueIndex;
        this.seekerCriteriaMinValue = seekerCriteriaMinValue;
        this.seekerCriteriaMaxValue = seekerCriteriaMaxValue;
        this.seekerCriteriaOnlyLastYearOfContract = seekerCriteriaOnlyLastYearOfContract;
        this.seekerCriteriaFreePlayers = seekerCriteriaFreePlayers;
        this.seekerRoundsUntilFinish = 5;
        seekerSearching = true;
    }

    /**
     * Cancels any search and discards results, leaving seekerResults null rather than empty, so
     * getSeekerResults can return null afterwards. The criteria are kept.
     */
    public void stopSeekerSearch() {
        if (this.seekerResults != null) {
            this.seekerResults.clear();
        }
        this.seekerResults = null;
        this.seekerRoundsUntilFinish = 0;
        this.seekerSearching = false;
    }

    /**
     * Returns every criterion to -1 or false, then stops the search.
     */
    public void resetSeeker() {
        this.seekerCriteriaPosition = -1;
        this.seekerCriteriaLevelIndex = -1;
        this.seekerCriteriaMinLevel = -1;
        this.seekerCriteriaMaxLevel = -1;
        this.seekerCriteriaAgeIndex = -1;
        this.seekerCriteriaMinAge = -1;
        this.seekerCriteriaMaxAge = -1;
        this.seekerCriteriaValueIndex = -1;
        this.seekerCriteriaMinValue = -1;
        this.seekerCriteriaMaxValue = -1;
        this.seekerCriteriaOnlyLastYearOfContract = false;
        this.seekerCriteriaFreePlayers = false;
        this.stopSeekerSearch();
    }

    public boolean isSeekerSearching() {
        return seekerSearching;
    }

    /**
     * Senior players with exactly one contract year left.
     */
    public ArrayList<Player> getPlayersInLastYearOfContract() {
        ArrayList<Player> players = new ArrayList<Player>();

        for (Player player : getAllPlayers()) {
            if (player.getRemainingContractYears() == 1) {
                players.add(player);
            }
        }

        return players;
    }

    /**
     * True when any starter has injury rounds left or exclusion rounds for the given round type;
     * only the lineup is checked.
     */
    public boolean hasInvalidLineup(int currentRoundType) {
        boolean invalidLineup = false;

        for (Player player : lineupPlayers) {
            if (player.getInjuredRoundsLeft() > 0 || player.getExcludedRoundsLeft(currentRoundType) > 0) {
                invalidLineup = true;
                break;
            }
        }

        return invalidLineup;
    }

    /**
     * Integer mean base level of all senior forwards, or 0 when there are none.
     * getStatOrganization does the same for midfielders, and getStatDefense for goalkeepers and
     * defenders together.
     */
    public int getStatAttack() {
        ArrayList<Player> allForwards = new ArrayList<Player>();
        for (Player p : getAllPlayers()) {
            if (p.getPosition() == 3) {
                allForwards.add(p);
            }
        }

        int total = 0;
        for (Player p : allForwards) {
            total = total + p.getBaseLevel();
        }

        if (allForwards.size() > 0) {
            return total / allForwards.size();
        } else {
            return 0;
        }
    }

    public int getStatOrganization() {
        ArrayList<Player> allMidfielders = new ArrayList<Player>();
        for (Player p : getAllPlayers()) {
            if (p.getPosition() == 2) {
                allMidfielders.add(p);
            }
        }

        int total = 0;
        for (Player p : allMidfielders) {
            total = total + p.getBaseLevel();
        }

        if (allMidfielders.size() > 0) {
            return total / allMidfielders.size();
        } else {
            return 0;
        }
    }

    public int getStatDefense() {
        ArrayList<Player> allDefenders = new ArrayList<Player>();
        for (Player p : getAllPlayers()) {
            if (p.getPosition() == 0 || p.getPosition() == 1) {
                allDefenders.add(p);
            }
        }

        int total = 0;
        for (Player p : allDefenders) {
            total = total + p.getBaseLevel();
        }

        if (allDefenders.size() > 0) {
            return total / allDefenders.size();
        } else {
            return 0;
        }
    }

    /**
     * Senior players with at least one league goal, in lineup, reserve, other order.
     */
    public ArrayList<Player> getAllPlayersWithLeagueGoals() {
        ArrayList<Player> goalscorersList = new ArrayList<Player>();

        for (int i = 0; i < lineupPlayers.size(); i++) {
            if (lineupPlayers.get(i).getLeagueGoals() > 0) {
                goalscorersList.add(lineupPlayers.get(i));
            }
        }
        for (int i = 0; i < reservePlayers.size(); i++) {
            if (reservePlayers.get(i).getLeagueGoals() > 0) {
                goalscorersList.add(reservePlayers.get(i));
            }
        }
        for (int i = 0; i < otherPlayers.size(); i++) {
            if (otherPlayers.get(i).getLeagueGoals() > 0) {
                goalscorersList.add(otherPlayers.get(i));
            }
        }

        return goalscorersList;
    }

    /**
     * Both formatted getters round the stored total in place with roundTo(…, 2), then append the
     * currency suffix.
     */
    public String getSeasonRevenuesFormatted() {
        seasonRevenues = GameHelper.getInstance().roundTo(seasonRevenues, 2);
        return seasonRevenues + " M€";
    }

    public String getSeasonExpensesFormatted() {
        seasonExpenses = GameHelper.getInstance().roundTo(seasonExpenses, 2);
        return seasonExpenses + " M€";
    }

    /**
     * Returns a zero-based target league position, based on the team's rank by level within its
     * league. In the first division: ranks 1 to 3 aim for first place; ranks up to
     * participants/2.7 aim for the Champions Cup places; ranks up to twice that aim for that
     * cut-off; the rest aim for three above the bottom. With 20 participants, 20/2.7 ≈ 7.41, so
     * rank 10 targets (int)14.81 = 14 and returns 13, and rank 17 targets 17 and returns 16.
     */
    public int getObjectivePosition() {
        ArrayList<Team> teamsOrdered = getLeague().getTeamsOrderedByLevel(false);
        int teamCurrentPosition = teamsOrdered.indexOf(this) + 1;
        int objective = 0;

        if (isInFirstDivision()) {
            if (teamCurrentPosition <= 3) {
                objective = 1;
            } else if (teamCurrentPosition > 3 && teamCurrentPosition <= getLeague().getParticipants().size() / 2.7) {
                objective = getLeague().getCountry().getChampionsCupParticipants();
            } else if (teamCurrentPosition > getLeague().getParticipants().size() / 2.7 && teamCurrentPosition <= getLeague().getParticipants().size() / 2.7 * 2) {
                objective = (int) (getLeague().getParticipants().size() / 2.7 * 2);
            } else {
                objective = teamsOrdered.size() - 3;
            }
        } else {
            //0-1/3
            if (teamCurrentPosition <= getLeague().getParticipants().size() / 3) {
                // Here participants / 3 is integer division done before the 2.3 factor. With 22
                // participants it is 7, so ranks 1 to 7 target third place (returns 2), ranks 8 to
                // 16 target (int)16.1 = 16 (returns 15), and the rest target 22 − 3 = 19 (returns
                // 18).
                objective = 3;
            }
            //1/3-2/3
            else if (teamCurrentPosition > getLeague().getParticipants().size() / 3 && teamCurrentPosition < getLeague().getParticipants().size() / 3 * 2.3) {
                objective = (int) (getLeague().getParticipants().size() / 3 * 2.3);
            }
            //2/3-end
            else {
                objective = teamsOrdered.size() - 3;
            }
        }

        return objective - 1;
    }

    /**
     * Uses the same rank thresholds as getObjectivePosition and returns the matching text: win,
     * Champions Cup, classification or survive in the first division, and promotion,
     * classification or survive below it. Both methods must change together when a threshold
     * moves.
     */
    public String getObjectiveString(Context ctx) {
        ArrayList<Team> teamsOrdered = getLeague().getTeamsOrderedByLevel(false);
        int teamCurrentPosition = teamsOrdered.indexOf(this) + 1;
        String objectiveString = "";

        if (isInFirstDivision()) {
            if (teamCurrentPosition <= 3) {
                objectiveString = ctx.getString(R.string.league_win);
            } else if (teamCurrentPosition > 3 && teamCurrentPosition <= getLeague().getParticipants().size() / 2.7) {
                objectiveString = ctx.getString(R.string.league_championsCup);
            } else if (teamCurrentPosition > getLeague().getParticipants().size() / 2.7 && teamCurrentPosition <= getLeague().getParticipants().size() / 2.7 * 2) {
                objectiveString = ctx.getString(R.string.league_classification);
            } else {
                objectiveString = ctx.getString(R.string.league_survive);
            }
        } else {
            //0-1/3
            if (teamCurrentPosition <= getLeague().getParticipants().size() / 3) {
                objectiveString = ctx.getString(R.string.league_promotion);
            }
            //1/3-2/3
            else if (teamCurrentPosition > getLeague().getParticipants().size() / 3 && teamCurrentPosition < getLeague().getParticipants().size() / 3 * 2.3) {
                objectiveString = ctx.getString(R.string.league_classification);
            }
            //2/3-end
            else {
                objectiveString = ctx.getString(R.string.league_survive);
            }
        }

        return objectiveString;
    }

    /**
     * Returns 0 when the team's league is the first in its country's list and 1 otherwise;
     * getDivisionType and isInFirstDivision make the same identity check through getLeague(0).
     */
    public int getCategory() {
        if (getLeague() == getLeague().getCountry().getLeagues().get(0)) {
            return 0;
        }
        return 1;
    }

    public int getDivisionType() {
        int divisionType = 0;

        League firstLeague = getLeague().getCountry().getLeague(0);
        League secondLeague = getLeague().getCountry().getLeague(1);

        if (getLeague() == firstLeague) {
            divisionType = 0;
        } else {
            divisionType = 1;
        }

        return divisionType;
    }

    public ArrayList<Player> getSavedPlayers() {
        return savedPlayers;
    }

    /**
     * Creates the list on demand, since clearSavedPlayers leaves it null; duplicates are not
     * checked.
     */
    public void addSavedPlayer(Player player) {
        if (savedPlayers == null) {
            savedPlayers = new ArrayList<Player>();
        }
        savedPlayers.add(player);
    }

    public void removeSavedPlayer(Player player) {
        if (savedPlayers != null) {
            savedPlayers.remove(player);
        }
    }

    public void clearSavedPlayers() {
        if (savedPlayers != null) {
            savedPlayers.clear();
            savedPlayers = null;
        }
    }

    public boolean savedPlayersContains(Player player) {
        boolean contains = false;
        if (savedPlayers != null) {
            contains = savedPlayers.contains(player);
        }
        return contains;
    }

    /**
     * Prunes seeker results and saved players of two kinds of player: anyone with no team who is
     * in neither the free-player list nor the legends list, and anyone now on the Manager's team.
     * ListIterator.remove keeps the walk valid while entries are deleted.
     */
    public void deleteRetiredAndSignedPlayersFromTechnicalSecretaryLists() {
        //Results
        if (seekerResults != null) {
            ListIterator<Player> i = seekerResults.listIterator();
            while (i.hasNext()) {
                //If player is retired (no team and no in freeplayers list) or signed by user
                Player innerSavedPlayer = i.next();
                if ((innerSavedPlayer.getTeam() == null && !Manager.getInstance().getData().getFreePlayers().contains(innerSavedPlayer) && !Manager.getInstance().getData().getLegends().contains(innerSavedPlayer)) || innerSavedPlayer.getTeam() == Manager.getInstance().getTeam()) {
                    i.remove();
                }
            }
        }

        //Saved
        if (savedPlayers != null) {
            ListIterator<Player> z = savedPlayers.listIterator();
            while (z.hasNext()) {
                //If player is retired (no team and no in freeplayers list) or signed by user
                Player innerSavedPlayer = z.next();
                if ((innerSavedPlayer.getTeam() == null && !Manager.getInstance().getData().getFreePlayers().contains(innerSavedPlayer) && !Manager.getInstance().getData().getLegends().contains(innerSavedPlayer)) || innerSavedPlayer.getTeam() == Manager.getInstance().getTeam()) {
                    z.remove();
                }
            }
        }
    }

    public void setPendingWinBonus(float pendingWinBonus) {
        this.pendingWinBonus = pendingWinBonus;
    }

    public float getPendingWinBonus() {
        return GameHelper.getInstance().roundTo(pendingWinBonus, 1);
    }

    public ArrayList<InOutPlayerTransfer> getInPlayerTransfers() {
        return inPlayerTransfers;
    }

    /**
     * Creates the list on demand and skips a record already present by equals.
     */
    public void addInPlayerTransfer(InOutPlayerTransfer inOutPlayerTransfer) {
        if (inPlayerTransfers == null) {
            inPlayerTransfers = new ArrayList<InOutPlayerTransfer>();
        }
        if (!inPlayerTransfers.contains(inOutPlayerTransfer)) {
            inPlayerTransfers.add(inOutPlayerTransfer);
        }
    }

    public ArrayList<InOutPlayerTransfer> getOutPlayerTransfers() {
        return outPlayerTransfers;
    }

    /**
     * When the record is new, it first removes every existing out record for the same player
     * object, whatever its year, and then appends the new one, so each player has at most one out
     * record. A record already present by equals leaves the list unchanged.
     */
    public void addOutPlayerTransfer(InOutPlayerTransfer outPlayerTransfer) {
        if (outPlayerTransfers == null) {
            outPlayerTransfers = new ArrayList<InOutPlayerTransfer>();
        }
        if (!outPlayerTransfers.contains(outPlayerTransfer)) {
            //Clear out players no matter what the year they have
            Iterator<InOutPlayerTransfer> iterator = outPlayerTransfers.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getPlayer() == outPlayerTransfer.getPlayer()) {
                    iterator.remove();
                }
            }

            outPlayerTransfers.add(outPlayerTransfer);
        }
    }

    /**
     * Swaps a starter for the best available substitute during a match. Lineup, other and
     * already-used players are all passed as excluded, so the candidate can only come from the
     * reserves. The substitute is inserted at the starter's index before the starter is removed,
     * keeping the slot order, and the starter goes to the head of the reserves. Returns false,
     * changing nothing, when no candidate exists.
     */
    public boolean substituteLineupPlayerInMatch(Player playerToSubstitute, ArrayList<Player> alreadySelectedPlayers) {
        boolean substituted = false;

        ArrayList<Player> allAvailablePlayers = new ArrayList<Player>();
        allAvailablePlayers.addAll(lineupPlayers);
        allAvailablePlayers.addAll(otherPlayers);
        allAvailablePlayers.addAll(alreadySelectedPlayers);

        Player bestBenchForPosition = secureGetBestPossiblePlayerForLineupPosition(allAvailablePlayers, playerToSubstitute.getPosition());
        if (bestBenchForPosition != null) {
            lineupPlayers.add(lineupPlayers.indexOf(playerToSubstitute), bestBenchForPosition);
            lineupPlayers.remove(playerToSubstitute);
            reservePlayers.add(0, playerToSubstitute);
            reservePlayers.remove(bestBenchForPosition);

            lineupPlayers.removeAll(Collections.singleton(null));
            reservePlayers.removeAll(Collections.singleton(null));

            substituted = true;
        }

        return substituted;
    }

    public float getBankLoanTotalAmount() {
        return bankLoanTotalAmount;
    }

    public int getBankLoanTotalRounds() {
        return bankLoanTotalRounds;
    }

    public float getBankLoanPaymentPerRound() {
        return GameHelper.getInstance().roundTo(bankLoanPaymentPerRound, 2);
    }

    public int getBankLoanPendingPaymentRounds() {
        return bankLoanPendingPaymentRounds;
    }

    /**
     * Starts a loan with every round pending. The per-round amount is stored as given; its getter
     * rounds it to two decimals only for reading.
     */
    public void setBankLoan(float bankLoanTotalAmount, int bankLoanTotalRounds, float bankLoanPaymentPerRound) {
        this.bankLoanTotalAmount = bankLoanTotalAmount;
        this.bankLoanTotalRounds = bankLoanTotalRounds;
        this.bankLoanPendingPaymentRounds = bankLoanTotalRounds;
        this.bankLoanPaymentPerRound = bankLoanPaymentPerRound;
    }

    /**
     * Same flow as removeAndReplacePlayer, with three differences: the newcomer is rated 3 below
     * the generated value with no cap, is aged 18 to 20, and a retirement note with the old
     * player's name, this team's name and the player's age is added to the league news.
     */
    public void retireAndReplacePlayer(Context context, Player oldPlayer) {
        removePlayer(oldPlayer);

        String generatedName = PlayerNameGenerator.getInstance().generateName(getLeague().getCountry().getType());
        int generatedLevel = GameHelper.getInstance().generateRatingForLevel(oldPlayer.getTeam().getAllPlayersLevelMean(), oldPlayer.getOriginalBaseLevel()) - 3;

        Player newPlayer = new Player(generatedName, generatedLevel, oldPlayer.getPosition(), this);
        newPlayer.setNumber(oldPlayer.getNumber());
        newPlayer.setAge(GameHelper.getInstance().nextIntInRange(18, 20));

        addPlayer(newPlayer, false);

        //Add message to press
        String retirementMessage = context.getString(R.string.retirement_description, oldPlayer.getName(), getName(), oldPlayer.getAge());
        getLeague().addRetirementNew(retirementMessage);
    }

    /**
     * Each staff-level getter reads one slot and returns 0 when the array is missing or not eight
     * long: slot 7 here, then slots 6, 4, 3, 5, 2, 1 and 0 in the getters that follow.
     */
    public int getScoutLevel() {
        if (employeesArray != null && employeesArray.length == 8) {
            return employeesArray[7];
        } else {
            return 0;
        }
    }

    public int getTechnicalSecretaryLevel() {
        if (employeesArray != null && employeesArray.length == 8) {
            return employeesArray[6];
        } else {
            return 0;
        }
    }

    public int getStadiumSecurityLevel() {
        if (employeesArray != null && employeesArray.length == 8) {
            return employeesArray[4];
        } else {
            return 0;
        }
    }

    public int getStadiumGardenerLevel() {
        if (employeesArray != null && employeesArray.length == 8) {
            return employeesArray[3];
        } else {
            return 0;
        }
    }

    public int getFinancialAdvisorLevel() {
        if (employeesArray != null && employeesArray.length == 8) {
            return employeesArray[5];
        } else {
            return 0;
        }
    }

    public int getAssistantLevel() {
        if (employeesArray != null && employeesArray.length == 8) {
            return employeesArray[2];
        } else {
            return 0;
        }
    }

    public int getPsychologistLevel() {
        if (employeesArray != null && employeesArray.length == 8) {
            return employeesArray[1];
        } else {
            return 0;
        }
    }

    public int getPhysiotherapistLevel() {
        if (employeesArray != null && employeesArray.length == 8) {
            return employeesArray[0];
        } else {
            return 0;
        }
    }

    /**
     * True only when the senior squad holds more players of the position than its floor: 2
     * goalkeepers, 6 defenders, 6 midfielders or 4 forwards. With exactly 6 defenders, no defender
     * can be loaned; any other position code has a floor of 0.
     */
    public boolean canLoanPlayer(int position) {
        int currentPlayers = getNumberOfPlayersForPosition(position);
        int neededPlayers = 0;
        switch (position) {
            case 0: //Goalkeeper
                neededPlayers = 2;
                break;
            case 1: //Defender
                neededPlayers = 6;
                break;
            case 2: //Midfielder
                neededPlayers = 6;
                break;
            case 3: //Forward
                neededPlayers = 4;
                break;
        }
        return currentPlayers > neededPlayers;
    }

    /**
     * Counts senior players of one position; getCountOfPlayersOfPosition below computes the same
     * count.
     */
    public int getNumberOfPlayersForPosition(int position) {
        int counter = 0;
        for (Player player : getAllPlayers()) {
            if (player.getPosition() == position) {
                counter++;
            }
        }

        return counter;
    }

    public int getCountOfPlayersOfPosition(int position) {
        int counter = 0;
        for (Player player : getAllPlayers()) {
            if (player.getPosition() == position) {
                counter++;
            }
        }

        return counter;
    }

    /**
     * True while the senior squad has fewer than 3 goalkeepers, 10 defenders, 10 midfielders or 8
     * forwards; addPlayer uses it to decide whether a club other than the Manager's team must drop
     * a player first.
     */
    public boolean needsPlayerForPosition(int position) {
        int neededPlayers = 0;
        switch (position) {
            case 0: //Goalkeeper
                neededPlayers = 3;
                break;
            case 1: //Defender
                neededPlayers = 10;
                break;
            case 2: //Midfielder
                neededPlayers = 10;
                break;
            case 3: //Forward
                neededPlayers = 8;
                break;
        }
        return getNumberOfPlayersForPosition(position) < neededPlayers;
    }

    /**
     * Senior players of one position, sorted by BasicPlayerComparator key 1 in the given
     * direction; addPlayer removes index 0 of the increasing order.
     */
    public ArrayList<Player> getAllPlayersOfPosition(int position, boolean orderByIncreasingLevel) {
        ArrayList<Player> playersOfPosition = new ArrayList<Player>();

        for (Player p : getAllPlayers()) {
            if (p.getPosition() == position) {
                playersOfPosition.add(p);
            }
        }
        Collections.sort(playersOfPosition, new BasicPlayerComparator(1, orderByIncreasingLevel));

        return playersOfPosition;
    }

    /**
     * Sets cash to a random whole number between 90% and 120% of getDeservedCash, with both bounds
     * truncated to int; at a squad mean of 50 both bounds truncate to 1.
     */
    public void resetTeamCashToDefaultDeservedValue() {
        cash = getDeservedCash();
        cash = GameHelper.getInstance().nextIntInRange((int) (cash * 0.9), (int) (cash * 1.2));
    }

    /**
     * Cash expected for the squad's current mean base level, computed through getInterpolatedCash.
     */
    public float getDeservedCash() {
        int cashFactor = getAllPlayersLevelMean();
        return getInterpolatedCash(cashFactor);
    }

    /**
     * Each ordering getter sorts a copy of the senior squad or of the youth list and leaves the
     * team's lists untouched. The first BasicPlayerComparator argument picks the key, as the
     * method names in this class use it: 0 age, 1 level, 2 name, 3 number, 4 position, 5 salary, 7
     * training, 8 transferable, 9 value, 10 contract years.
     */
    public ArrayList<Player> getPlayersOrderedByNumber(boolean increaseDirection) {
        ArrayList<Player> playersOrdered = new ArrayList<Player>(getAllPlayers());
        Collections.sort(playersOrdered, new BasicPlayerComparator(3, increaseDirection));
        return playersOrdered;
    }

    public ArrayList<Player> getPlayersOrderedByName(boolean increaseDirection) {
        ArrayList<Player> playersOrdered = new ArrayList<Player>(getAllPlayers());
        Collections.sort(playersOrdered, new BasicPlayerComparator(2, increaseDirection));
        return playersOrdered;
    }

    public ArrayList<Player> getPlayersOrderedByPosition(boolean increaseDirection) {
        ArrayList<Player> playersOrdered = new ArrayList<Player>(getAllPlayers());
        Collections.sort(playersOrdered, new BasicPlayerComparator(4, increaseDirection));
        return playersOrdered;
    }

    public ArrayList<Player> getPlayersOrderedByAge(boolean increaseDirection) {
        ArrayList<Player> playersOrdered = new ArrayList<Player>(getAllPlayers());
        Collections.sort(playersOrdered, new BasicPlayerComparator(0, increaseDirection));
        return playersOrdered;
    }

    public ArrayList<Player> getPlayersOrderedByTransferable(boolean increaseDirection) {
        ArrayList<Player> playersOrdered = new ArrayList<Player>(getAllPlayers());
        // Comparator 8 is built without a direction argument, so the direction is set on its
        // field: 1 for increasing order, -1 otherwise. Comparator 7 in the training ordering is
        // set up the same way.
        BasicPlayerComparator comparator = new BasicPlayerComparator(8);
        comparator.direction = 1;
        if (!increaseDirection) {
            comparator.direction = -1;
        }
        Collections.sort(playersOrdered, comparator);
        return playersOrdered;
    }

    public ArrayList<Player> getPlayersOrderedByLevel(boolean increaseDirection) {
        ArrayList<Player> playersOrdered = new ArrayList<Player>(getAllPlayers());
        Collections.sort(playersOrdered, new BasicPlayerComparator(1, increaseDirection));
        return playersOrdered;
    }

    public ArrayList<Player> getPlayersOrderedBySalary(boolean increaseDirection) {
        ArrayList<Player> playersOrdered = new ArrayList<Player>(getAllPlayers());
        Collections.sort(playersOrdered, new BasicPlayerComparator(5, increaseDirection));
        return playersOrdered;
    }

    public ArrayList<Player> getPlayersOrderedByValue(boolean increaseDirection) {
        ArrayList<Player> playersOrdered = new ArrayList<Player>(getAllPlayers());
        Collections.sort(playersOrdered, new BasicPlayerComparator(9, increaseDirection));
        return playersOrdered;
    }

    public ArrayList<Player> getPlayersOrderedByYearsOfContract(boolean increaseDirection) {
        ArrayList<Player> playersOrdered = new ArrayList<Player>(getAllPlayers());
        Collections.sort(playersOrdered, new BasicPlayerComparator(10, increaseDirection));
        return playersOrdered;
    }

    public ArrayList<Player> getYouthPlayersOrderedByLevel(boolean increaseDirection) {
        ArrayList<Player> playersOrdered = new ArrayList<Player>(getYouthPlayers());
        Collections.sort(playersOrdered, new BasicPlayerComparator(1, increaseDirection));
        return playersOrdered;
    }

    public ArrayList<Player> getYouthPlayersOrderedByName(boolean increaseDirection) {
        ArrayList<Player> playersOrdered = new ArrayList<Player>(getYouthPlayers());
        Collections.sort(playersOrdered, new BasicPlayerComparator(2, increaseDirection));
        return playersOrdered;
    }

    public ArrayList<Player> getYouthPlayersOrderedByPosition(boolean increaseDirection) {
        ArrayList<Player> playersOrdered = new ArrayList<Player>(getYouthPlayers());
        Collections.sort(playersOrdered, new BasicPlayerComparator(4, increaseDirection));
        return playersOrdered;
    }

    public ArrayList<Player> getYouthPlayersOrderedByAge(boolean increaseDirection) {
        ArrayList<Player> playersOrdered = new ArrayList<Player>(getYouthPlayers());
        Collections.sort(playersOrdered, new BasicPlayerComparator(0, increaseDirection));
        return playersOrdered;
    }

    public ArrayList<Player> getYouthPlayersOrderedBySalary(boolean increaseDirection) {
        ArrayList<Player> playersOrdered = new ArrayList<Player>(getYouthPlayers());
        Collections.sort(playersOrdered, new BasicPlayerComparator(5, increaseDirection));
        return playersOrdered;
    }

    public ArrayList<Player> getYouthPlayersOrderedByValue(boolean increaseDirection) {
        ArrayList<Player> playersOrdered = new ArrayList<Player>(getYouthPlayers());
        Collections.sort(playersOrdered, new BasicPlayerComparator(9, increaseDirection));
        return playersOrdered;
    }

    public ArrayList<Player> getYouthPlayersOrderedByYearsOfContract(boolean increaseDirection) {
        ArrayList<Player> playersOrdered = new ArrayList<Player>(getYouthPlayers());
        Collections.sort(playersOrdered, new BasicPlayerComparator(10, increaseDirection));
        return playersOrdered;
    }

    public ArrayList<Player> getYouthPlayersOrderedByTraining(boolean increaseDirection) {
        ArrayList<Player> playersOrdered = new ArrayList<Player>(getYouthPlayers());

        BasicPlayerComparator comparator = new BasicPlayerComparator(7);
        comparator.direction = 1;
        if (!increaseDirection) {
            comparator.direction = -1;
        }

        Collections.sort(playersOrdered, comparator);
        return playersOrdered;
    }

    public ArrayList<Player> getYouthPlayers() {
        return youthPlayers;
    }

    /**
     * Searches for an exact name match in the lineup, then the reserves, then the other list; the
     * first hit wins, youth players are not searched, and null means no match.
     */
    public Player findSquadPlayerByName(String playerName) {
        Player foundPlayer = null;

        for (Player lineupPlayer : lineupPlayers) {
            if (lineupPlayer.getName().equals(playerName)) {
                foundPlayer = lineupPlayer;
                break;
            }
        }

        if (foundPlayer == null) {
            for (Player reservePlayer : reservePlayers) {
                if (reservePlayer.getName().equals(playerName)) {
                    foundPlayer = reservePlayer;
                    break;
                }
            }
        }

        if (foundPlayer == null) {
            for (Player squadPlayer : otherPlayers) {
                if (squadPlayer.getName().equals(playerName)) {
                    foundPlayer = squadPlayer;
                    break;
                }
            }
        }

        return foundPlayer;
    }

    public ArrayList<ArrayList<String>> getRevenuesList() {
        return revenuesList;
    }

    public ArrayList<ArrayList<String>> getExpensesList() {
        return expensesList;
    }

    /**
     * Identity check against the country's first league, the same test getCategory uses for its 0
     * result.
     */
    public boolean isInFirstDivision() {
        League firstLeague = getLeague().getCountry().getLeague(0);
        League secondLeague = getLeague().getCountry().getLeague(1);
        return getLeague() == firstLeague;
    }
}
