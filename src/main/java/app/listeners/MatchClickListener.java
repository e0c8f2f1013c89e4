/*
 * Click handler for the match screen, one instance per button, with the action number choosing
 * which button it serves. Action 0 drives the match through the activity's matchState. State 0
 * settles gate revenue, calls Manager.playRoundMatches, plays this match's first half and shows
 * its events. State 1 plays the second half and any penalty result, and state 2 shows the cup or
 * champions cup outcome dialog or the round results. Actions 1 to 3 and the default set
 * openingOtherScreen and open the lineup or tactic screen with the local or visitor side's
 * yellow-carded players. Every action plays sound 1 first.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.miladex.footballteammanager.activities.LineupActivity;
import com.miladex.footballteammanager.activities.MatchActivity;
import com.miladex.footballteammanager.activities.TacticActivity;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;

import services.AnalyticsTracker;

public final class MatchClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. 0 is the continue button, and 1 to 3 and any other value are the
     * lineup and tactic buttons.
     */
    public final int action;
    public final MatchActivity activity;

    public MatchClickListener(MatchActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: // PLAY_MATCH
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                // Only this switch advances matchState, from 0 to 1 to 2, one stage per press.
                // State 2 leaves it unchanged, so later presses repeat the result step. Any other
                // value does nothing beyond the sound.
                switch (activity.matchState) {
                    case 0:
                        // Attendance is simulated unless this is the last round of the competition
                        // checked by round type: type 2 against Manager.getCup, type 3 against
                        // getChampionsCup. Those last rounds use the fixed figures in the else
                        // branch.
                        if (((activity.match.getRound().getRoundType() != 2) || !(Manager.getInstance().getCup().isLastRound())) && ((activity.match.getRound().getRoundType() != 3) || !(Manager.getInstance().getChampionsCup().isLastRound()))) {
                            float localLevelAVG = activity.match.getLocalTeam().getAllPlayersLevelMean();
                            float visitorLevelAVG = activity.match.getVisitorTeam().getAllPlayersLevelMean();
                            // A stronger visitor raises the fill rate fully, while a weaker one
                            // lowers it at a fifth of the rate. Local mean 70 with visitor 77
                            // gives ratio 1.1 and ratioFactor 0.1. Visitor 63 gives ratio 0.9 and
                            // ratioFactor -0.02.
                            float ratio = visitorLevelAVG / localLevelAVG;
                            float ratioFactor;
                            if (ratio > 1) {
                                ratioFactor = ratio - 1;
                            } else {
                                ratioFactor = 0.2f * (ratio - 1);
                            }
                            // The base fill rate is 0.9. Visitors whose mean level is above 75 add
                            // 2.5/19 per point, so level 82 adds 7 × 2.5 / 19 ≈ 0.92.
                            float factor = (0.9f + ratioFactor);
                            if (visitorLevelAVG - 75 > 0) {
                                factor += (visitorLevelAVG - 75) * 2.5f / 19f;
                            }
                            // The home ticket price lowers the rate by price / 60 × 0.6. A price
                            // of 60 subtracts 0.6, and a price of 30 subtracts 0.3.
                            factor -= 1f * activity.match.getLocalTeam().getStadium().getTicketPrice() / 60f * 0.6f;

                            // Security, parking and WCs bonuses apply only when the user's team is
                            // the home side, checked by reference equality.
                            if (activity.match.getLocalTeam() == Manager.getInstance().getTeam()) {
                                if (Manager.getInstance().getTeam().getStadiumSecurityLevel() > 0) {
                                    // Each security level adds a third of 8% of the current
                                    // factor, so level 3 multiplies it by 1.08.
                                    factor = factor + (Manager.getInstance().getTeam().getStadiumSecurityLevel() / 3f) * 0.08f * factor;
                                }
                                // Parking and then WCs factors each scale the rate by 1 + value ×
                                // 0.1. Values of 1 for both give 1.1 × 1.1 = 1.21 overall.
                                factor = (Manager.getInstance().getTeam().getStadium().getParkingFactorForTicketsSold() * 0.1f + 1) * factor;
                                factor = (Manager.getInstance().getTeam().getStadium().getWCsFactorForTicketsSold() * 0.1f + 1) * factor;
                            }

                            // nextFloatInRange gets a window of 0.05 either side of factor. A
                            // result below 0.15 is replaced with one from 0.15 to 0.2. A result
                            // above 1 becomes exactly 1 only for visitors of mean level 82 or
                            // more, and otherwise comes from 0.9 to 0.98.
                            float percentage = GameHelper.getInstance().nextFloatInRange(factor - 0.05f, factor + 0.05f);
                            if (percentage < 0.15f) {
                                percentage = GameHelper.getInstance().nextFloatInRange(0.15f, 0.2f);
                            }
                            if (percentage > 1) {
                                if (visitorLevelAVG >= 82) {
                                    percentage = 1;
                                } else {
                                    percentage = GameHelper.getInstance().nextFloatInRange(0.9f, 0.98f);
                                }
                            }
                            // Despite its name, income holds the spectator count: capacity × rate,
                            // truncated. Capacity 40000 at rate 0.75 gives 30000.
                            int income = (int) (activity.match.getLocalTeam().getStadium().getCapacity() * percentage);
                            // Ticket revenue in millions: 30000 × 40 = 1,200,000, divided by
                            // 1,000,000 gives 1.2, then passed to roundTo with 2 decimals.
                            float gold = (float) income * activity.match.getLocalTeam().getStadium().getTicketPrice();
                            gold = gold / 1000000f;
                            gold = GameHelper.getInstance().roundTo(gold, 2);

                            // Integer arithmetic drops fractions, so 30000 of 40000 shows 75%.
                            // Capacity must be nonzero, since integer division by zero throws.
                            activity.attendanceText.setText(income + "  (" + (income * 100 / activity.match.getLocalTeam().getStadium().getCapacity()) + "%)");
                            activity.ticketsRevenueText.setText(gold + " M€");

                            // The ticket money is booked to the home team, whichever side the user
                            // manages, under the current round's label.
                            activity.match.getLocalTeam().addRevenue(Manager.getInstance().getCalendar().getCurrentRoundNameWithPreposition(), activity.getString(2131821087), gold);

                            // Shop revenue scales with the same fill rate: 0.8 at rate 0.75 gives
                            // 0.6. It is booked only when the rounded amount is positive.
                            float shopsIncome = activity.match.getLocalTeam().getStadium().getShopsRevenue();
                            shopsIncome = shopsIncome * percentage;
                            shopsIncome = GameHelper.getInstance().roundTo(shopsIncome, 2);

                            if (shopsIncome > 0) {
                                activity.match.getLocalTeam().addRevenue(Manager.getInstance().getCalendar().getCurrentRoundNameWithPreposition(), activity.getString(2131821086), shopsIncome);
                            }
                        } else {
                            // Last rounds show a fixed full house of 100000 at price 60, i.e. 6.0
                            // M€. Nothing is added to any team's revenue here.
                            int capacity = 100000;
                            float ticketPrice = 60;
                            float gold = capacity * ticketPrice;
                            gold = gold / 1000000f;
                            gold = GameHelper.getInstance().roundTo(gold, 2);

                            // The percentage here always evaluates to 100.
                            activity.attendanceText.setText(capacity + "  (" + (capacity * 100 / capacity) + "%)");
                            activity.ticketsRevenueText.setText(gold + " M€");
                        }

                        // PLAY FIRST HALF
                        Manager.getInstance().playRoundMatches(activity);
                        // The half-part lists read below are read only after this call, so they
                        // reflect the half just played.
                        activity.match.playFirstHalf(activity);

                        int localGoals = activity.match.getLocalHalfPartGoals().size();
                        int localYellowCards = activity.match.getLocalHalfPartYellowCards().size();
                        int localRedCards = activity.match.getLocalHalfPartRedCards().size();
                        int localInjuries = activity.match.getLocalHalfPartInjuries().size();
                        int visitorGoals = activity.match.getVisitorHalfPartGoals().size();
                        int visitorYellowCards = activity.match.getVisitorHalfPartYellowCards().size();
                        int visitorRedCards = activity.match.getVisitorHalfPartRedCards().size();
                        int visitorInjuries = activity.match.getVisitorHalfPartInjuries().size();

                        // These become event counts for the half (goals plus yellow cards, red
                        // cards and injuries) and are passed to animateHalf. The scoreboard
                        // instead uses the full goal lists.
                        localGoals += localYellowCards + localRedCards + localInjuries;
                        visitorGoals += visitorYellowCards + visitorRedCards + visitorInjuries;

                        activity.localScoreText.setText("" + activity.match.getLocalGoals().size());
                        activity.visitorScoreText.setText("" + activity.match.getVisitorGoals().size());

                        // The first half passes 2 and 48 to animateHalf, and the second half
                        // passes 49 and 95, so the two ranges meet without overlapping.
                        activity.animateHalf(2, 48, localGoals, visitorGoals);

                        activity.showHalfEvents(activity.localEventsLayout, activity.localEventViews, activity.match.getLocalHalfPartGoals(), activity.match.getLocalHalfPartYellowCards(), activity.match.getLocalHalfPartRedCards(), activity.match.getLocalHalfPartInjuries());
                        activity.showHalfEvents(activity.visitorEventsLayout, activity.visitorEventViews, activity.match.getVisitorHalfPartGoals(), activity.match.getVisitorHalfPartYellowCards(), activity.match.getVisitorHalfPartRedCards(), activity.match.getVisitorHalfPartInjuries());

                        // The next press of the same button plays the second half.
                        activity.matchState = 1;

                        activity.continueButton.setText(2131820746);

                        // During the break only the user's side gets its lineup and tactic buttons
                        // shown, enabled and fully opaque: the local pair when the user is at
                        // home, otherwise the visitor pair.
                        if (Manager.getInstance().getTeam() == activity.match.getLocalTeam()) {
                            activity.localLineupButton.setVisibility(View.VISIBLE);
                            activity.localTacticButton.setVisibility(View.VISIBLE);
                            activity.localLineupButton.setEnabled(true);
                            activity.localTacticButton.setEnabled(true);
                            activity.localLineupButton.setAlpha(1f);
                            activity.localTacticButton.setAlpha(1f);
                        } else {
                            activity.visitorLineupButton.setVisibility(View.VISIBLE);
                            activity.visitorTacticButton.setVisibility(View.VISIBLE);
                            activity.visitorLineupButton.setEnabled(true);
                            activity.visitorTacticButton.setEnabled(true);
                            activity.visitorLineupButton.setAlpha(1f);
                            activity.visitorTacticButton.setAlpha(1f);
                        }
                        break;

                    case 1:
                        // PLAY SECOND HALF
                        activity.match.playSecondHalf(activity);

                        // These variables were declared in case 0. Java scopes them to the whole
                        // switch block, so they are reassigned here with the second half's counts
                        // before use.
                        localGoals = activity.match.getLocalHalfPartGoals().size();
                        localYellowCards = activity.match.getLocalHalfPartYellowCards().size();
                        localRedCards = activity.match.getLocalHalfPartRedCards().size();
                        localInjuries = activity.match.getLocalHalfPartInjuries().size();
                        visitorGoals = activity.match.getVisitorHalfPartGoals().size();
                        visitorYellowCards = activity.match.getVisitorHalfPartYellowCards().size();
                        visitorRedCards = activity.match.getVisitorHalfPartRedCards().size();
                        visitorInjuries = activity.match.getVisitorHalfPartInjuries().size();

                        localGoals += localYellowCards + localRedCards + localInjuries;
                        visitorGoals += visitorYellowCards + visitorRedCards + visitorInjuries;

                        activity.localScoreText.setText("" + activity.match.getLocalGoals().size());
                        activity.visitorScoreText.setText("" + activity.match.getVisitorGoals().size());

                        activity.animateHalf(49, 95, localGoals, visitorGoals);

                        activity.showHalfEvents(activity.localEventsLayout, activity.localEventViews, activity.match.getLocalHalfPartGoals(), activity.match.getLocalHalfPartYellowCards(), activity.match.getLocalHalfPartRedCards(), activity.match.getLocalHalfPartInjuries());
                        activity.showHalfEvents(activity.visitorEventsLayout, activity.visitorEventViews, activity.match.getVisitorHalfPartGoals(), activity.match.getVisitorHalfPartYellowCards(), activity.match.getVisitorHalfPartRedCards(), activity.match.getVisitorHalfPartInjuries());

                        activity.matchTimeText.setText(2131820973);

                        // The next press shows the outcome dialog or the results.
                        activity.matchState = 2;

                        activity.continueButton.setText(2131820747);

                        // After the second half the user's buttons stay visible but are disabled
                        // and dimmed to half opacity, so no more changes can be made.
                        if (Manager.getInstance().getTeam() == activity.match.getLocalTeam()) {
                            activity.localLineupButton.setEnabled(false);
                            activity.localTacticButton.setEnabled(false);
                            activity.localLineupButton.setAlpha(0.5f);
                            activity.localTacticButton.setAlpha(0.5f);
                        } else {
                            activity.visitorLineupButton.setEnabled(false);
                            activity.visitorTacticButton.setEnabled(false);
                            activity.visitorLineupButton.setAlpha(0.5f);
                            activity.visitorTacticButton.setAlpha(0.5f);
                        }

                        // The penalty result is split on " - " into local and visitor tallies
                        // shown in brackets. With 1 goal and "4 - 3", the local score reads 1(4).
                        if (activity.match.getPenaltyKicksResult() != null) {
                            String localPenaltyGoals = activity.match.getPenaltyKicksResult().split(" - ")[0];
                            String visitorPenaltyGoals = activity.match.getPenaltyKicksResult().split(" - ")[1];

                            activity.localScoreText.setText(activity.match.getLocalGoals().size() + "(" + localPenaltyGoals + ")");
                            activity.visitorScoreText.setText(activity.match.getVisitorGoals().size() + "(" + visitorPenaltyGoals + ")");
                        }
                        break;

                    case 2:
                        // Round type 2 is checked against the Manager's cup and type 3 against its
                        // champions cup. Any other type only shows the results.
                        if (activity.match.getRound().getRoundType() == 2) {
                            if (Manager.getInstance().getCup().isLastRound()) {
                                // In the cup's last round the user's team receives 10 when it is
                                // the qualified team and 5 in every other case, along with the
                                // matching dialog.
                                if (activity.match.getQualifiedTeam() == Manager.getInstance().getTeam()) {
                                    // Win the CUP
                                    activity.showMatchResultDialog(-1, activity.getString(2131820939), activity.getString(2131820950), 2131231145, 5);
                                    Manager.getInstance().getTeam().addRevenue(Manager.getInstance().getCalendar().getCurrentRoundNameWithPreposition(), activity.getString(2131821088), 10f);
                                } else {
                                    // Lose the CUP in the final game
                                    activity.showMatchResultDialog(-1, activity.getString(2131820939), activity.getString(2131820946), -1, 9);
                                    Manager.getInstance().getTeam().addRevenue(Manager.getInstance().getCalendar().getCurrentRoundNameWithPreposition(), activity.getString(2131821088), 5f);
                                }
                            } else {
                                if (activity.match.getQualifiedTeam() == Manager.getInstance().getTeam()) {
                                    // Qualify for the next round
                                    activity.showMatchResultDialog(-1, activity.getString(2131820939), activity.getString(2131820945), 2131231133, 2);
                                } else {
                                    // When the user's team is neither the qualified nor the
                                    // eliminated team, only the results are shown.
                                    if (activity.match.getEliminatedTeam() == Manager.getInstance().getTeam()) {
                                        // Eliminated
                                        activity.showMatchResultDialog(-1, activity.getString(2131820939), activity.getString(2131820941), -1, 9);
                                    } else {
                                        // SHOW RESULTS BUT NOT WIN
                                        activity.showResults();
                                    }
                                }
                            }
                        } else {
                            if (activity.match.getRound().getRoundType() == 3) {
                                // This mirrors the cup branch with the last-round amounts doubled:
                                // 20 for the qualified team, 10 otherwise.
                                if (Manager.getInstance().getChampionsCup().isLastRound()) {
                                    if (activity.match.getQualifiedTeam() == Manager.getInstance().getTeam()) {
                                        // Win the Champions Cup
                                        activity.showMatchResultDialog(-1, activity.getString(2131820645), activity.getString(2131820656), 2131231145, 5);
                                        Manager.getInstance().getTeam().addRevenue(Manager.getInstance().getCalendar().getCurrentRoundNameWithPreposition(), activity.getString(2131821088), 20f);
                                    } else {
                                        // Lose the CHAMPIONS CUP in the final game
                                        activity.showMatchResultDialog(-1, activity.getString(2131820645), activity.getString(2131820652), -1, 9);
                                        Manager.getInstance().getTeam().addRevenue(Manager.getInstance().getCalendar().getCurrentRoundNameWithPreposition(), activity.getString(2131821088), 10f);
                                    }
                                } else {
                                    if (activity.match.getQualifiedTeam() == Manager.getInstance().getTeam()) {
                                        // Qualify for the next round
                                        activity.showMatchResultDialog(-1, activity.getString(2131820645), activity.getString(2131820651), 2131231134, 2);
                                    } else {
                                        // Same fallback as the cup: with no qualified or
                                        // eliminated match for the user's team, the results screen
                                        // is shown.
                                        if (activity.match.getEliminatedTeam() == Manager.getInstance().getTeam()) {
                                            // Eliminated
                                            activity.showMatchResultDialog(-1, activity.getString(2131820645), activity.getString(2131820647), -1, 9);
                                        } else {
                                            // SHOW RESULTS BUT NOT WIN
                                            activity.showResults();
                                        }
                                    }
                                }
                            } else {
                                // SHOW RESULTS BUT NOT WIN
                                activity.showResults();
                            }
                        }
                        break;
                }

                break;

            case 1: // NEW_LINEUP_LOCAL
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                // New Lineup
                activity.openingOtherScreen = true;

                // CLEAR_TOP with SINGLE_TOP reuses a LineupActivity already in the back stack
                // instead of stacking a new one. The extras tell it that the match screen opened
                // it.
                Intent i = new Intent(activity, LineupActivity.class);
                i.putExtra("comingFromMatchScreen", true);
                // The local side's yellow-carded players travel with the intent.
                i.putStringArrayListExtra("playersWithYellowCard", activity.match.getLocalYellowCards());
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                activity.startActivity(i);
                break;

            case 2: // NEW_TACTIC_LOCAL
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                // New Tactic
                activity.openingOtherScreen = true;

                Intent intent = new Intent(activity, TacticActivity.class);
                intent.putExtra("comingFromMatchScreen", true);
                intent.putStringArrayListExtra("playersWithYellowCard", activity.match.getLocalYellowCards());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                activity.startActivity(intent);
                break;

            case 3: // NEW_LINEUP_VISITOR
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                // New Lineup
                activity.openingOtherScreen = true;

                Intent intent2 = new Intent(activity, LineupActivity.class);
                intent2.putExtra("comingFromMatchScreen", true);
                // The visitor variants differ from the local ones only in passing the visitor's
                // yellow-card list.
                intent2.putStringArrayListExtra("playersWithYellowCard", activity.match.getVisitorYellowCards());
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                activity.startActivity(intent2);
                break;

            default: // NEW_TACTIC_VISITOR
                AnalyticsTracker.getInstance().playSound(v.getContext(), 1);
                // New Tactic
                activity.openingOtherScreen = true;

                Intent intent3 = new Intent(activity, TacticActivity.class);
                intent3.putExtra("comingFromMatchScreen", true);
                intent3.putStringArrayListExtra("playersWithYellowCard", activity.match.getVisitorYellowCards());
                intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                activity.startActivity(intent3);
                break;
        }
    }
}
