/*
 * Keeps the user's career state in one shared instance: the managed team, season year, calendar,
 * manager level, alert flags, the offer lists and the broadcasting and sponsor contracts.
 * setManagerTeam resets everything tied to a team, rebuilds the calendar and generates company
 * offers. advanceSeason then moves the whole world forward a season: the user's country, the other
 * countries, free players, pending transfers and AI contract renewals. Received offers are
 * generated at random per player and inserted next to that player's earlier offers, and both
 * confidence scores and the level update compare the current league position with the stored
 * objective. initManager or a loaded instance passed to setInstance must come first, because until
 * then the lists, team and calendar are null.
 */
package com.miladex.footballteammanager.model;

import android.content.Context;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.competitions.ChampionsCup;
import com.miladex.footballteammanager.model.competitions.Cup;
import com.miladex.footballteammanager.model.competitions.League;
import com.miladex.footballteammanager.model.managerhistory.ManagerHistory;
import com.miladex.footballteammanager.model.offers.CompanyOffer;
import com.miladex.footballteammanager.model.offers.Offer;
import com.miladex.footballteammanager.model.offers.PromotionOffer;
import com.miladex.footballteammanager.model.offers.ReceivedLoanOffer;
import com.miladex.footballteammanager.model.offers.ReceivedOffer;
import com.miladex.footballteammanager.model.offers.RenewalOffer;
import com.miladex.footballteammanager.model.offers.SentLoanOffer;
import com.miladex.footballteammanager.model.offers.SentOffer;
import com.miladex.footballteammanager.model.teams.Country;
import com.miladex.footballteammanager.model.teams.Player;
import com.miladex.footballteammanager.model.teams.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Most methods reach the team and data through getInstance() rather than this, so an object that
 * is not the registered singleton reads another object's state.
 */
public class Manager {
    
    /**
     * The singleton instance.
     */
    private static Manager instance;
    
    /**
     * Possible values of managerMode; initManager stores whatever int it is given without checking
     * it.
     */
    public static final int MODE_MANAGER = 0;
    public static final int MODE_PROMANAGER = 1;
    /**
     * Floor for managerLevel: initManager starts there, and dismissManager and updateManagerLevel
     * clamp to it (updateManagerLevel also caps at 99).
     */
    public static final int MANAGER_LEVEL_MINIMUM = 55;
    
    public final String LOG_TAG = "XXX_Manager";
    
    /**
     * World data holding the countries, free players and pending transfers; managerLoaded reports
     * whether it has been set.
     */
    private Data data;
    
    private Team team;
    /**
     * Team held when dismissManager ran; setManagerTeam clears it back to null.
     */
    private Team dismissalTeam;
    private Calendar calendar;
    private int id;
    private int year;
    private int managerMode;
    private int databaseMode;
    private String name;
    private String playerName;
    /**
     * Lazily filled cache; getTransferablePlayers treats both null and empty as not filled and
     * reloads it from data.
     */
    private ArrayList<Player> transferablePlayers;
    /**
     * The alert flags below are set only through their setters and are all reset to false whenever
     * setManagerTeam switches teams.
     */
    private boolean promotePlayerAlert;
    private boolean stadiumUpgradeCapacityFinishedAlert;
    private boolean stadiumUpgradeParkingFinishedAlert;
    private boolean stadiumUpgradeShopsFinishedAlert;
    private boolean stadiumUpgradeWCsFinishedAlert;
    private boolean seekerSearchFinishAlert;
    private boolean searchingYouthPlayers;
    /**
     * Incremented by callers once per round and zeroed by the reset methods and by setManagerTeam.
     */
    private int consecutiveRoundsInTheRed;
    private int consecutiveRoundsWithBadSportResults;
    /**
     * Zero-based league position; the confidence and level methods add 1 to compare it with a
     * one-based standing. setManagerTeam sets it to 0 until setInitialObjectiveInLeague copies the
     * team's objective.
     */
    private int initialObjectiveInLeague;
    /**
     * Only lowered by dismissManager and raised or lowered by updateManagerLevel; it never goes
     * below MANAGER_LEVEL_MINIMUM.
     */
    private int managerLevel;
    private boolean playersAging;
    private boolean transferWindow;
    private boolean oneTimePerRoundLogicDone;  // Whether the once-per-round logic has already been done.
    
    // Offers.
    private ArrayList<SentOffer> sentOffers;
    /**
     * Each offer list is created anew by setManagerTeam; the cleanAccepted methods replace the
     * list object, so a list obtained earlier from a getter keeps the removed offers.
     */
    private ArrayList<SentLoanOffer> sentLoanOffers;
    private ArrayList<RenewalOffer> renewalOffers;
    private ArrayList<ReceivedOffer> receivedOffers;
    private ArrayList<ReceivedLoanOffer> receivedLoanOffers;
    private ArrayList<PromotionOffer> promotionOffers;
    
    // Sponsors and broadcasting rights.
    private ArrayList<CompanyOffer> broadcastingRightsOffers;
    /**
     * Seven offers built by generateSponsorOffers, rebuilt only while no sponsor contract is
     * selected.
     */
    private ArrayList<CompanyOffer> sponsorOffers;
    private CompanyOffer selectedBroadcastingRightsOffer;   // Not-null if not ended yet
    private CompanyOffer selectedSponsorOffer;  // Not-null if not ended yet

    /**
     * Reset by initManager and resetCurrentRoundSentOffers, but not by setManagerTeam.
     */
    private int currentRoundSentOffers;

    /**
     * Manager history.
     */
    private ManagerHistory managerHistory;
    
    /**
     * Counter zeroed at the start of advanceSeason, so it covers one season only.
     */
    private int playersBoughtByAIPayingTotalValueThisSeason;
    
    public HashMap<Integer, SeasonSummary> seasonSummaries;
    
    /**
     * Leaves every field at its default: lists, team, calendar and data are null until initManager
     * or a loaded instance sets them.
     */
    public Manager() {

    }
    
    /**
     * Needs broadcastingRightsOffers to exist, which setManagerTeam guarantees before its own
     * call.
     */
    private void generateBroadcastingRightsOffers(int teamIndex) {
        broadcastingRightsOffers.clear();

        // The first CompanyOffer argument is 0 here and 1 for sponsors, and the second runs 0 to 5
        // here, then 7, while sponsors use 6 to 12.
        for(int i = 0; i < 6; i++) {
            broadcastingRightsOffers.add(new CompanyOffer(0, i, teamIndex));
        }

        // Index 6 is skipped, so the list always ends with seven offers: 0 to 5 and 7.
        broadcastingRightsOffers.add(new CompanyOffer(0, 7, teamIndex));
    }

