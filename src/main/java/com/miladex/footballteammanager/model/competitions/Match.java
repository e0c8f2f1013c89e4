package com.miladex.footballteammanager.model.competitions;

import android.content.Context;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.teams.Player;
import com.miladex.footballteammanager.model.teams.Team;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class Match implements Serializable {

    public final String LOG_TAG = "XXX_Match";

    public static final int MAX_SUBSTITUTIONS = 3;

    public static final int MATCH_TYPE_FULL = 0;
    public static final int MATCH_TYPE_FIRST_HALF = 1;
    public static final int MATCH_TYPE_SECOND_HALF = 2;

    private Round round;
    private Team localTeam;
    private Team visitorTeam;
    private Team qualifiedTeam;
    private Team eliminatedTeam;
    private String penaltyKicksResult;
    private ArrayList<String> localGoals;
    private ArrayList<String> visitorGoals;
    private ArrayList<String> localRedCards;
    private ArrayList<String> visitorRedCards;
    private ArrayList<String> localYellowCards;
    private ArrayList<String> visitorYellowCards;
    private ArrayList<String> localInjuries;
    private ArrayList<String> visitorInjuries;
    private ArrayList<String> localHalfPartGoals;
    private ArrayList<String> visitorHalfPartGoals;
    private ArrayList<String> localHalfPartRedCards;
    private ArrayList<String> visitorHalfPartRedCards;
    private ArrayList<String> localHalfPartYellowCards;
    private ArrayList<String> visitorHalfPartYellowCards;
    private ArrayList<String> localHalfPartInjuries;
    private ArrayList<String> visitorHalfPartInjuries;
    private ArrayList<Player> managerTeamSubstitutedPlayers;
    private ArrayList<Player> originalLineup;
    private ArrayList<Player> originalReserves;

    public Match(Round round, Team localTeam, Team visitorTeam) {
        this.round = round;
        this.localTeam = localTeam;
        this.visitorTeam = visitorTeam;
        this.eliminatedTeam = null;
        this.qualifiedTeam = null;
        this.penaltyKicksResult = null;
        this.localGoals = new ArrayList<>();
        this.visitorGoals = new ArrayList<>();
        this.localRedCards = new ArrayList<>();
        this.visitorRedCards = new ArrayList<>();
        this.localYellowCards = new ArrayList<>();
        this.visitorYellowCards = new ArrayList<>();
        this.localInjuries = new ArrayList<>();
        this.visitorInjuries = new ArrayList<>();
        this.localHalfPartGoals = new ArrayList<>();
        this.visitorHalfPartGoals = new ArrayList<>();
        this.localHalfPartRedCards = new ArrayList<>();
        this.visitorHalfPartRedCards = new ArrayList<>();
        this.localHalfPartYellowCards = new ArrayList<>();
        this.visitorHalfPartYellowCards = new ArrayList<>();
        this.localHalfPartInjuries = new ArrayList<>();
        this.visitorHalfPartInjuries = new ArrayList<>();
        this.managerTeamSubstitutedPlayers = new ArrayList<>();
    }


    public void addSubstitutedPlayer(Player player){
        managerTeamSubstitutedPlayers.add(player);
    }

    /**
     * Matches read from older saves can lack the lists that were added later. This method replaces
     * any null list with an empty one, so the add and clear calls do not throw. originalLineup,
     * originalReserves and the goal, red card and injury lists are not covered here.
     */
    public void avoidCrashInOldSavegames(){

        if(managerTeamSubstitutedPlayers == null){
            managerTeamSubstitutedPlayers = new ArrayList<Player>();
        }

        if(localYellowCards == null){
            localYellowCards = new ArrayList<String>();
        }

        if(visitorYellowCards == null){
            visitorYellowCards = new ArrayList<String>();
        }


        if(localHalfPartGoals == null){
            localHalfPartGoals = new ArrayList<String>();
        }

        if(visitorHalfPartGoals == null){
            visitorHalfPartGoals = new ArrayList<String>();
        }

        if(localHalfPartRedCards == null){
            localHalfPartRedCards = new ArrayList<String>();
        }

        if(visitorHalfPartRedCards == null){
            visitorHalfPartRedCards = new ArrayList<String>();
        }

        if(localHalfPartYellowCards == null){
            localHalfPartYellowCards = new ArrayList<String>();
        }

        if(visitorHalfPartYellowCards == null){
            visitorHalfPartYellowCards = new ArrayList<String>();
        }

        if(localHalfPartInjuries == null){
            localHalfPartInjuries = new ArrayList<String>();
        }

        if(visitorHalfPartInjuries == null){
            visitorHalfPartInjuries = new ArrayList<String>();
        }
    }

    /**
     * Updates both teams' statistics from the stored goal lists. For cup rounds it decides who
     * qualifies and who is eliminated, then records the manager's cup history and settles any
     * pending win bonus. It must run only once per match: play() calls it only for
     * MATCH_TYPE_FULL, and playSecondHalf() calls it after the second half.
     */
    public void endMatch(Context context){

        int localTeamGoals = this.localGoals.size();
        int visitorTeamGoals = this.visitorGoals.size();

        if(this.localTeam == Manager.getInstance().getTeam()){
            // Only the manager's team passes its substitution list. Other teams receive null.
            this.localTeam.updatePlayedMatchStatistics(this.getRound().getRoundType(), localTeamGoals, visitorTeamGoals, this.managerTeamSubstitutedPlayers);
        }else{
            this.localTeam.updatePlayedMatchStatistics(this.getRound().getRoundType(), localTeamGoals, visitorTeamGoals, null);
        }

        if(this.visitorTeam == Manager.getInstance().getTeam()){
            this.visitorTeam.updatePlayedMatchStatistics(this.getRound().getRoundType(), visitorTeamGoals, localTeamGoals, this.managerTeamSubstitutedPlayers);
        }else{
            this.visitorTeam.updatePlayedMatchStatistics(this.getRound().getRoundType(), visitorTeamGoals, localTeamGoals, null);
        }

        // Round type 2 is the national cup, 3 is the champions cup
        if(this.round.getRoundType() == 2 || this.round.getRoundType() == 3){

            Cup cup = null;

            switch(this.round.getRoundType()){
                case 3:
                    cup = Manager.getInstance().getChampionsCup();
                    break;
                case 2:
                    cup = Manager.getInstance().getCup();
                    break;
            }

            // cup stays null for any round type other than 2 or 3. This block only runs for those
            // two types, so the switch above always assigns it.
            if(cup.isLastRound()){

                // The final is decided in a single match

                if(localTeamGoals > visitorTeamGoals){

                    // Local team wins the cup

                    this.qualifiedTeam = this.localTeam;

                    this.eliminatedTeam = this.visitorTeam;

                }else{
                    if(localTeamGoals < visitorTeamGoals){

                        // Visitor team wins the cup

                        this.qualifiedTeam = this.visitorTeam;

                        this.eliminatedTeam = this.localTeam;

                    }else{

                        // Penalty kicks

                        this.penaltyKicksResult = this.penaltyKicks();

                        // The penalty result string has the form "L - V", as built by
                        // penaltyKicks(). The local side wins only if its number is strictly
                        // larger. penaltyKicks() never returns a tie, so the else branch always
                        // means a visitor win.
                        if(Integer.parseInt(this.penaltyKicksResult.split(" - ")[0]) > Integer.parseInt(this.penaltyKicksResult.split(" - ")[1])){

                            // Local team wins the cup

                            this.qualifiedTeam = this.localTeam;

                            this.eliminatedTeam = this.visitorTeam;

                        }else{

                            // Visitor team wins the cup

                            this.qualifiedTeam = this.visitorTeam;

                            this.eliminatedTeam = this.localTeam;
                        }
                    }
                }

                String summary = context.getString(R.string.text_cups_champion_important_history, this.qualifiedTeam.getName(), cup.getName(context));

                // Add the cup champion to the first league of the manager's country
                Manager.getInstance().getTeam().getLeague().getCountry().getLeague(0).addChampionNew(summary);

            }else{

                // This condition is always true in this branch. In a first leg neither
                // qualifiedTeam nor eliminatedTeam is set, and both stay null.
                if(!cup.isLastRound()){

                    // Check if current round match is the second match
                    if(cup.checkIfThisMatchIsSecondMatchOfRound(this)){

                        // The first leg match has the same index in the first round of the phase
                        int firstMatchIndex = cup.currentPhaseRounds().get(1).getMatches().indexOf(this);

                        // Indexes 1 and 0 of currentPhaseRounds() are taken as the second and
                        // first leg of this phase. The first-leg match sits at the same index as
                        // this match in the second-leg round, with home and away sides swapped.
                        Match firstMatch = cup.currentPhaseRounds().get(0).getMatches().get(firstMatchIndex);

                        // Aggregate score. The first leg's visitor goals were scored by this
                        // match's local team, because the sides are swapped between legs. Example:
                        // a 2-1 win today after losing 1-0 away gives 2+1 against 1+1, so the
                        // local team goes through.
                        if((localTeamGoals + firstMatch.getVisitorGoals().size()) > (visitorTeamGoals + firstMatch.getLocalGoals().size())){

                            // Local team goes to the next round

                            this.qualifiedTeam = this.localTeam;

                            this.eliminatedTeam = this.visitorTeam;

                        }else{
                            if((localTeamGoals + firstMatch.getVisitorGoals().size()) < (visitorTeamGoals + firstMatch.getLocalGoals().size())){

                                // Visitor team goes to the next round

                                this.qualifiedTeam = this.visitorTeam;

                                this.eliminatedTeam = this.localTeam;

                            }else{

                                // Away goals count double

                                if((localTeamGoals + (firstMatch.getVisitorGoals().size() * 2)) > (visitorTeamGoals * 2 + firstMatch.getLocalGoals().size())){

                                    // Local team goes to the next round

                                    this.qualifiedTeam = this.localTeam;

                                    this.eliminatedTeam = this.visitorTeam;

                                }else{

                                    if((localTeamGoals + (firstMatch.getVisitorGoals().size() * 2)) < (visitorTeamGoals * 2 + firstMatch.getLocalGoals().size())){

                                        // Visitor team goes to the next round

                                        this.qualifiedTeam = this.visitorTeam;

                                        this.eliminatedTeam = this.localTeam;

                                    }else{

                                        // Penalty kicks

                                        this.penaltyKicksResult = this.penaltyKicks();

                                        if(Integer.parseInt(this.penaltyKicksResult.split(" - ")[0]) > Integer.parseInt(this.penaltyKicksResult.split(" - ")[1])){

                                            // Local team goes to the next round

                                            this.qualifiedTeam = this.localTeam;

                                            this.eliminatedTeam = this.visitorTeam;

                                        }else{

                                            // Visitor team goes to the next round

                                            this.qualifiedTeam = this.visitorTeam;

                                            this.eliminatedTeam = this.localTeam;
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }

            // Update the manager season history for cups
            switch (this.round.getRoundType()) {

                case 3:

                    // Being eliminated in any round stores that round's name as the season result.
                    // A final also assigns eliminatedTeam, so a lost final records the round name
                    // here. The "2" branch below is then never reached for the manager's team.
                    if(this.eliminatedTeam == Manager.getInstance().getTeam()){
                        Manager.getInstance().getManagerHistory().getSeason(Manager.getInstance().getYear()).setChampionsCupResult(cup.getCurrentRound().getName());
                    }else{
                        if(cup.isLastRound()){
                            if(this.qualifiedTeam == Manager.getInstance().getTeam()){
                                Manager.getInstance().getManagerHistory().getSeason(Manager.getInstance().getYear()).setChampionsCupResult("1");
                            }else{
                                if(this.eliminatedTeam == Manager.getInstance().getTeam()){
                                    Manager.getInstance().getManagerHistory().getSeason(Manager.getInstance().getYear()).setChampionsCupResult("2");
                                }
                            }
                        }
                    }

                    break;

                case 2:

                    if(this.eliminatedTeam == Manager.getInstance().getTeam()){
                        Manager.getInstance().getManagerHistory().getSeason(Manager.getInstance().getYear()).setNationalCupResult(cup.getCurrentRound().getName());
                    }else{
                        if(cup.isLastRound()){
                            if(this.qualifiedTeam == Manager.getInstance().getTeam()){
                                Manager.getInstance().getManagerHistory().getSeason(Manager.getInstance().getYear()).setNationalCupResult("1");
                            }else{
                                if(this.eliminatedTeam == Manager.getInstance().getTeam()){
                                    Manager.getInstance().getManagerHistory().getSeason(Manager.getInstance().getYear()).setNationalCupResult("2");
                                }
                            }

                        }
                    }

                    break;
            }

        }

        /* region - WIN BONUS */

        if(this.localTeam == Manager.getInstance().getTeam() && this.localTeam.getPendingWinBonus() > 0){

            // Win bonus will work when either it wins the match or qualifies to next round (in important matches)
            if(localTeamGoals > visitorTeamGoals || this.qualifiedTeam == Manager.getInstance().getTeam()){

                // The amount is rounded with roundTo(..., 1) before it is booked as an expense.
                this.localTeam.addExpense(this.getRound().getName(), context.getString(R.string.title_win_bonus), GameHelper.getInstance().roundTo(this.localTeam.getPendingWinBonus(), 1));

                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                GameHelper.getInstance().logSelectContent(mFirebaseAnalytics, "win_bonus", "worked");

            }else{

                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                GameHelper.getInstance().logSelectContent(mFirebaseAnalytics, "win_bonus", "failed");
            }

            // The pending bonus is used up after a single match, whether the bonus was earned or
            // not.
            this.localTeam.setPendingWinBonus(0);

        }else{
            if(this.visitorTeam == Manager.getInstance().getTeam() && this.visitorTeam.getPendingWinBonus() > 0){

                // Win bonus will work when either it wins the match or qualifies to next round (in important matches)
                if(visitorTeamGoals > localTeamGoals || this.qualifiedTeam == Manager.getInstance().getTeam()){

                    this.visitorTeam.addExpense(this.getRound().getName(), context.getString(R.string.title_win_bonus), GameHelper.getInstance().roundTo(this.visitorTeam.getPendingWinBonus(), 1));

                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    GameHelper.getInstance().logSelectContent(mFirebaseAnalytics, "win_bonus", "worked");

                }else{

                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    GameHelper.getInstance().logSelectContent(mFirebaseAnalytics, "win_bonus", "failed");
                }

                this.visitorTeam.setPendingWinBonus(0);

            }
        }

        /* endregion */

    }

    public Team getEliminatedTeam() {
        return eliminatedTeam;
    }

    public ArrayList<String> getLocalGoals() {
        return localGoals;
    }

    public ArrayList<String> getLocalHalfPartGoals() {
        return localHalfPartGoals;
    }

    public ArrayList<String> getLocalHalfPartInjuries() {
        return localHalfPartInjuries;
    }

    public ArrayList<String> getLocalHalfPartRedCards() {
        return localHalfPartRedCards;
    }

    public ArrayList<String> getLocalHalfPartYellowCards() {
        return localHalfPartYellowCards;
    }

    public ArrayList<String> getLocalInjuries() {
        return localInjuries;
    }

    public ArrayList<String> getLocalRedCards() {
        return localRedCards;
    }

    public Team getLocalTeam() {
        return localTeam;
    }

    public ArrayList<String> getLocalYellowCards() {
        return localYellowCards;
    }

    public ArrayList<Player> getManagerSubstitutedPlayers() {
        return managerTeamSubstitutedPlayers;
    }

    public String getPenaltyKicksResult() {
        return penaltyKicksResult;
    }

    public Team getQualifiedTeam() {
        return qualifiedTeam;
    }

    public int getRemainingManagerSubstitutions(){
        // The result goes negative if more than MAX_SUBSTITUTIONS players are added. Callers check
        // that it is > 0.
        return MAX_SUBSTITUTIONS - managerTeamSubstitutedPlayers.size();
    }

    public Round getRound() {
        return round;
    }

    public ArrayList<String> getVisitorGoals() {
        return visitorGoals;
    }

    public ArrayList<String> getVisitorHalfPartGoals() {
        return visitorHalfPartGoals;
    }

    public ArrayList<String> getVisitorHalfPartInjuries() {
        return visitorHalfPartInjuries;
    }

    public ArrayList<String> getVisitorHalfPartRedCards() {
        return visitorHalfPartRedCards;
    }

    public ArrayList<String> getVisitorHalfPartYellowCards() {
        return visitorHalfPartYellowCards;
    }

    public ArrayList<String> getVisitorInjuries() {
        return visitorInjuries;
    }

    public ArrayList<String> getVisitorRedCards() {
        return visitorRedCards;
    }

    public Team getVisitorTeam() {
        return visitorTeam;
    }

    public ArrayList<String> getVisitorYellowCards() {
        return visitorYellowCards;
    }

    public boolean isPlayerSubstituted(Player player){

        if(managerTeamSubstitutedPlayers.contains(player)){
            return true;
        }

        return false;
    }

    /**
     * Returns a flat bonus of 25 to the level mean, or 0. nextIntInRange(1, 10) > 3 succeeds for 7
     * of the 10 values when it is the manager's team. For other teams, > 8 succeeds for 2 of the
     * 10 values. In both cases the starting players' morale must be below the threshold.
     */
    public int luckyLowMoraleLogic(Team team){

        // LOW TEAM MORALE POSSIBLE LUCKY RANDOM QUALITY MODIFIER INFO
        // 25 is the quality bonus returned for a lucky low morale team

        // Manager team: morale less than 75 and a random number from 1 to 10 higher than 3
        // Rest of teams: morale less than 65 and a random number from 1 to 10 higher than 8


        int teamCriticalLowMoral = 65;
        int luckyRandomNumberPercent = 8;

        if(team == Manager.getInstance().getTeam()){
            teamCriticalLowMoral = 75;
            luckyRandomNumberPercent = 3;
        }

        if (team.getStartingPlayersMoral() < teamCriticalLowMoral && GameHelper.getInstance().nextIntInRange(1, 10) > luckyRandomNumberPercent) {
            Log.d(LOG_TAG, "low morale lucky team: " + team.getName());
            return 25;
        }else{
            return 0;
        }
    }

    /**
     * Each side scores 0 to 5. On a tie, one side chosen at random gets one extra kick, so the
     * result is never level. Example: 3 and 3 can become "4 - 3".
     */
    public String penaltyKicks(){

        String result = "";
        int localKicks = GameHelper.getInstance().nextIntInRange(0, 5);
        int visitorKicks = GameHelper.getInstance().nextIntInRange(0, 5);

        if(localKicks == visitorKicks){
            if(GameHelper.getInstance().nextIntInRange(0, 1) == 0){
                localKicks++;
            }else{
                visitorKicks++;
            }
        }

        result += localKicks + " - " + visitorKicks;

        return result;
    }

    /**
     * Calculate a match result for the current round
     * @param context the app context
     * @param firstOrSecondPart the match type: full match, first half or second half
     */
    public void play(Context context, int firstOrSecondPart) {

        //* MATCH CARDS CALCULATION *//

        avoidCrashInOldSavegames();

        // The stadium gardener level changes the injury threshold
        int injuryLuck = 34;
        if (this.localTeam.getStadiumGardenerLevel() > 0){
            if(this.localTeam.getStadiumGardenerLevel() == 1){
                injuryLuck = 35;
            }else if(this.localTeam.getStadiumGardenerLevel() >= 2){
                injuryLuck = 36;
            }
            else{
                injuryLuck = 34;
            }
        }

        int localTeamRedCards = 0;
        int localTeamYellowCards = 0;
        int visitorTeamRedCards = 0;
        int visitorTeamYellowCards = 0;
        int localTeamInjuries = 0;
        int visitorTeamInjuries = 0;

        // Local team red card
        if (GameHelper.getInstance().nextIntInRange(0, 40) > 36)
            //if random number is higher than 36 (more difficult to get) local team has red card
            localTeamRedCards++;

        // Local team red card 2
        if (GameHelper.getInstance().nextIntInRange(0, 40) > 36)
            localTeamRedCards++;

        // Local team yellow card
        if (GameHelper.getInstance().nextIntInRange(0, 40) > 18)
            //if random number is higher than 18 (easier to get than red card) local team has yellow card
            localTeamYellowCards++;

        // Local team yellow card 2
        if (GameHelper.getInstance().nextIntInRange(0, 40) > 18)
            localTeamYellowCards++;

        // If local team aggressiveness is at least 75, increase the cards chances
        if(this.localTeam.getAggressiveness() >= 75){
            if (GameHelper.getInstance().nextIntInRange(0, 10) > 9)
                localTeamRedCards++;

            if (GameHelper.getInstance().nextIntInRange(0, 10) > 4)
                localTeamYellowCards++;
        }

        // If local team aggressiveness is at least 99, increase the cards chances again
        if(this.localTeam.getAggressiveness() >= 99){
            if (GameHelper.getInstance().nextIntInRange(0, 10) > 9)
                localTeamRedCards++;

            if (GameHelper.getInstance().nextIntInRange(0, 10) > 4)
                localTeamYellowCards++;
        }

        // Local team injury
        if (GameHelper.getInstance().nextIntInRange(0, 40) > injuryLuck){
            //if random number is higher than the injury threshold local team has injury
            localTeamInjuries++;

            if (GameHelper.getInstance().nextIntInRange(0, 40) > injuryLuck){
                localTeamInjuries++;
            }
        }

        // Visitor team red card
        if (GameHelper.getInstance().nextIntInRange(0, 40) > 36)
            //if random number is higher than 36 (more difficult to get) visitor team has red card
            visitorTeamRedCards++;

        // Visitor team red card 2
        if (GameHelper.getInstance().nextIntInRange(0, 40) > 36)
            visitorTeamRedCards++;

        // Visitor team yellow card
        if (GameHelper.getInstance().nextIntInRange(0, 40) > 18)
            //if random number is higher than 18 (easier to get than red card) visitor team has yellow card
            visitorTeamYellowCards++;

        // Visitor team yellow card 2
        if (GameHelper.getInstance().nextIntInRange(0, 40) > 18)
            visitorTeamYellowCards++;


        // If visitor team aggressiveness is at least 75, increase the cards chances
        if(this.visitorTeam.getAggressiveness() >= 75) {
            if (GameHelper.getInstance().nextIntInRange(0, 10) > 9)
                visitorTeamRedCards++;

            if (GameHelper.getInstance().nextIntInRange(0, 10) > 4)
                visitorTeamYellowCards++;
        }

        // If visitor team aggressiveness is at least 99, increase the cards chances again
        if(this.visitorTeam.getAggressiveness() >= 99){
            if (GameHelper.getInstance().nextIntInRange(0, 10) > 9)
                visitorTeamRedCards++;

            if (GameHelper.getInstance().nextIntInRange(0, 10) > 4)
                visitorTeamYellowCards++;
        }

        // Visitor team injury
        if (GameHelper.getInstance().nextIntInRange(0, 40) > injuryLuck){
            //if random number is higher than the injury threshold visitor team has injury
            visitorTeamInjuries++;

            if (GameHelper.getInstance().nextIntInRange(0, 40) > injuryLuck)
                visitorTeamInjuries++;
        }

        //* MATCH RESULT CALCULATION *//

        float localTeamLevelMeanUnbalanced = this.localTeam.getStartingPlayersLevelMeanAffectedByMoral();
        float visitorTeamLevelMeanUnbalanced = this.visitorTeam.getStartingPlayersLevelMeanAffectedByMoral();

        // LOW TEAM MORALE POSSIBLE LUCKY RANDOM QUALITY MODIFIER

        localTeamLevelMeanUnbalanced += luckyLowMoraleLogic(this.localTeam);
        visitorTeamLevelMeanUnbalanced += luckyLowMoraleLogic(this.visitorTeam);

        /* manager team level region
         * Only on manager team players level mean
         * The level is reduced by 2% from 80 or by 1% from 73
         */

        if(this.localTeam == Manager.getInstance().getTeam()) {
            // Manager team is local

            if (localTeamLevelMeanUnbalanced >= 80){
                localTeamLevelMeanUnbalanced *= 0.98f;
            }else if (localTeamLevelMeanUnbalanced >= 73){
                localTeamLevelMeanUnbalanced *= 0.99f;
            }

        }else{
            if(this.visitorTeam == Manager.getInstance().getTeam()){
                // Manager team is visitor

                if (visitorTeamLevelMeanUnbalanced >= 80){
                    visitorTeamLevelMeanUnbalanced *= 0.98f;
                }else if (visitorTeamLevelMeanUnbalanced >= 73){
                    visitorTeamLevelMeanUnbalanced *= 0.99f;
                }
            }
        }

        /* end of manager team level region */

        // Reduce cards when a match half is played
        if(firstOrSecondPart == MATCH_TYPE_FIRST_HALF){

            // The first half rounds half counts up and the second half truncates them. Example: 3
            // cards give 2 in the first half and 1 in the second, so the two halves add up to the
            // full-match count.
            localTeamRedCards = Math.round(localTeamRedCards / 2.0f);
            visitorTeamRedCards = Math.round(visitorTeamRedCards / 2.0f);
            localTeamYellowCards = Math.round(localTeamYellowCards / 2.0f);
            visitorTeamYellowCards = Math.round(visitorTeamYellowCards / 2.0f);

        }else{
            if(firstOrSecondPart == MATCH_TYPE_SECOND_HALF){

                localTeamRedCards = localTeamRedCards / 2;
                visitorTeamRedCards = visitorTeamRedCards / 2;
                localTeamYellowCards = localTeamYellowCards / 2;
                visitorTeamYellowCards = visitorTeamYellowCards / 2;
            }
        }

        // Every red card reduces the team level by a tenth

        float cardsBonusCoefficient = 10;
        float localTeamCardsBonus;
        float visitorTeamCardsBonus;

        // In the second half the red cards already given in the first half also lower the level,
        // because the lists were kept from the first half.
        if(firstOrSecondPart == MATCH_TYPE_SECOND_HALF){

            localTeamCardsBonus = (localTeamLevelMeanUnbalanced / cardsBonusCoefficient) * (this.localRedCards.size() + localTeamRedCards);
            visitorTeamCardsBonus = (visitorTeamLevelMeanUnbalanced / cardsBonusCoefficient) * (this.visitorRedCards.size() + visitorTeamRedCards);

        }else{

            // Each red card removes a tenth of the current level. Example: a level of 70 with 2
            // red cards drops by 14 to 56.
            localTeamCardsBonus = (localTeamLevelMeanUnbalanced / cardsBonusCoefficient) * localTeamRedCards;
            visitorTeamCardsBonus = (visitorTeamLevelMeanUnbalanced / cardsBonusCoefficient) * visitorTeamRedCards;
        }

        localTeamLevelMeanUnbalanced -= localTeamCardsBonus;
        visitorTeamLevelMeanUnbalanced -= visitorTeamCardsBonus;


        // If the level difference is bigger than 10 points, the better team level is increased by 25%

        float localTeamLevelMean;
        float visitorTeamLevelMean;

        // The 25% boost is applied after card penalties. Example: 80 against 65 becomes 100
        // against 65.
        if(Math.abs(localTeamLevelMeanUnbalanced - visitorTeamLevelMeanUnbalanced) > 10){

            if(localTeamLevelMeanUnbalanced > visitorTeamLevelMeanUnbalanced){
                localTeamLevelMean = localTeamLevelMeanUnbalanced * 1.25f;
                visitorTeamLevelMean = visitorTeamLevelMeanUnbalanced;

            }else{
                localTeamLevelMean = localTeamLevelMeanUnbalanced;
                visitorTeamLevelMean = visitorTeamLevelMeanUnbalanced * 1.25f;
            }

        }else{

            // If there is no enough level difference, values will remain unchanged
            localTeamLevelMean = localTeamLevelMeanUnbalanced;
            visitorTeamLevelMean = visitorTeamLevelMeanUnbalanced;
        }

        // Home team advantage function
        // Not in the national cup and champions cup finals
        if(!(this.getRound().getRoundType() == 2 && Manager.getInstance().getCup().isLastRound()) && !(this.getRound().getRoundType() == 3 && Manager.getInstance().getChampionsCup().isLastRound()))
            localTeamLevelMean *= 1.10f;

        float conditionToChange = localTeamLevelMean;
        if(visitorTeamLevelMean > localTeamLevelMean){
            conditionToChange = visitorTeamLevelMean;
        }

        // The stronger side gets an upper bound of 12 attacks. The weaker side's bound is scaled
        // by the level ratio and kept at no less than 2. The actual count is drawn between 2 and
        // that bound. Example: 60 against 80 gives a bound of 9.
        int localTeamAttacks = (int)((localTeamLevelMean / conditionToChange) * 12);
        if(localTeamAttacks < 2){
            localTeamAttacks = 2;
        }

        localTeamAttacks = GameHelper.getInstance().nextIntInRange(2, localTeamAttacks);

        int visitorTeamAttacks = (int)((visitorTeamLevelMean / conditionToChange) * 12);
        if(visitorTeamAttacks < 2){
            visitorTeamAttacks = 2;
        }

        visitorTeamAttacks = GameHelper.getInstance().nextIntInRange(2, visitorTeamAttacks);

        float localTeamBonus = 0.01f;
        float visitorTeamBonus = 0.01f;

        if(this.localTeam == Manager.getInstance().getTeam()) {

            // Win bonus effect while a win bonus is pending
            if(this.localTeam.getPendingWinBonus() > 0){

                // The divisor is three times the salary mean, capped at 10. The bonus is then
                // clamped between 1% and 10% of the level.
                float roundedBonusByNonLineupSalaryOption = this.localTeam.getAllPlayersSalaryMean() * 3;

                if (roundedBonusByNonLineupSalaryOption > 10){
                    roundedBonusByNonLineupSalaryOption = 10;
                }
                localTeamBonus = (this.localTeam.getPendingWinBonus() * 0.1f) / roundedBonusByNonLineupSalaryOption;

                if(localTeamBonus < 0.01f)
                    localTeamBonus = 0.01f;

                // Max 10% bonus
                if(localTeamBonus > 0.1f)
                    localTeamBonus = 0.1f;

                localTeamLevelMean += (localTeamLevelMean * localTeamBonus);

            }

            // Tactic modifiers

            // If the number of forwards is bigger than 2, the team attacks increase
            if(Integer.parseInt(this.localTeam.getTactic().split("-")[2]) > 2){
                localTeamAttacks = localTeamAttacks + (Integer.parseInt(this.localTeam.getTactic().split("-")[2]) - 2);
            }

            // If the number of defenders is bigger than 4, the rival attacks decrease
            if(Integer.parseInt(this.localTeam.getTactic().split("-")[0]) > 4){
                visitorTeamAttacks--;
            }

            // Marking modifier
            if(this.localTeam.getMarking() == 0)
                visitorTeamLevelMean--;
            else
                localTeamLevelMean++;

            // Clearance modifier
            if(this.localTeam.getClearance() == 0)
                visitorTeamLevelMean--;
            else
                localTeamLevelMean++;

            // Aggressiveness modifier. Over 50, the team level is increased
            if(this.localTeam.getAggressiveness() > 50)
                localTeamLevelMean = localTeamLevelMean + ((this.localTeam.getAggressiveness() - 50) / 20);

            // Pressure modifier. Over 50, both teams levels are increased.
            // Below 50, both teams levels are decreased.
            if(this.localTeam.getPressure() > 50) {
                localTeamLevelMean = localTeamLevelMean + ((this.localTeam.getPressure() - 50) / 20);
                visitorTeamLevelMean = visitorTeamLevelMean + ((this.localTeam.getPressure() - 50) / 20);
            }
            else {
                localTeamLevelMean = localTeamLevelMean - ((50 - this.localTeam.getPressure()) / 20);
                visitorTeamLevelMean = visitorTeamLevelMean - ((50 - this.localTeam.getPressure()) / 20);
            }

            // Possession modifier. Chances of scoring increase and chances of being scored too
            if(this.localTeam.getPossession() > 50) {
                localTeamLevelMean = localTeamLevelMean + ((this.localTeam.getPossession() - 50) / 20);
                visitorTeamLevelMean = visitorTeamLevelMean + ((this.localTeam.getPossession() - 50) / 30);
            }

            // Counterattack modifier, scaled by the pressure value. Chances of scoring increase and chances of being scored too
            if(this.localTeam.getCounterattack() > 50) {
                // The counterattack modifier uses pressure, not counterattack. If counterattack is
                // above 50 but pressure is below 50, both levels drop.
                localTeamLevelMean = localTeamLevelMean + ((this.localTeam.getPressure() - 50) / 20);
                visitorTeamLevelMean = visitorTeamLevelMean + ((this.localTeam.getPressure() - 50) / 20);
            }

        } else if(this.visitorTeam == Manager.getInstance().getTeam()){

            // Win bonus effect while a win bonus is pending
            if(this.visitorTeam.getPendingWinBonus() > 0){

                float roundedBonusByNonLineupSalaryOption = this.visitorTeam.getAllPlayersSalaryMean() * 3;

                if (roundedBonusByNonLineupSalaryOption > 10){
                    roundedBonusByNonLineupSalaryOption = 10;
                }
                visitorTeamBonus = (this.visitorTeam.getPendingWinBonus() * 0.1f) / roundedBonusByNonLineupSalaryOption;

                if(visitorTeamBonus < 0.01f)
                    visitorTeamBonus = 0.01f;

                // Max 10% bonus
                if(visitorTeamBonus > 0.1f)
                    visitorTeamBonus = 0.1f;

                visitorTeamLevelMean += (visitorTeamLevelMean * visitorTeamBonus);

            }

            // Tactic modifiers

            // If the number of forwards is bigger than 2, the team attacks increase
            if(Integer.parseInt(this.visitorTeam.getTactic().split("-")[2]) > 2){
                visitorTeamAttacks = visitorTeamAttacks + (Integer.parseInt(this.visitorTeam.getTactic().split("-")[2]) - 2);
            }

            // If the number of defenders is bigger than 4, the rival attacks decrease
            if(Integer.parseInt(this.visitorTeam.getTactic().split("-")[0]) > 4){
                localTeamAttacks--;
            }

            // Marking modifier
            if(this.visitorTeam.getMarking() == 0)
                localTeamLevelMean--;
            else
                visitorTeamLevelMean++;

            // Clearance modifier
            if(this.visitorTeam.getClearance() == 0)
                localTeamLevelMean--;
            else
                visitorTeamLevelMean++;

            // Aggressiveness modifier. Over 50, the team level is increased
            if(this.visitorTeam.getAggressiveness() > 50)
                visitorTeamLevelMean = visitorTeamLevelMean + ((this.visitorTeam.getAggressiveness() - 50) / 20);

            // Pressure modifier. Over 50, both teams levels are increased.
            // Below 50, both teams levels are decreased.
            if(this.visitorTeam.getPressure() > 50) {
                visitorTeamLevelMean = visitorTeamLevelMean + ((this.visitorTeam.getPressure() - 50) / 20);
                localTeamLevelMean = localTeamLevelMean + ((this.visitorTeam.getPressure() - 50) / 20);
            }
            else {
                visitorTeamLevelMean = visitorTeamLevelMean - ((50 - this.visitorTeam.getPressure()) / 20);
                localTeamLevelMean = localTeamLevelMean - ((50 - this.visitorTeam.getPressure()) / 20);
            }

            // Possession modifier. Chances of scoring increase and chances of being scored too
            if(this.visitorTeam.getPossession() > 50) {
                visitorTeamLevelMean = visitorTeamLevelMean + ((this.visitorTeam.getPossession() - 50) / 20);
                localTeamLevelMean = localTeamLevelMean + ((this.visitorTeam.getPossession() - 50) / 30);
            }

            // Counterattack modifier, scaled by the pressure value. Chances of scoring increase and chances of being scored too
            if(this.visitorTeam.getCounterattack() > 50) {
                visitorTeamLevelMean = visitorTeamLevelMean + ((this.visitorTeam.getPressure() - 50) / 20);
                localTeamLevelMean = localTeamLevelMean + ((this.visitorTeam.getPressure() - 50) / 20);
            }
        }

        // A team without a goalkeeper in the first lineup place doubles the rival attacks

        // If local team has no goalkeeper, visitor attacks are doubled
        if(this.localTeam.getLineupPlayers().get(0).getPosition() != 0){
            visitorTeamAttacks = visitorTeamAttacks * 2;
        }

        // If visitor team has no goalkeeper, local attacks are doubled
        if(this.visitorTeam.getLineupPlayers().get(0).getPosition() != 0){
            localTeamAttacks = localTeamAttacks * 2;
        }

        // The goal threshold is 88% of the weaker team's level and is shared by both sides. A
        // weaker team rolls up to its own level, so its chance per attack is lower. Example:
        // levels of 50 and 80 give a threshold of 44.
        float coincidenceUntilGoal;
        if(localTeamLevelMean < visitorTeamLevelMean){
            coincidenceUntilGoal = localTeamLevelMean* 0.88f;
        }else{
            coincidenceUntilGoal = visitorTeamLevelMean * 0.88f;
        }

        int localTeamGoals = 0;
        int visitorTeamGoals = 0;

        // LOCAL TEAM GOALS CALC
        for(int i = 0; i < localTeamAttacks; i++){

            // Local goal

            // An attack is a goal chance when the random number up to the team level exceeds
            // 88% of the lowest team level. From 7 goals on, scoring gets harder.

            if(GameHelper.getInstance().nextIntInRange(0, (int)localTeamLevelMean) > (int)coincidenceUntilGoal) {

                // Local team goal added

                if(localTeamGoals >= 8){

                    if (GameHelper.getInstance().nextIntInRange(1, 10) > 6) {
                        localTeamGoals++;
                    }
                }else{
                    if(localTeamGoals >= 7){

                        if (GameHelper.getInstance().nextIntInRange(1, 10) > 4) {
                            localTeamGoals++;
                        }
                    }else{
                        localTeamGoals++;
                    }
                }
            }
        }

        // VISITOR TEAM GOALS CALC
        for(int i = 0; i < visitorTeamAttacks; i ++){

            // Visitor goal

            // An attack is a goal chance when the random number up to the team level exceeds
            // 88% of the lowest team level. From 7 goals on, scoring gets harder.

            if(GameHelper.getInstance().nextIntInRange(0, (int)visitorTeamLevelMean) > (int)coincidenceUntilGoal) {

                // Visitor team goal added
                if(visitorTeamGoals >= 8){

                    if (GameHelper.getInstance().nextIntInRange(1, 10) > 6) {
                        visitorTeamGoals++;
                    }
                }else{
                    if(visitorTeamGoals >= 7){

                        if (GameHelper.getInstance().nextIntInRange(1, 10) > 4) {
                            visitorTeamGoals++;
                        }
                    }else{
                        visitorTeamGoals++;
                    }
                }
            }
        }

        // Reduce goals and injuries when a match half is played

        if(firstOrSecondPart == MATCH_TYPE_FIRST_HALF){

            // Goals and injuries are halved in the same way as cards, with the first half rounding
            // up and the second half truncating.
            localTeamGoals = Math.round(localTeamGoals / 2.0f);
            visitorTeamGoals = Math.round(visitorTeamGoals / 2.0f);
            localTeamInjuries = Math.round(localTeamInjuries / 2.0f);
            visitorTeamInjuries = Math.round(visitorTeamInjuries / 2.0f);

        }else{
            if(firstOrSecondPart == MATCH_TYPE_SECOND_HALF){
                localTeamGoals = localTeamGoals / 2;
                visitorTeamGoals = visitorTeamGoals / 2;
                localTeamInjuries = localTeamInjuries / 2;
                visitorTeamInjuries = visitorTeamInjuries / 2;
            }
        }

        /* MATCH EVENTS CALCULATION */

        // Local team goals
        for(int i = 0; i < localTeamGoals; i++) {

            // A drawn goal is lost, not redrawn, if the scorer is injured or sent off. The stored
            // goals can therefore be fewer than localTeamGoals.
            Player player = this.localTeam.getRandomGoalScorer();

            // If injured or receive red card player can't score. YellowCard players can score.
            if (!this.localInjuries.contains(player.getName()) && !this.localRedCards.contains(player.getName())) {
                player.addGoal(this.getRound().getRoundType());
                this.localGoals.add(player.getName());
                this.localHalfPartGoals.add(player.getName());
            }
        }

        //Visitor team goals
        for(int i = 0; i < visitorTeamGoals; i++) {

            Player player = this.visitorTeam.getRandomGoalScorer();

            // If injured or receive red card player can't score. YellowCard players can score.
            if (!this.visitorInjuries.contains(player.getName()) && !this.visitorRedCards.contains(player.getName())) {
                player.addGoal(this.getRound().getRoundType());
                this.visitorGoals.add(player.getName());
                this.visitorHalfPartGoals.add(player.getName());
            }
        }

        //Local team Yellow cards
        for(int i = 0; i < localTeamYellowCards; i ++){

            // Random lineup player
            Player player = this.localTeam.getLineupPlayers().get(GameHelper.getInstance().nextIntInRange(0, 10));

            // If injured or receive redCard player can't receive other card. A second yellow card is a red card.
            if(!this.localInjuries.contains(player.getName()) && !this.localRedCards.contains(player.getName())){

                // A second yellow adds a red card, and the yellow is counted on the player as
                // well. The player's name is not added to the yellow list a second time.
                if(this.localYellowCards.contains(player.getName())){
                    this.localRedCards.add(player.getName());
                    this.localHalfPartRedCards.add(player.getName());
                    player.addRedCard(this.round.getRoundType());
                }else{
                    this.localYellowCards.add(player.getName());
                    this.localHalfPartYellowCards.add(player.getName());
                }
                player.addYellowCard(this.round.getRoundType());
            }
        }

        // Visitor team Yellow cards
        for(int i = 0; i < visitorTeamYellowCards; i ++){

            // Random lineup player
            Player player = this.visitorTeam.getLineupPlayers().get(GameHelper.getInstance().nextIntInRange(0, 10));

            // If injured or receive redCard player can't receive other card. A second yellow card is a red card.
            if(!this.visitorInjuries.contains(player.getName()) && !this.visitorRedCards.contains(player.getName())){

                if(this.visitorYellowCards.contains(player.getName())){
                    this.visitorRedCards.add(player.getName());
                    this.visitorHalfPartRedCards.add(player.getName());
                    player.addRedCard(this.round.getRoundType());
                }else{
                    this.visitorYellowCards.add(player.getName());
                    this.visitorHalfPartYellowCards.add(player.getName());
                }
                player.addYellowCard(this.round.getRoundType());
            }
        }

        // Local team red cards
        for(int i = 0; i < localTeamRedCards; i ++){

            // Random lineup player
            Player player = this.localTeam.getLineupPlayers().get(GameHelper.getInstance().nextIntInRange(0, 10));

            // If injured player can't receive card. RedCard players can't colect more.
            if(!this.localInjuries.contains(player.getName()) && !this.localRedCards.contains(player.getName())){
                this.localRedCards.add(player.getName());
                this.localHalfPartRedCards.add(player.getName());
                player.addRedCard(this.round.getRoundType());
            }
        }

        // Visitor team Red cards
        for(int i = 0; i < visitorTeamRedCards; i ++){

            // Random lineup player
            Player player = this.visitorTeam.getLineupPlayers().get(GameHelper.getInstance().nextIntInRange(0, 10));

            // If injured player CAN'T receive card. RedCard players can't colect more.
            if(!this.visitorInjuries.contains(player.getName()) && !this.visitorRedCards.contains(player.getName())){
                this.visitorRedCards.add(player.getName());
                this.visitorHalfPartRedCards.add(player.getName());
                player.addRedCard(this.round.getRoundType());
            }
        }

        // Local team injuries
        for(int i = 0; i < localTeamInjuries; i ++){

            // Random lineup player
            Player player = this.localTeam.getLineupPlayers().get(GameHelper.getInstance().nextIntInRange(0, 10));

            // Players already injured or with a red card can't be injured.
            if(!this.localInjuries.contains(player.getName()) && !this.localRedCards.contains(player.getName())){
                this.localInjuries.add(player.getName());
                this.localHalfPartInjuries.add(player.getName());
                player.addInjury(context);
            }
        }

        // Visitor team injuries
        for(int i = 0; i < visitorTeamInjuries; i ++){

            // Random lineup player
            Player player = this.visitorTeam.getLineupPlayers().get(GameHelper.getInstance().nextIntInRange(0, 10));

            // Players already injured or with a red card can't be injured.
            if(!this.visitorInjuries.contains(player.getName()) && !this.visitorRedCards.contains(player.getName())){
                this.visitorInjuries.add(player.getName());
                this.visitorHalfPartInjuries.add(player.getName());
                player.addInjury(context);
            }
        }

        // Halves do not call endMatch here. playSecondHalf calls it after the second half.
        if(firstOrSecondPart == MATCH_TYPE_FULL){
            // Add match stats and players stats for the full match
            this.endMatch(context);
        }

    }

    /**
     * Every list is cleared before the first half. The second half then adds to what the first
     * half left, so red cards and injuries carry over; only the half-part lists start again.
     */
    public void playFirstHalf(Context context){

        avoidCrashInOldSavegames();

        this.localGoals.clear();
        this.visitorGoals.clear();
        this.localYellowCards.clear();
        this.visitorYellowCards.clear();
        this.localRedCards.clear();
        this.visitorRedCards.clear();
        this.localInjuries.clear();
        this.visitorInjuries.clear();
        this.localHalfPartGoals.clear();
        this.visitorHalfPartGoals.clear();
        this.localHalfPartRedCards.clear();
        this.visitorHalfPartRedCards.clear();
        this.localHalfPartYellowCards.clear();
        this.visitorHalfPartYellowCards.clear();
        this.localHalfPartInjuries.clear();
        this.visitorHalfPartInjuries.clear();
        this.managerTeamSubstitutedPlayers.clear();

        this.play(context, MATCH_TYPE_FIRST_HALF);

        // Injured starters of the manager's team are replaced straight after the first half. The
        // lineup from before the substitutions is saved for undoManagerMatchBreakSubstitutions.
        this.substituteInjuredManagerTeamPlayers();

    }

    public void playSecondHalf(Context context){

        this.localHalfPartGoals.clear();
        this.visitorHalfPartGoals.clear();
        this.localHalfPartRedCards.clear();
        this.visitorHalfPartRedCards.clear();
        this.localHalfPartYellowCards.clear();
        this.visitorHalfPartYellowCards.clear();
        this.localHalfPartInjuries.clear();
        this.visitorHalfPartInjuries.clear();

        this.play(context, MATCH_TYPE_SECOND_HALF);
        this.endMatch(context);
    }

    public void substituteInjuredManagerTeamPlayers(){

        Player injuredPlayer;

        // The lineup and reserves are copied as new lists, so later edits to the team's lists do
        // not change these snapshots.
        originalLineup = new ArrayList<>(Manager.getInstance().getTeam().getLineupPlayers());
        originalReserves = new ArrayList<>(Manager.getInstance().getTeam().getReservePlayers());

        if(this.localTeam == Manager.getInstance().getTeam()) {

            for(String name : this.getLocalInjuries()){
                injuredPlayer = this.localTeam.findSquadPlayerByName(name);
                // The substitution limit is checked first, and an injured name that is not found
                // in the squad is skipped.
                if(this.getRemainingManagerSubstitutions() > 0 && injuredPlayer != null && this.localTeam.substituteLineupPlayerInMatch(injuredPlayer, managerTeamSubstitutedPlayers)){
                    this.addSubstitutedPlayer(injuredPlayer);
                }
            }

        }else{
            if(this.visitorTeam == Manager.getInstance().getTeam()){

                for(String name : this.getVisitorInjuries()){
                    injuredPlayer = this.visitorTeam.findSquadPlayerByName(name);
                    if(this.getRemainingManagerSubstitutions() > 0 && injuredPlayer != null && this.visitorTeam.substituteLineupPlayerInMatch(injuredPlayer, managerTeamSubstitutedPlayers)){
                        this.addSubstitutedPlayer(injuredPlayer);
                    }
                }
            }
        }
    }

    /**
     * Restores the lineup and reserves saved at half time, then redoes the forced injury
     * substitutions. This requires substituteInjuredManagerTeamPlayers to have run first;
     * otherwise the saved lists are null.
     */
    public void undoManagerMatchBreakSubstitutions(){

        Manager.getInstance().getTeam().getLineupPlayers().clear();
        Manager.getInstance().getTeam().getLineupPlayers().addAll(originalLineup);
        Manager.getInstance().getTeam().getReservePlayers().clear();
        Manager.getInstance().getTeam().getReservePlayers().addAll(originalReserves);
        this.managerTeamSubstitutedPlayers.clear();

        this.substituteInjuredManagerTeamPlayers();

        // Removes null entries that the substitution step can leave in the lists.
        Manager.getInstance().getTeam().getLineupPlayers().removeAll(Collections.singleton(null));
        Manager.getInstance().getTeam().getReservePlayers().removeAll(Collections.singleton(null));
        this.managerTeamSubstitutedPlayers.removeAll(Collections.singleton(null));
    }
}
