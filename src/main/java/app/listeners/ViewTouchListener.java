/*
 * Handles touches for many lists and popups, with the mode fixed at construction deciding what the
 * target is cast to. The target can be an activity, a fragment, a dialog, a PlayerRowBuilderThread
 * whose owner is the activity, a ListPopupWindow or an ImageLoadCallback. For modes 0 to 13,
 * ACTION_DOWN posts a delayed runnable on the target's handler, while ACTION_UP or ACTION_CANCEL
 * cancels pending posts and clears the row tint through GameHelper. Mode 14 schedules the popup's
 * resize runnable, and any other mode dismisses a shown in-app message. Returning false lets the
 * view's own click handling still run.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import app.roster.PlayerListFragment;
import app.roster.PlayersTableFragment;
import runnables.RowPostRunnable;
import app.ui.CompanyOfferDialog;
import app.ui.SeasonHistoryFragment;
import app.ui.TeamDetailFragment;

import com.miladex.footballteammanager.activities.LineupActivity;
import com.miladex.footballteammanager.activities.OpponentActivity;
import com.miladex.footballteammanager.activities.SavedPlayersActivity;
import com.miladex.footballteammanager.activities.ScoutActivity;
import com.miladex.footballteammanager.activities.SeekerActivity;
import com.miladex.footballteammanager.activities.SelectPromanagerOfferActivity;
import com.miladex.footballteammanager.activities.SquadActivity;
import com.miladex.footballteammanager.activities.StatisticsActivity;
import com.miladex.footballteammanager.activities.TacticActivity;
import com.miladex.footballteammanager.helpers.GameHelper;

import widget.ListPopupWindow;
import inappdisplay.ImageLoadCallback;
import inappdisplay.InAppMessageDisplay;
import inappinternal.DisplayCallbacksImpl;
import inapplog.DebugLog;
import inappmodel.DismissType;
import inappmodel.DisplayCallbacks;

// Touch handling shared by several screens; mode selects the kind of target.
// Most modes highlight the touched row after a short delay and clear it on release or cancel.
public final class ViewTouchListener implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    public ViewTouchListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // A mode paired with a target of a different type fails with ClassCastException at the
        // cast, so callers must match mode and target.
        switch (mode) {
            case 0: {
                int action = motionEvent.getAction();
                LineupActivity activity = (LineupActivity) this.target;
                // On ACTION_DOWN the highlight is posted 150 ms later, so a quick scroll
                // or tap that ends sooner never shows it.
                if (action == MotionEvent.ACTION_DOWN) {
                    // Only this mode records touch state on its target: isTouching stays true from
                    // DOWN until UP or CANCEL.
                    activity.isTouching = true;
                    // Unlike the other row modes, this one posts a RowPostRunnable that receives
                    // this listener, the view and 2, rather than a HelperActionRunnable.
                    activity.handler.postDelayed(new RowPostRunnable(this, 2, view), 150);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    activity.isTouching = false;
                    // Releasing on the selected row neither cancels the post nor clears its
                    // background, so only other rows lose the highlight.
                    if (view != activity.selectedRow) {
                        // removeCallbacksAndMessages(null) empties the handler's whole queue, so
                        // any other pending work posted on this activity's handler is dropped as
                        // well as the highlight.
                        activity.handler.removeCallbacksAndMessages(null);
                        GameHelper.clearBackgroundTint(view);
                    }
                }
                return false;
            }
            case 1: {
                int action2 = motionEvent.getAction();
                OpponentActivity activity2 = (OpponentActivity) this.target;
                if (action2 == MotionEvent.ACTION_DOWN) {
                    // Each row mode gives HelperActionRunnable a different number, covering 0 to
                    // 14 without 5 and 6; the number travels with the view into the runnable.
                    activity2.handler.postDelayed(new HelperActionRunnable(view, 0), 150);
                } else if (action2 == MotionEvent.ACTION_UP || action2 == MotionEvent.ACTION_CANCEL) {
                    activity2.handler.removeCallbacksAndMessages(null);
                    GameHelper.clearBackgroundTint(view);
                }
                return false;
            }
            case 2: {
                // The target here is a PlayerRowBuilderThread, not the activity; its owner field
                // holds the SavedPlayersActivity.
                SavedPlayersActivity savedPlayersActivity = (SavedPlayersActivity) ((PlayerRowBuilderThread) this.target).owner;
                // Swallow touches while the list is still loading.
                if (savedPlayersActivity.progressBar.getVisibility() == 0) {
                    return true;
                }
                int action3 = motionEvent.getAction();
                SavedPlayersActivity savedPlayersActivity2 = (SavedPlayersActivity) ((PlayerRowBuilderThread) this.target).owner;
                if (action3 == MotionEvent.ACTION_DOWN) {
                    savedPlayersActivity2.handler.postDelayed(new HelperActionRunnable(view, 1), 150);
                } else if (action3 == MotionEvent.ACTION_UP || action3 == MotionEvent.ACTION_CANCEL) {
                    savedPlayersActivity2.handler.removeCallbacksAndMessages(null);
                    GameHelper.clearBackgroundTint(view);
                }
                return false;
            }
            case 3: {
                int action4 = motionEvent.getAction();
                ScoutActivity scoutActivity = (ScoutActivity) this.target;
                if (action4 == MotionEvent.ACTION_DOWN) {
                    scoutActivity.handler.postDelayed(new HelperActionRunnable(view, 2), 150);
                } else if (action4 == MotionEvent.ACTION_UP || action4 == MotionEvent.ACTION_CANCEL) {
                    scoutActivity.handler.removeCallbacksAndMessages(null);
                    GameHelper.clearBackgroundTint(view);
                }
                return false;
            }
            case 4: {
                SeekerActivity seekerActivity = (SeekerActivity) ((PlayerRowBuilderThread) this.target).owner;
                // Swallow touches while the list is still loading.
                if (seekerActivity.progressBar.getVisibility() == 0) {
                    return true;
                }
                int action5 = motionEvent.getAction();
                SeekerActivity seekerActivity2 = (SeekerActivity) ((PlayerRowBuilderThread) this.target).owner;
                if (action5 == MotionEvent.ACTION_DOWN) {
                    seekerActivity2.handler.postDelayed(new HelperActionRunnable(view, 3), 150);
                } else if (action5 == MotionEvent.ACTION_UP || action5 == MotionEvent.ACTION_CANCEL) {
                    seekerActivity2.handler.removeCallbacksAndMessages(null);
                    GameHelper.clearBackgroundTint(view);
                }
                return false;
            }
            case 5: {
                int action6 = motionEvent.getAction();
                SelectPromanagerOfferActivity selectPromanagerOfferActivity = (SelectPromanagerOfferActivity) this.target;
                if (action6 == MotionEvent.ACTION_DOWN) {
                    selectPromanagerOfferActivity.handler.postDelayed(new HelperActionRunnable(view, 4), 150);
                } else if ((action6 == MotionEvent.ACTION_UP || action6 == MotionEvent.ACTION_CANCEL) && view != selectPromanagerOfferActivity.myTableRow) {
                    selectPromanagerOfferActivity.handler.removeCallbacksAndMessages(null);
                    GameHelper.clearBackgroundTint(view);
                }
                return false;
            }
            case 6: {
                int action7 = motionEvent.getAction();
                SquadActivity squadActivity = (SquadActivity) this.target;
                if (action7 == MotionEvent.ACTION_DOWN) {
                    squadActivity.handler.postDelayed(new HelperActionRunnable(view, 7), 150);
                } else if (action7 == MotionEvent.ACTION_UP || action7 == MotionEvent.ACTION_CANCEL) {
                    squadActivity.handler.removeCallbacksAndMessages(null);
                    GameHelper.clearBackgroundTint(view);
                }
                return false;
            }
            case 7: {
                int action8 = motionEvent.getAction();
                StatisticsActivity statisticsActivity = (StatisticsActivity) this.target;
                if (action8 == MotionEvent.ACTION_DOWN) {
                    statisticsActivity.handler.postDelayed(new HelperActionRunnable(view, 8), 150);
                } else if (action8 == MotionEvent.ACTION_UP || action8 == MotionEvent.ACTION_CANCEL) {
                    statisticsActivity.handler.removeCallbacksAndMessages(null);
                    GameHelper.clearBackgroundTint(view);
                }
                return false;
            }
            case 8: {
                int action9 = motionEvent.getAction();
                TacticActivity tacticActivity = (TacticActivity) this.target;
                if (action9 == MotionEvent.ACTION_DOWN) {
                    tacticActivity.handler.postDelayed(new HelperActionRunnable(view, 9), 150);
                } else if (action9 == MotionEvent.ACTION_UP || action9 == MotionEvent.ACTION_CANCEL) {
                    tacticActivity.handler.removeCallbacksAndMessages(null);
                    GameHelper.clearBackgroundTint(view);
                }
                return false;
            }
            case 9: {
                int action10 = motionEvent.getAction();
                CompanyOfferDialog companyOfferDialog = (CompanyOfferDialog) this.target;
                if (action10 == MotionEvent.ACTION_DOWN) {
                    companyOfferDialog.handler.postDelayed(new HelperActionRunnable(view, 10), 150);
                } else if ((action10 == MotionEvent.ACTION_UP || action10 == MotionEvent.ACTION_CANCEL) && view != companyOfferDialog.selectedRow) {
                    companyOfferDialog.handler.removeCallbacksAndMessages(null);
                    GameHelper.clearBackgroundTint(view);
                }
                return false;
            }
            case 10: {
                int action11 = motionEvent.getAction();
                SeasonHistoryFragment seasonHistoryFragment = (SeasonHistoryFragment) this.target;
                if (action11 == MotionEvent.ACTION_DOWN) {
                    seasonHistoryFragment.handler.postDelayed(new HelperActionRunnable(view, 11), 150);
                } else if ((action11 == MotionEvent.ACTION_UP || action11 == MotionEvent.ACTION_CANCEL) && view != seasonHistoryFragment.headerRow) {
                    seasonHistoryFragment.handler.removeCallbacksAndMessages(null);
                    GameHelper.clearBackgroundTint(view);
                }
                return false;
            }
            case 11: {
                int action12 = motionEvent.getAction();
                TeamDetailFragment teamDetailFragment = (TeamDetailFragment) this.target;
                if (action12 == MotionEvent.ACTION_DOWN) {
                    teamDetailFragment.handler.postDelayed(new HelperActionRunnable(view, 12), 150);
                } else if ((action12 == MotionEvent.ACTION_UP || action12 == MotionEvent.ACTION_CANCEL) && view != teamDetailFragment.headerRow) {
                    teamDetailFragment.handler.removeCallbacksAndMessages(null);
                    GameHelper.clearBackgroundTint(view);
                }
                return false;
            }
            case 12: {
                int action13 = motionEvent.getAction();
                PlayersTableFragment playersTableFragment = (PlayersTableFragment) this.target;
                if (action13 == MotionEvent.ACTION_DOWN) {
                    playersTableFragment.handler.postDelayed(new HelperActionRunnable(view, 13), 150);
                } else if (action13 == MotionEvent.ACTION_UP || action13 == MotionEvent.ACTION_CANCEL) {
                    playersTableFragment.handler.removeCallbacksAndMessages(null);
                    GameHelper.clearBackgroundTint(view);
                }
                return false;
            }
            case 13: {
                int action14 = motionEvent.getAction();
                PlayerListFragment playerListFragment = (PlayerListFragment) this.target;
                if (action14 == MotionEvent.ACTION_DOWN) {
                    playerListFragment.handler.postDelayed(new HelperActionRunnable(view, 14), 150);
                } else if (action14 == MotionEvent.ACTION_UP || action14 == MotionEvent.ACTION_CANCEL) {
                    playerListFragment.handler.removeCallbacksAndMessages(null);
                    GameHelper.clearBackgroundTint(view);
                }
                return false;
            }
            case 14: {
                int action15 = motionEvent.getAction();
                // Coordinates are relative to the touched view and truncated to int; for example,
                // 12.7 becomes 12.
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                ListPopupWindow popupHost = (ListPopupWindow) this.target;
                if (action15 == MotionEvent.ACTION_DOWN) {
                    PopupWindow popupWindow = popupHost.popup;
                    // The bounds are half-open: with a popup 300 pixels wide, x from 0 to 299
                    // qualifies and 300 does not. A null or hidden popup never schedules anything.
                    if (popupWindow != null && popupWindow.isShowing() && x >= 0 && x < popupHost.popup.getWidth() && y >= 0 && y < popupHost.popup.getHeight()) {
                        // resizePopupRunnable runs 250 ms after a press inside the popup unless an
                        // UP removes it first.
                        popupHost.handler.postDelayed(popupHost.resizePopupRunnable, 250);
                    }
                }
                // This is a separate if, not else-if, so every UP removes the runnable even if
                // DOWN scheduled nothing; CANCEL and MOVE leave a pending run in place.
                if (action15 == MotionEvent.ACTION_UP) {
                    popupHost.handler.removeCallbacks(popupHost.resizePopupRunnable);
                }
                return false;
            }
            default: {
                // Touch outside the in-app message dismisses it.
                if (motionEvent.getAction() != MotionEvent.ACTION_OUTSIDE) {
                    return false;
                }
                ImageLoadCallback dismissListener = (ImageLoadCallback) this.target;
                DisplayCallbacks dismissCallback = dismissListener.display.callbacks;
                // Callbacks are told first, with UNKNOWN_DISMISS_TYPE, and only when present; the
                // cast expects the DisplayCallbacksImpl type.
                if (dismissCallback != null) {
                    DismissType dismissType = DismissType.UNKNOWN_DISMISS_TYPE;
                    ((DisplayCallbacksImpl) dismissCallback).messageDismissed(dismissType);
                }
                InAppMessageDisplay fiamDisplay = dismissListener.display;
                DebugLog.debug("Dismissing fiam");
                // The message view is removed through the ImageLoadCallback's activity, then
                // currentMessage and callbacks are nulled, so a later outside touch finds no
                // callbacks to notify.
                fiamDisplay.removeDisplayedMessage(dismissListener.activity);
                fiamDisplay.currentMessage = null;
                fiamDisplay.callbacks = null;
                // Returning true consumes the outside touch so nothing else handles it.
                return true;
            }
        }
    }
}