    private void generateSponsorOffers(int teamIndex) {
        sponsorOffers.clear();

        // Inclusive bounds give seven sponsor offers, indices 6 through 12.
        for(int i = 6; i <= 12; i++) {
            sponsorOffers.add(new CompanyOffer(1, i, teamIndex));
        }
    }

    /**
     * Get the singleton instance.
     *
     * @return the singleton instance.
     */
    public static Manager getInstance() {
        // Created on first use; a fresh instance has no data, team or lists, so callers must run
        // initManager or setInstance before other methods.
        if (instance == null) {
            instance = new Manager();
        }
        return instance;
    }
    
    /**
     * Counts regular and loan offers together by reference identity; generateReceivedOffers uses
     * the total to cap a player at three pending received offers.
     */
    private int getNumberOfReceivedOffersForPlayer(Player player) {
    	int count = 0;
    	
    	for(ReceivedOffer offer : receivedOffers)
    		if(offer.getPlayer() == player)
    			count++;
    	
    	for(ReceivedLoanOffer offer : receivedLoanOffers)
    		if(offer.getPlayer() == player)
    			count++;
    	
		return count;
    }
	
	/**
	 * Compared by reference, so a second loan offer from the same team for the same player is
	 * refused while the first is still listed.
	 */
	private boolean receivedLoanOffersForPlayerAlreadyContainsSenderTeam(Player player, Team team) {
    	for(ReceivedLoanOffer offer : receivedLoanOffers)
    		if(offer.getPlayer() == player && offer.getTeam() == team)
    			return true;
    	
		return false;
    }
	
	/**
	 * Same check for regular transfer offers; loan offers from that team do not block a transfer
	 * offer.
	 */
	private boolean receivedOffersForPlayerAlreadyContainsSenderTeam(Player player, Team team) {
    	for(ReceivedOffer offer : receivedOffers)
    		if(offer.getPlayer() == player && offer.getTeam() == team)
    			return true;
    	
		return false;
    }
    
    public void addPromotionOffer(PromotionOffer offer) {
        promotionOffers.add(offer);
    }
    
    public void addRenewalOffer(RenewalOffer offer) {
        renewalOffers.add(offer);
    }
    
    public void addSentLoanOffer(SentLoanOffer offer) {
        sentLoanOffers.add(offer);
    }
    
    public void addSentOffer(SentOffer offer) {
        sentOffers.add(offer);
    }
    
    /**
     * Order matters: the user's country advances, then the calendar and company offers are
     * rebuilt, then other countries, free players, pending transfers and AI renewals follow. The
     * company offers get the team's current standing index, unlike setManagerTeam, which ranks by
     * level.
     */
    public void advanceSeason(Context context)
    {
        year = year + 1;
        
        // Reset before anything else so purchases during the new season start from zero.
        playersBoughtByAIPayingTotalValueThisSeason = 0;
        
        // Advance season for the country the user team is in.
        team.getLeague().getCountry().advanceSeason(context);
        
        // Stadium upgrades (1 season advance).
        team.getStadium().advanceUpgrades(context, 10);
        
        team.advanceSeekerSearch(10);
        
        if (team.getBankLoanPendingPaymentRounds() > 0)
        {
            // Pays at most ten rounds per season: 14 pending rounds pays 10 and leaves 4, while 3
            // pending pays all 3.
            int rounds = team.getBankLoanPendingPaymentRounds() < 10 ? team.getBankLoanPendingPaymentRounds() : 10;

            team.payBankLoanRound(context, rounds, " - ");
        }
        
        // Calendar.
        calendar.generateCalendar(context, team);
        
        // Broadcasting rights and sponsor.
        broadcastingAndSponsorOffersAdvanceSeason(context, getInstance().getTeam().getLeague().getTeamsOrdered().indexOf(getInstance().getTeam()));

        // Advance season for all other countries.
        for(Country c : data.getCountries())
        {
            // Reference comparison skips the user's country, which was already advanced through
            // advanceSeason rather than advanceSeasonOnNonPlayerCountry.
            if (c != team.getLeague().getCountry())
                c.advanceSeasonOnNonPlayerCountry(context);
        }
        
        // Advance season for the free players.
        ArrayList<Player> copyFreePlayers = new ArrayList<>(data.getFreePlayers());
        // The loop walks a copy of data's free-player list, so it stays valid even if advancing a
        // player changes that list.
        Iterator<Player> iterator = copyFreePlayers.iterator();

        while (iterator.hasNext())
        {
            Player player = iterator.next();
            
            player.advanceSeason(context);
        }

        // Empties only the copy; data's free-player list is untouched.
        copyFreePlayers.clear();
        
        // Perform pending transfers.
        getData().doPendingTransfers();
        
        // Runs after pending transfers are performed; it skips the user team and players with a
        // pending sent offer or pending transfer.
        randomlyRenewPlayersBeforeTheyReachLastYearOfContract();
        
        // Remove retired and signed players from technical secretary lists.
        getTeam().deleteRetiredAndSignedPlayersFromTechnicalSecretaryLists();
    }

    /**
     * Only these three fields are filled when null; setInstance calls this right after replacing
     * the singleton with a loaded one.
     */
    public void avoidCrashInOldSavegames() {
        if (managerHistory == null)
            managerHistory = new ManagerHistory();

        if (sentLoanOffers == null)
            sentLoanOffers = new ArrayList<>();

        if (receivedLoanOffers == null)
            receivedLoanOffers = new ArrayList<>();
    }

    /**
     * For each contract: advance it, drop it once its remaining years read 0, and build fresh
     * offers in the same call whenever none is selected. While a contract runs, the old offer list
     * stays as it was.
     */
    public void broadcastingAndSponsorOffersAdvanceSeason(Context context, int teamIndex) {
        if (selectedBroadcastingRightsOffer != null) {
            selectedBroadcastingRightsOffer.advanceSeason(context);

            if (selectedBroadcastingRightsOffer.getRemainingContractYears() == 0)
                selectedBroadcastingRightsOffer = null;
        }

        if (selectedBroadcastingRightsOffer == null) {
            generateBroadcastingRightsOffers(teamIndex);
        }

        if (selectedSponsorOffer != null) {
            selectedSponsorOffer.advanceSeason(context);

            if (selectedSponsorOffer.getRemainingContractYears() == 0)
                selectedSponsorOffer = null;
        }

        if (selectedSponsorOffer == null) {
            generateSponsorOffers(teamIndex);
        }
    }

    /**
     * Removes accepted offers by iterating the current list and removing from a copy, which avoids
     * modifying the list being looped over; remove(Object) drops the first equal element per
     * accepted offer.
     */
    public void cleanAcceptedPromotionOffers()
    {
        ArrayList<PromotionOffer> newList = new ArrayList<>(promotionOffers);
        
        // Remove accepted offers.
        for(Offer offer : promotionOffers)
            if (offer.isAccepted())
                newList.remove(offer);
        
        // Assigning a new list means references handed out by getPromotionOffers before this call
        // still hold the accepted offers.
        promotionOffers = newList;
    }
    
    /**
     * Same copy, remove, replace pattern as cleanAcceptedPromotionOffers, for received loan
     * offers.
     */
    public void cleanAcceptedReceivedLoanOffers()
    {
        ArrayList<ReceivedLoanOffer> newList = new ArrayList<>(receivedLoanOffers);
        
        // Remove accepted offers.
        for(Offer offer : receivedLoanOffers)
            if (offer.isAccepted())
                newList.remove(offer);
        
        receivedLoanOffers = newList;
    }
    
    /**
     * Same copy, remove, replace pattern, for received transfer offers.
     */
    public void cleanAcceptedReceivedOffers()
    {
        ArrayList<ReceivedOffer> newList = new ArrayList<>(receivedOffers);
        
        // Remove accepted offers.
        for(Offer offer : receivedOffers)
            if (offer.isAccepted())
                newList.remove(offer);
        
        receivedOffers = newList;
    }
    
    /**
     * Same copy, remove, replace pattern, for renewal offers.
     */
    public void cleanAcceptedRenewalOffers()
    {
        ArrayList<RenewalOffer> newList = new ArrayList<>(renewalOffers);
        
        // Remove accepted offers.
        for(Offer offer : renewalOffers)
            if (offer.isAccepted())
                newList.remove(offer);
        
        renewalOffers = newList;
    }
    
    /**
     * Same copy, remove, replace pattern, for sent loan offers.
     */
    public void cleanAcceptedSentLoanOffers()
    {
        ArrayList<SentLoanOffer> newList = new ArrayList<>(sentLoanOffers);
        
        // Remove accepted offers.
        for(Offer offer : sentLoanOffers)
            if (offer.isAccepted())
                newList.remove(offer);
        
        sentLoanOffers = newList;
    }
    
    /**
     * Same copy, remove, replace pattern, for sent transfer offers.
     */
    public void cleanAcceptedSentOffers()
    {
        ArrayList<SentOffer> newList = new ArrayList<>(sentOffers);
        
        // Remove accepted offers.
        for(Offer offer : sentOffers)
            if (offer.isAccepted())
                newList.remove(offer);
        
        sentOffers = newList;
    }
    
    /**
     * Clears only history and team; data, calendar and offer lists stay, and every method that
     * goes through getTeam needs a new team set before it can run again.
     */
    public void cleanManager() {
        if (managerHistory != null)
            managerHistory.clean();
        
        managerHistory = null;
        team = null;
    }
    
    /**
     * Clears the own country news.
     */
    public void clearNews()
    {
        // Assumes the user's country has at least two leagues; with fewer, get(1) throws
        // IndexOutOfBoundsException.
        getTeam().getLeague().getCountry().getLeagues().get(0).clearNews();
        getTeam().getLeague().getCountry().getLeagues().get(1).clearNews();
    }
    
    /**
     * Empties the six player offer lists in place, so earlier references see them empty; company
     * offers and selected contracts are kept.
     */
    public void clearPendingOffers() {
        sentOffers.clear();
        sentLoanOffers.clear();
        receivedOffers.clear();
        receivedLoanOffers.clear();
        renewalOffers.clear();
        promotionOffers.clear();
    }
    
    /**
     * The team reference is kept in dismissalTeam but team itself is not cleared. At 95 or above
     * the level drops by 15, otherwise by 10, then it is floored: 97 becomes 82, while 60 drops to
     * 50 and is raised to 55.
     */
    public void dismissManager() {
        dismissalTeam = team;
        
        if (managerLevel >= Manager.MANAGER_LEVEL_MINIMUM + 40)
            managerLevel = managerLevel - 15;
        else
            managerLevel = managerLevel - 10;
        
        if (managerLevel < Manager.MANAGER_LEVEL_MINIMUM)
            managerLevel = Manager.MANAGER_LEVEL_MINIMUM;
    }
    
    /**
     * Generates received loan offer if possible (considering if the same offer for the same player was already done in the last offers).
     * @param player The player.
     * @return true if offer generated, false if not
     */
    public boolean generateReceivedLoanOffer(Player player) {
    	// This local shadows the team field; it is the bidding club, not the user's team.
    	Team team = getInstance().getData().getRandomTeamForPlayer(player, true);
    	
    	// Same offer already done this season?
    	if (receivedLoanOffersForPlayerAlreadyContainsSenderTeam(player, team))
    		return false;
    	
    	// Salary scaled by the share of the season still to play: a salary of 2.0 with 0.4 passed
    	// gives 2.0 - 0.8 = 1.2 before roundTo.
    	float offerAmount = GameHelper.getInstance().roundTo(player.getSalary() - (player.getSalary() * getInstance().getCalendar().getSeasonPercentPassed()), 1);
    	
    	// Floor so a late-season loan never costs less than 0.1.
    	if (offerAmount < 0.1F)
    		offerAmount = 0.1F;
    	
    	ReceivedLoanOffer offer = new ReceivedLoanOffer(team, player, offerAmount, 1);
    	// Inserting right after the player's latest listed loan offer keeps each player's offers
    	// next to each other; with none found the offer goes to the end.
    	int offerIndex = getIndexOfReceivedLoanOfferForPlayer(player);
    	
    	if (offerIndex != -1)
    		receivedLoanOffers.add(offerIndex + 1, offer);
    	else
    		receivedLoanOffers.add(offer);
    	
    	return true;
    }
    
    /**
     * Generates received offer if possible (considering if the same offer for the same player was already done in the last offers).
     * @param player The player.
     * @return true if offer generated, false if not
     */
    public boolean generateReceivedOffer(Player player, Context context) {
    	Team team = getInstance().getData().getRandomTeamForPlayer(player, true);
    	
    	// Same offer already done this season?
    	if (receivedOffersForPlayerAlreadyContainsSenderTeam(player, team))
    		return false;
    	
    	// Bid drawn between 60% and 90% of the player's value, e.g. value 10 gives 6 to 9.
    	float initialValue = GameHelper.getInstance().nextFloatInRange(0.6F * player.getValue(), 0.9F * player.getValue());
    	
    	// Lower value on last year of contract.
        if (player.getRemainingContractYears() == 1)
            initialValue = initialValue * 0.33f;

        // Minimum value.
        if (initialValue < 0.1F)
            initialValue = 0.1F;
        
        float value = GameHelper.getInstance().roundTo(initialValue, 1);
    	// Offered salary drawn between 80% and 110% of the deserved salary, floored at 0.1 below.
    	float initialSalary = GameHelper.getInstance().nextFloatInRange((0.8F * player.getDeservedSalary()), (1.1F * player.getDeservedSalary()));
    	
        // Minimum salary.
        if (initialSalary < 0.1F)
            initialSalary = 0.1F;
    	
        float salary = GameHelper.getInstance().roundTo(initialSalary, 1);
        int years = GameHelper.getInstance().nextIntInRange(2, 6);
    	
    	ReceivedOffer offer = new ReceivedOffer(team, player, value, salary, years);
    	// Placed after the player's latest listed received offer, as in generateReceivedLoanOffer.
    	int offerIndex = getIndexOfReceivedOfferForPlayer(player);
    	
    	if (offerIndex != -1)
    		receivedOffers.add(offerIndex + 1, offer);
    	else
    		receivedOffers.add(offer);
    	
    	return true;
    }
    
    /**
     * Random received offers.
     * @return True if an offer has been generated.
     */
    public boolean generateReceivedOffers(Context context) {
    	// Each player gets two independent chances, one for a transfer bid if transferable and one
    	// for a loan bid if loanable; each needs a roll of at least 9 from nextIntInRange(1, 10)
    	// and fewer than three offers listed.
    	boolean generated = false;
    	
    	ArrayList<Player> players = getTeam().getAllPlayers();
    	
    	// Random offers.
    	for(Player p : players) {
    		// Transferable offer?
    		if (p.isTransferable() && getNumberOfReceivedOffersForPlayer(p) < 3 && GameHelper.getInstance().nextIntInRange(1, 10) >= 9) {
    			// A refused duplicate sender returns false, so the flag reports only offers
    			// actually added.
    			if (generateReceivedOffer(p, context))
    				generated = true;
    		}

    		// Loanable?
    		if (p.isLoanable() && getNumberOfReceivedOffersForPlayer(p) < 3 && GameHelper.getInstance().nextIntInRange(1, 10) >= 9) {
    			// The count is read again here, so a transfer offer just added counts: a player at
    			// two offers who gets one now has three and cannot receive a loan offer.
    			if (generateReceivedLoanOffer(p))
    				generated = true;
    		}
    	}
    	
    	return generated;
    }
    
    /**
     * Returns the board of directors confidence level (0 to 10).
     * @return The board of directors confidence level.
     */
    public int getBoardOfDirectorsConfidence() {
        // Before the season starts the base is 5. Otherwise the margin to the objective sets it:
        // inside by more than 8 gives 8, more than 4 gives 7, else 6; outside by more than 7 gives
        // 2, more than 4 gives 3, else 4; first place adds 3. Cash and squad adjustments follow,
        // and the result is clamped to 0..10.
        int confidence = 0;
        // Stored objective is zero-based; adding 1 makes it comparable with the one-based position
        // below.
        int objectiveInLeague = getInstance().getInitialObjectiveInLeague() + 1;
        int currentLeaguePosition = getInstance().getTeam().getLeague().getTeamsOrdered().indexOf(getInstance().getTeam()) + 1;
        
        // Mid confidence if season didn't start yet.
        if (getInstance().getLeague().getCurrentRoundNumber() <= 0)
        {
            confidence = 5;
        }
        else
        {
            // In the objective?
            if (currentLeaguePosition <= objectiveInLeague) {
                confidence = 6;
                
                if ((objectiveInLeague - currentLeaguePosition) > 8)
                    confidence = 8;
                else if ((objectiveInLeague - currentLeaguePosition) > 4)
                    confidence = 7;
            }
            else {
                confidence = 4;
                
                if ((currentLeaguePosition - objectiveInLeague) > 7)
                    confidence = 2;
                else if ((currentLeaguePosition - objectiveInLeague) > 4)
                    confidence = 3;
            }
            
            // Plus for being first.
            if (currentLeaguePosition == 1)
                confidence = confidence + 3;
        }
        
        // Minus for having negative balance.
        if (getTeam().getCash() < 0)
            confidence = confidence - 2;

        // Minus for having a short squad.
        if (getTeam().getAllPlayers().size() < 19)
            confidence = confidence - 1;
        
        // Plus or minus depending on whether cash covers employees and players salaries.
        if (getTeam().getCash() > ((getTeam().getAllPlayersSalarySum()) + getTeam().getAllEmployeesSalarySum()))
        	confidence = confidence + 1;
        else
        	confidence = confidence - 1;
        
        // Example of the lower clamp: objective 4th, currently 12th gives 2; negative cash takes 2
        // and wages not covered take 1, so -1 becomes 0.
        if (confidence < 0)
            confidence = 0;
        
        if (confidence > 10)
            confidence = 10;
        
        return confidence;
    }
    
    public ArrayList<CompanyOffer> getBroadcastingRightsOffers() {
        return broadcastingRightsOffers;
    }

    public Calendar getCalendar() {
        return calendar;
    }
    
    /**
     * Both cups come from the user team's country, so they change when setManagerTeam moves to
     * another country.
     */
    public ChampionsCup getChampionsCup()
    {
        return team.getLeague().getCountry().getChampionsCup();
    }

    public int getConsecutiveRoundsInTheRed() {
        return consecutiveRoundsInTheRed;
    }
    
    public int getConsecutiveRoundsWithBadSportResults() {
        return consecutiveRoundsWithBadSportResults;
    }
    
    public Cup getCup()
    {
        return team.getLeague().getCountry().getCup();
    }
    
    public int getCurrentRoundSentOffers()
    {
        return currentRoundSentOffers;
    }

    public Data getData()
    {
        return data;
    }
    
    public int getDatabaseMode()
    {
        return databaseMode;
    }

    public Team getDismissalTeam()
    {
        return dismissalTeam;
    }
    
    /**
     * Returns the fans confidence level (0 to 10).
     * @return The fans confidence level.
     */
    public int getFansConfidence(Context context)
    {
    	// Only round 0 returns early; a negative round skips the position block below but still
    	// gets the cash and title adjustments from a base of 5.
    	if (getInstance().getLeague().getCurrentRoundNumber() == 0)
    		return 5;
    	
        int confidence = 5;
        int objectiveInLeague = getInstance().getInitialObjectiveInLeague() + 1;
        int currentLeaguePosition = getInstance().getTeam().getLeague().getTeamsOrdered().indexOf(getInstance().getTeam()) + 1;
        
        if (getInstance().getLeague().getCurrentRoundNumber() > 0)
        {
            // In the objective?
            if (currentLeaguePosition <= objectiveInLeague) {
                // Inside the objective gives 7, 8 when more than 2 places inside and 9 when more
                // than 4; outside gives 5, 4 when more than 3 below and 2 when more than 7 below.
                confidence = 7;
                
                if ((objectiveInLeague - currentLeaguePosition) > 4)
                    confidence = 9;
                else if ((objectiveInLeague - currentLeaguePosition) > 2)
                    confidence = 8;
            }
            else {
                confidence = 5;
                
                if ((currentLeaguePosition - objectiveInLeague) > 7)
                    confidence = 2;
                else if ((currentLeaguePosition - objectiveInLeague) > 3)
                    confidence = 4;
            }
            
            // Plus for being first.
            if (currentLeaguePosition == 1)
                confidence = confidence + 3;
        }

        // Minus for having negative balance.
        if (getTeam().getCash() < 0)
            confidence = confidence - 1;
        
        // Plus for having cash that covers employees and players salaries.
        if (getTeam().getCash() > ((getTeam().getAllPlayersSalarySum()) + getTeam().getAllEmployeesSalarySum()))
        	confidence = confidence + 1;
        
        // Any title in the history adds a point, regardless of season.
        if (getManagerHistory().getNumberOfTitlesWon() > 0)
            confidence = confidence + 1;
        
        if (confidence < 0)
            confidence = 0;
        
        if (confidence > 10)
            confidence = 10;
        
        return confidence;
    }
    
    public int getID()
    {
        return id;
    }
    
    /**
     * Returns the index of the received loan offer for the specified player.
     * @param player The player.
     * @return The index of the offer or -1 if not found.
     */
    public int getIndexOfReceivedLoanOfferForPlayer(Player player) {
        // Scans the whole list and keeps overwriting the index, so the result belongs to the
        // player's latest listed offer, or -1 if there is none.
        Iterator<ReceivedLoanOffer> iterator = receivedLoanOffers.iterator();
        int index = -1;
        
        while(iterator.hasNext()) {
            Offer offer = iterator.next();
            
            if (offer.getPlayer() == player)
                index = receivedLoanOffers.indexOf(offer);
        }
            
        return index;
    }
    
    /**
     * Returns the index of the received offer for the specified player.
     * @param player The player.
     * @return The index of the offer or -1 if not found.
     */
    public int getIndexOfReceivedOfferForPlayer(Player player) {
        // Same last-match scan for regular received offers.
        Iterator<ReceivedOffer> iterator = receivedOffers.iterator();
        int index = -1;
        
        while(iterator.hasNext()) {
            Offer offer = iterator.next();
            
            if (offer.getPlayer() == player)
                index = receivedOffers.indexOf(offer);
        }
            
        return index;
    }
    
    public int getInitialObjectiveInLeague()
    {
        return initialObjectiveInLeague;
    }

    public League getLeague() {
        return team.getLeague();
    }
    
    public ManagerHistory getManagerHistory() {
        return managerHistory;
    }
    
    public int getManagerLevel() {
        return managerLevel;
    }

    public int getManagerMode() {
        return managerMode;
    }

    public String getName() {
        return name;
    }
    
    public String getPlayerName() {
        return playerName;
    }
    
    public int getPlayersBoughtByAIPayingTotalValueThisSeason() {
        return playersBoughtByAIPayingTotalValueThisSeason;
    }
    
    /**
     * Returns the player promotion offer (done or received from club), or null if none.
     * @param player The player.
     * @return The player offer or null if none.
     */
    public PromotionOffer getPromotionOfferForPlayer(Player player) {
        // First match by reference identity; null when the player has no promotion offer.
        for(PromotionOffer offer : promotionOffers) {
            if (offer.getPlayer() == player)
                return offer;
        }
        
        return null;
    }
    
    public ArrayList<PromotionOffer> getPromotionOffers() {
        return promotionOffers;
    }
    
    public ArrayList<ReceivedLoanOffer> getReceivedLoanOffers() {
        return receivedLoanOffers;
    }
    
    public ArrayList<ReceivedOffer> getReceivedOffers() {
        return receivedOffers;
    }
    
    /**
     * New list with regular offers first, then loan offers; changing it does not touch the stored
     * lists.
     */
    public ArrayList<Offer> getReceivedOffersAndReceivedLoanOffers() {
        ArrayList<Offer> offers = new ArrayList<>();
        offers.addAll(getReceivedOffers());
        offers.addAll(getReceivedLoanOffers());
        
        return offers;
    }
    
    /**
     * Returns the player renewal offer (done or received from club), or null if none.
     * @param player The player.
     * @return The player offer or null if none.
     */
    public RenewalOffer getRenewalOfferForPlayer(Player player) {
        // First renewal offer for this player by reference, or null.
        for(RenewalOffer offer : renewalOffers) {
            if (offer.getPlayer() == player)
                return offer;
        }
        
        return null;
    }
    
    public ArrayList<RenewalOffer> getRenewalOffers() {
        return renewalOffers;
    }

    public CompanyOffer getSelectedBroadcastingRightsOffer() {
        return selectedBroadcastingRightsOffer;
    }

    public CompanyOffer getSelectedSponsorOffer() {
        return selectedSponsorOffer;
    }
    
    /**
     * New combined list, sent offers before sent loan offers.
     */
    public ArrayList<Offer> getSentAndSentLoanOffers() {
        ArrayList<Offer> offers = new ArrayList<>();
        offers.addAll(sentOffers);
        offers.addAll(sentLoanOffers);
        
        return offers;
    }
    
    /**
     * Returns the player sent loan offer, or null if none.
     * @param player The player.
     * @return The player offer or null if none.
     */
    public SentLoanOffer getSentLoanOfferForPlayer(Player player) {
        // First sent loan offer for this player by reference, or null.
        for(SentLoanOffer offer : sentLoanOffers) {
            if (offer.getPlayer() == player)
                return offer;
        }
        
        return null;
    }
    
    public ArrayList<SentLoanOffer> getSentLoanOffers() {
        return sentLoanOffers;
    }
    
    /**
     * Returns the player sent offer, or null if none.
     * @param player The player.
     * @return The player offer or null if none.
     */
    public SentOffer getSentOfferForPlayer(Player player) {
        // First sent transfer offer for this player by reference, or null.
        for(SentOffer offer : sentOffers) {
            if (offer.getPlayer() == player)
                return offer;
        }
        
        return null;
    }
    
    public ArrayList<SentOffer> getSentOffers() {
        return sentOffers;
    }

    public ArrayList<CompanyOffer> getSponsorOffers() {
        return sponsorOffers;
    }

    /**
     * This function returns the user (manager) team.
     * @return The user team.
     */
    public Team getTeam() {
        return team;
    }
    
    public ArrayList<Player> getTransferablePlayers() {
        // An empty list counts as not loaded, so an empty result is reloaded from data on every
        // call.
        if ((transferablePlayers == null) || (transferablePlayers.size() == 0))
            updateTransferablePlayers();

        return transferablePlayers;
    }
    
    /**
     * Returns the current season year.
     * @return The season.
     */
    public int getYear()
    {
        return year;
    }
    
    public void increaseConsecutiveRoundsInTheRed()
    {
        consecutiveRoundsInTheRed++;
    }
    
    public void increaseConsecutiveRoundsWithBadSportResults()
    {
        consecutiveRoundsWithBadSportResults++;
    }
    
    public void increaseCurrentRoundSentOffers()
    {
        currentRoundSentOffers++;
    }
    
    public void increasePlayersBoughtByAIPayingTotalValueThisSeason() {
        playersBoughtByAIPayingTotalValueThisSeason++;
    }
    
    /**
     * setManagerTeam runs last and itself reads getInstance(), so this object must already be the
     * singleton. If the instance already manages managerTeam, setManagerTeam returns at once and
     * the offer lists and calendar are not rebuilt.
     */
    public void initManager(Context context, int managerMode, int databaseMode, int id, Team managerTeam, int year, boolean playersAging, boolean transferWindow) {
        this.managerMode = managerMode;
        this.databaseMode = databaseMode;
        this.id = id;
        this.year = year;
        managerHistory = new ManagerHistory();
        // A new career always starts at the minimum level of 55.
        managerLevel = MANAGER_LEVEL_MINIMUM;
        this.playersAging = playersAging;
        this.transferWindow = transferWindow;
        
        currentRoundSentOffers = 0;
        
        setManagerTeam(context, managerTeam);
    }
    
    public boolean isEndOfSeason()
    {
        return getCalendar().isLastRoundCompleted();
    }

    public boolean isFirstDayOfMidSeasonTransferWindow() {
        // True on the calendar entry of league round rounds/2 - 1, e.g. round 18 of a 38-round
        // league.
        return (getCalendar().getCurrentCalendarIndex() == getCalendar().getIndexOfLeagueRound((getInstance().getLeague().getRounds().size() / 2) - 1)); 
    }
    
    public boolean isOneTimePerRoundLogicDone() {
        return oneTimePerRoundLogicDone;
    }
    
    public boolean isPlayersAgingEnabled() {
        return playersAging;
    }
    
    public boolean isPromotePlayerAlert()
    {
        return promotePlayerAlert;
    }
    
    public boolean isSearchingYouthPlayers()
    {
        return searchingYouthPlayers;
    }
    
    public boolean isSeekerSearchFinishAlert() {
        return seekerSearchFinishAlert;
    }
    
    public boolean isStadiumUpgradeCapacityFinishedAlert() {
        return stadiumUpgradeCapacityFinishedAlert;
    }
    
    public boolean isStadiumUpgradeParkingFinishedAlert() {
        return stadiumUpgradeParkingFinishedAlert;
    }
    
    public boolean isStadiumUpgradeShopsFinishedAlert() {
        return stadiumUpgradeShopsFinishedAlert;
    }
    
    public boolean isStadiumUpgradeWCsFinishedAlert() {
        return stadiumUpgradeWCsFinishedAlert;
    }

    public boolean isTransferWindowEnabled() {
        return transferWindow;
    }
    
    /**
     * Open from calendar index 0 up to just before league round 3, and again from round rounds/2 -
     * 1 up to just before round rounds/2 + 4. With 38 rounds that is before round 3 and from round
     * 18 up to before round 23; a negative index is always closed.
     */
    public boolean isTransferWindowOpened() {
        int currentCalendarIndex = getCalendar().getCurrentCalendarIndex();
        int notOpenedMinIndex = getCalendar().getIndexOfLeagueRound(3);
        int notOpenedMaxIndex = getCalendar().getIndexOfLeagueRound((getInstance().getLeague().getRounds().size() / 2) - 1);
        int notOpenedMaxIndex2 = getCalendar().getIndexOfLeagueRound((getInstance().getLeague().getRounds().size() / 2) + 4);
        
        return (((currentCalendarIndex >= 0) && (currentCalendarIndex < notOpenedMinIndex)) || ((currentCalendarIndex >= notOpenedMaxIndex) && (currentCalendarIndex < notOpenedMaxIndex2)));
    }
    
    public boolean managerLoaded()
    {
        // True once setData has been given a non-null Data.
        return (data != null);
    }
    
    public void playRoundMatches(Context context)
    {
        // Type 1 plays the whole country's round, types 2 and 3 play only the current round's own
        // matches, and any other type plays nothing.
        if (calendar.getCurrentRound().getRoundType() == 1)
        {
            team.getLeague().getCountry().playRoundMatches(context);
        }
        else if ((calendar.getCurrentRound().getRoundType() == 2) || (calendar.getCurrentRound().getRoundType() == 3))
        {
            calendar.getCurrentRound().playMatches(context);
        }
    }
    
    /**
     * Returns true if the player has a pending sent offer.
     * @param player The player.
     * @return True if pending offers, false if not.
     */
    public boolean playerHavesPendingSentOffer(Player player)
    {
        // Checks sent transfer offers only, not loan offers; status 0 is what counts as pending
        // here.
        boolean hasPendingOffer = false;
        
        for(Offer offer : sentOffers)
        {
            if ((offer.getPlayer() == player) && (offer.getOfferStatus() == 0))
                hasPendingOffer = true;
        }
        
        return hasPendingOffer;
    }
    
    /**
     * Randomly renews players before they reach the last year of contract.
     */
    public void randomlyRenewPlayersBeforeTheyReachLastYearOfContract() {
        // Walks every team of every league in every country except the user's; players qualify
        // with at most two contract years left, under 36 or with aging off, and base level at
        // least the team's mean level.
        for(Country country : data.getCountries())
        {
            for(League league : country.getLeagues())
            {
                // This loop variable shadows the team field, which is why the user's team is
                // reached through getTeam().
                for(Team team : league.getParticipants())
                {
                    if (team != getTeam())
                    {
                        int teamLevel = team.getAllPlayersLevelMean();
                        
                        for(Player player : team.getAllPlayers())
                        {
                            if ((player.getRemainingContractYears() <= 2) && ((player.getAge() < 36) || (!getInstance().isPlayersAgingEnabled())) && (player.getBaseLevel() >= teamLevel))
                            {
                                // Renews when nextIntInRange(0, 10) rolls above 1, and never while
                                // the player has a pending sent offer or pending transfer.
                                if ((GameHelper.getInstance().nextIntInRange(0, 10) > 1) && (!playerHavesPendingSentOffer(player)) && (!data.playerHasPendingTransfer(player)))
                                    player.renewContract();
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Randomly renews players in last year of contract.
     */
    public void randomlyRenewPlayersInLastYearOfContract() {
        for(Country country : data.getCountries())
        {
            for(League league : country.getLeagues())
            {
                for(Team team : league.getParticipants())
                {
                    if (team != getTeam())
                    {
                        int teamLevel = team.getAllPlayersLevelMean();
                        
                        for(Player player : team.getAllPlayers())
                        {
                            // Only players in their final contract year are considered, with the
                            // same age rule as the earlier renewal pass.
                            if ((player.getRemainingContractYears() == 1) && ((player.getAge() < 36) || (!getInstance().isPlayersAgingEnabled())))
                            {
                                if (player.getBaseLevel() >= teamLevel)
                                {
                                    // Players at or above the team's mean level renew on a roll
                                    // above 80 out of 1 to 100; the rest need above 95, so weaker
                                    // players renew far less often.
                                    if ((GameHelper.getInstance().nextIntInRange(1, 100) > 80) && (!playerHavesPendingSentOffer(player)) && (!data.playerHasPendingTransfer(player)))
                                        player.renewContract();
                                }
                                else
                                {
                                    if ((GameHelper.getInstance().nextIntInRange(1, 100) > 95) && (!playerHavesPendingSentOffer(player)) && (!data.playerHasPendingTransfer(player)))
                                        player.renewContract();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Removes the offer.
     * @param offer The offer.
     */
    public void removeOfferOfAnyType(Offer offer)
    {
        // Tries all six lists, since the offer's concrete type is not checked; each list drops at
        // most its first equal element, and lists without it are unchanged.
        sentOffers.remove(offer);
        sentLoanOffers.remove(offer);
        renewalOffers.remove(offer);
        promotionOffers.remove(offer);
        receivedOffers.remove(offer);
        receivedLoanOffers.remove(offer);
    }
    
    /**
     * Removes the player's offers from the promotion, renewal, received and received loan offers lists.
     * @param player The player.
     */
    public void removePendingOffersForPlayer(Player player)
    {
        // Remove offers from promotion offers if player included.
        Iterator<PromotionOffer> promOffersIter = promotionOffers.iterator();
        
        // Iterator.remove deletes matches during the scan without ConcurrentModificationException;
        // sent and sent loan offers are left alone.
        while(promOffersIter.hasNext()) {
            PromotionOffer offer = promOffersIter.next();
            
            if (offer.getPlayer() == player)
                promOffersIter.remove();
        }

        // Remove offers from renewal offers if player included.
        Iterator<RenewalOffer> renewalOffersIter = renewalOffers.iterator();
        
        while(renewalOffersIter.hasNext()) {
            RenewalOffer offer = renewalOffersIter.next();
            
            if (offer.getPlayer() == player)
                renewalOffersIter.remove();
        }

        // Remove offers from received offers if player included.
        Iterator<ReceivedOffer> receivedOffersIter = receivedOffers.iterator();
        
        while(receivedOffersIter.hasNext()) {
            ReceivedOffer offer = receivedOffersIter.next();
            
            if (offer.getPlayer() == player)
                receivedOffersIter.remove();
        }

        // Remove offers from received loan offers if player included.
        Iterator<ReceivedLoanOffer> receivedLoanOffersIter = receivedLoanOffers.iterator();
        
        while(receivedLoanOffersIter.hasNext()) {
            ReceivedLoanOffer offer = receivedLoanOffersIter.next();
            
            if (offer.getPlayer() == player)
                receivedLoanOffersIter.remove();
        }
    }
    
    /**
     * Remove received offers for a specified player if they exist.
     * @param player The player.
     */
    public void removeReceivedOffersForPlayerIfExists(Player player) {
        // Loops over a copy while removing from the real list; only regular received offers are
        // removed, loan offers stay.
        ArrayList<ReceivedOffer> newOffers = new ArrayList<>(receivedOffers);
        
        for(Offer offer : newOffers) {
        	if (offer.getPlayer() == player)
        		receivedOffers.remove(offer);
        }
        
        // Empties only the copy; receivedOffers keeps what was not removed.
        newOffers.clear();
    }

    public void resetConsecutiveRoundsInTheRed()
    {
        consecutiveRoundsInTheRed = 0;
    }

    public void resetConsecutiveRoundsWithBadSportResults()
    {
        consecutiveRoundsWithBadSportResults = 0;
    }

    public void resetCurrentRoundSentOffers()
    {
        currentRoundSentOffers = 0;
    }
    
    /**
     * Randomly signs free players to other teams.
     */
    public void searchTeamForFreePlayers(Context context)
    {
        // Despite its name this is data's own free-player list, not a copy, so removals are
        // collected and applied after the loop to avoid changing it during iteration.
        ArrayList<Player> copyFreePlayers = data.getFreePlayers();
        ArrayList<Player> playersToRemove = new ArrayList<>();
        
        for(Player player : copyFreePlayers)
        {
        	// Each free player is signed only when nextIntInRange(1, 70) returns exactly 70.
        	if (GameHelper.getInstance().nextIntInRange(1, 70) == 70)
        	{
        		Team team = getInstance().getData().getRandomTeamForPlayer(player, false);
        		
        		// No suitable team means the player stays free for this call.
        		if (team != null)
        		{
        			team.addPlayer(player, true);
                    team.generateBestLineup();  // Generate best lineup.
                    playersToRemove.add(player);
                    player.setTeam(team);
                    player.setContractYears(5);

                    // The signing is announced in the user's own league, whichever league the
                    // signing team plays in.
                    String signText = context.getString(R.string.team_signed_free_players_text, player.getName(), team.getName());
                    getInstance().getTeam().getLeague().addSignNew(signText);
        		}
        	}
        }
        
        for(Player player : playersToRemove)
            copyFreePlayers.remove(player);
    }
    
    public void setData(Data data)
    {
        this.data = data;
    }
    
    /**
     * Call only after a team is set; it copies that team's objective position, which the
     * confidence and level methods read.
     */
    public void setInitialObjectiveInLeague()
    {
        initialObjectiveInLeague = getTeam().getObjectivePosition();
    }
    
    /**
     * Replaces the shared singleton, typically with a loaded object, then fills lists that older
     * saves lack.
     */
    public void setInstance(Manager manager)
    {
        instance = manager;
        instance.avoidCrashInOldSavegames();
    }
    
    public void setManagerTeam(Context context, Team newTeam) {
        // Setting the same team again is a no-op, so none of the resets below run.
        if (team == newTeam)
            return;
                
        // Clearing the team skips every reset below, leaving lists and calendar from the previous
        // team; if team is already null, the early return above has caught it.
        if (newTeam == null) {
            team.clearSavedPlayers();  // Clear saved players on team when setting manager team to null.
            team.stopSeekerSearch();
            
            team = null;
            
            return;
        }
        
        Country previousCountry = null;
        
        if (team != null) {
            // Captured before the switch so the new country's season can be initialized with the
            // country being left.
            previousCountry = team.getLeague().getCountry();  // Save previous country for the season initialization.
            
            team.clearSavedPlayers();  // Clear saved players on team when changing teams.
            team.stopSeekerSearch();
        }
        
        // Everything after this reads the new team, including getInstance().getTeam() below, which
        // relies on this object being the singleton.
        team = newTeam;
        
        // Set manager alerts.
        searchingYouthPlayers = false;
        promotePlayerAlert = false;
        stadiumUpgradeCapacityFinishedAlert = false;
        stadiumUpgradeParkingFinishedAlert = false;
        stadiumUpgradeShopsFinishedAlert = false;
        stadiumUpgradeWCsFinishedAlert = false;
        seekerSearchFinishAlert = false;

        // Set other user info.
        consecutiveRoundsInTheRed = 0;
        consecutiveRoundsWithBadSportResults = 0;
        oneTimePerRoundLogicDone = false;
        
        // Broadcasting rights and sponsor offer.
        selectedBroadcastingRightsOffer = null;
        selectedSponsorOffer = null;
        
        // Reset dismissal team.
        dismissalTeam = null;
        
        // Initialize or reset offer lists.
        sentOffers = new ArrayList<>();
        sentLoanOffers = new ArrayList<>();
        renewalOffers = new ArrayList<>();
        receivedOffers = new ArrayList<>();
        receivedLoanOffers = new ArrayList<>();
        promotionOffers = new ArrayList<>();
        broadcastingRightsOffers = new ArrayList<>();
        sponsorOffers = new ArrayList<>();
        
        // Generate calendar.
        calendar = new Calendar();
        
        // Initialize the season for the new team's country.
        team.getLeague().getCountry().initSeason(context, previousCountry);
        
        // Generate calendar for the new team.
        calendar.generateCalendar(context, team);
        
        // Objective stays 0 until setInitialObjectiveInLeague is called for the new team.
        initialObjectiveInLeague = 0;
        
        transferablePlayers = new ArrayList<>();
        
        // Company offers are based on the team's rank by level here, whereas advanceSeason passes
        // its position in the standings.
        int teamIndex = getInstance().getTeam().getLeague().getTeamsOrderedByLevel(false).indexOf(getInstance().getTeam());

        // Broadcasting and sponsor offers.
        generateBroadcastingRightsOffers(teamIndex);
        generateSponsorOffers(teamIndex);
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setOneTimePerRoundLogicDone(boolean workDone)
    {
        oneTimePerRoundLogicDone = workDone;
    }
    
    public void setPromotePlayerAlert(boolean promotePlayerAlert)
    {
        this.promotePlayerAlert = promotePlayerAlert;
    }
    
    public void setSearchingYouthPlayers(boolean searchingYouthPlayers)
    {
        this.searchingYouthPlayers = searchingYouthPlayers;
    }
    
    public void setSeekerSearchFinishAlert(boolean searchFinishAlert) {
        seekerSearchFinishAlert = searchFinishAlert;
    }

    public void setSelectedBroadcastingRightsOffer(CompanyOffer offer) {
        selectedBroadcastingRightsOffer = offer;
    }

    public void setSelectedSponsorOffer(CompanyOffer offer) {
        selectedSponsorOffer = offer;
    }

    public void setStadiumUpgradeCapacityFinishedAlert(boolean stadiumUpgradeCapacityFinishedAlert) {
        this.stadiumUpgradeCapacityFinishedAlert = stadiumUpgradeCapacityFinishedAlert;
    }

    public void setStadiumUpgradeParkingFinishedAlert(boolean stadiumUpgradeParkingFinishedAlert) {
        this.stadiumUpgradeParkingFinishedAlert = stadiumUpgradeParkingFinishedAlert;
    }
    
    public void setStadiumUpgradeShopsFinishedAlert(boolean stadiumUpgradeShopsFinishedAlert) {
        this.stadiumUpgradeShopsFinishedAlert = stadiumUpgradeShopsFinishedAlert;
    }
    
    public void setStadiumUpgradeWCsFinishedAlert(boolean stadiumUpgradeWCsFinishedAlert) {
        this.stadiumUpgradeWCsFinishedAlert = stadiumUpgradeWCsFinishedAlert;
    }
    
    /**
     * Updates the manager level with title winnings and league performance.
     */
    public void updateManagerLevel(Context context) {
        // Major titles won.
        managerLevel = managerLevel + (getManagerHistory().getNumberOfTitlesWon(year) * 6);
        
        int objectiveInLeague = getInstance().getInitialObjectiveInLeague() + 1;
        int currentLeaguePosition = getInstance().getTeam().getLeague().getTeamsOrdered().indexOf(getInstance().getTeam()) + 1;
        
        // In the objective.
        if (currentLeaguePosition <= objectiveInLeague)
            managerLevel = managerLevel + 6;
        
        // More than 4 places below objective.
        if ((currentLeaguePosition - objectiveInLeague) > 4)
            managerLevel = managerLevel - 5;
        
        // Clamps the result to the 55..99 range.
        if (managerLevel < MANAGER_LEVEL_MINIMUM)
            managerLevel = MANAGER_LEVEL_MINIMUM;
        
        if (managerLevel > 99)
            managerLevel = 99;
    }
    
    /**
     * Updates the transferable players list.
     */
    public void updateTransferablePlayers() {
        // The previous list object is emptied before the field points at data's list, so anything
        // still holding the old list sees it empty.
        if (transferablePlayers != null)
            transferablePlayers.clear();
        
        transferablePlayers = getData().getTransferablePlayers();
    }
}
