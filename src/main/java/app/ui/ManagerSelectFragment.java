/*
 * Dialog for choosing between two modes, with one button that opens the games-service screen for
 * the chosen mode. onCreateView inflates a non-cancelable layout. onViewCreated wires four
 * OptionClickListener kinds and preselects mode 0. onResume sizes the window and posts a delayed
 * runnable once. When the action button is pressed without a stored player id, signIn starts an
 * authentication chain through ResultCallback2, which stores the id and then calls
 * unlockAchievements or submitLeaderboards. Both methods end by requesting an intent that
 * ActivityResultListener launches on the main thread.
 */
package app.ui;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.ManagerPreview;

import achievementapi.AchievementsIntentCall;
import achievements.AchievementUnlocker;
import tasks.DelayedRunnable;
import checks.Guard;
import games.ClientFactory;
import games.GamesApi;
import games.GamesClient;
import games.GamesSdk;
import games.ScoreSubmission;
import gamesdata.AchievementsHolder;
import leaderboardapi.LeaderboardsIntentCall;
import storage.PreferenceStore;
import tasks.ResultTask;
import tasks.SourceTask;
import tasks.TaskThreads;

public class ManagerSelectFragment extends androidx.fragment.app.DialogFragment {
    /**
     * Selected mode, 0 or 1, written by onViewCreated and the mode card listeners.
     * OptionClickListener reads it to pick the achievements path (0) or the leaderboards path (1).
     */
    public int modeIndex;
    /**
     * Stays null until ResultCallback2 stores the current player's id after sign-in; while null,
     * every press of the action button goes through signIn first.
     */
    public String signedInPlayerId = null;

    public TextView summaryView;
    public ConstraintLayout modeOneCard;
    public ConstraintLayout modeTwoCard;

    /**
     * Keeps the delayed runnable in onResume to a single posting for the life of this instance.
     */
    public boolean started;

    /**
     * STYLE_NO_TITLE drops the dialog's title bar so the inflated layout fills the window.
     */
    public ManagerSelectFragment() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    /**
     * Replays locally stored progress to the games service: each of the ten preference flags that
     * is true unlocks the achievement whose string resource has the same key, and a missing flag
     * counts as false and is skipped. Afterwards it asks for the achievements screen intent, which
     * ActivityResultListener kind 1 launches with request code 9003. The activity must be
     * attached, since its context is used for every preference read and string lookup.
     */
    public final void unlockAchievements() {
        GameHelper.getInstance();
        Context context = getActivity();
        boolean achievementPromotion = PreferenceStore.getInstance().getBoolean(context, "achievement_win_second_division_title", false);
        if (achievementPromotion) {
            AchievementsHolder.getClient().unlock(context.getString(com.miladex.footballteammanager.R.string.achievement_win_second_division_title));
        }
        boolean achievementChampions = PreferenceStore.getInstance().getBoolean(context, "achievement_win_first_division_title", false);
        if (achievementChampions) {
            AchievementsHolder.getClient().unlock(context.getString(com.miladex.footballteammanager.R.string.achievement_win_first_division_title));
        }
        boolean achievementCup = PreferenceStore.getInstance().getBoolean(context, "achievement_win_national_cup_title", false);
        if (achievementCup) {
            AchievementsHolder.getClient().unlock(context.getString(com.miladex.footballteammanager.R.string.achievement_win_national_cup_title));
        }
        boolean achievementChampionsCup = PreferenceStore.getInstance().getBoolean(context, "achievement_win_champions_cup_title", false);
        if (achievementChampionsCup) {
            AchievementsHolder.getClient().unlock(context.getString(com.miladex.footballteammanager.R.string.achievement_win_champions_cup_title));
        }
        boolean achievementThreeTitles = PreferenceStore.getInstance().getBoolean(context, "achievement_three_titles", false);
        if (achievementThreeTitles) {
            AchievementsHolder.getClient().unlock(context.getString(com.miladex.footballteammanager.R.string.achievement_three_titles));
        }

        boolean achievementHundredGoals = PreferenceStore.getInstance().getBoolean(context, "achievement_100_goals_scored", false);
        if (achievementHundredGoals) {
            AchievementsHolder.getClient().unlock(context.getString(com.miladex.footballteammanager.R.string.achievement_100_goals_scored));
        }

        boolean achievementHundredPoints = PreferenceStore.getInstance().getBoolean(context, "achievement_100_points", false);
        if (achievementHundredPoints) {
            AchievementsHolder.getClient().unlock(context.getString(com.miladex.footballteammanager.R.string.achievement_100_points));
        }

        boolean achievementScoringLeader = PreferenceStore.getInstance().getBoolean(context, "achievement_top_goalscorer", false);
        if (achievementScoringLeader) {
            AchievementsHolder.getClient().unlock(context.getString(com.miladex.footballteammanager.R.string.achievement_top_goalscorer));
        }

        boolean achievementStadium = PreferenceStore.getInstance().getBoolean(context, "achievement_perfect_stadium", false);
        if (achievementStadium) {
            AchievementsHolder.getClient().unlock(context.getString(com.miladex.footballteammanager.R.string.achievement_perfect_stadium));
        }

        boolean achievementLeagueCountries = PreferenceStore.getInstance().getBoolean(context, "achievement_first_division_champion_in_9_countries", false);
        if (achievementLeagueCountries) {
            AchievementsHolder.getClient().unlock(context.getString(com.miladex.footballteammanager.R.string.achievement_first_division_champion_in_9_countries));
        }

        getActivity();
        AchievementUnlocker achievementsClientLocal = AchievementsHolder.getClient();
        AchievementsIntentCall require = new AchievementsIntentCall(11);
        ResultTask unlockTaskLocal2 = achievementsClientLocal.api.call(require);
        // Kind 1 selects request code 9003 when the intent arrives.
        ActivityResultListener listener_local = new ActivityResultListener(this, 1);

        unlockTaskLocal2.addOnSuccess(TaskThreads.MAIN, listener_local);
    }

    /**
     * Finds the highest title count among saved managers, separately for managerMode 0 and for
     * every other mode, and submits each positive best to its own leaderboard. It then opens the
     * leaderboards screen through ActivityResultListener kind 0 (request code 9004).
     */
    public final void submitLeaderboards() {
        GameHelper.getInstance();
        Context context = getActivity();
        int max_score_training = 0;

        int max_score_normal = 0;
        // Slots 1 through 8 are scanned; an empty slot (null preview) and any preview with
        // databaseMode 2 are ignored. Example: mode-0 slots with 3 and 5 titles plus a mode-1 slot
        // with 2 titles give max_score_training 5 and max_score_normal 2.
        for (int i_local = 1; i_local <= 8; i_local++) {
            GameHelper.getInstance();

            ManagerPreview managerPreview = GameHelper.loadManagerPreview(context, i_local);
            if (managerPreview != null) {

                if (managerPreview.databaseMode != 2) {
                    if (managerPreview.managerMode == 0) {
                        int temp_titles = managerPreview.titles;
                        if (temp_titles > max_score_training) {
                            max_score_training = temp_titles;
                        }
                    } else {
                        int temp_titles = managerPreview.titles;
                        if (temp_titles > max_score_normal) {
                            max_score_normal = temp_titles;
                        }
                    }
                }
            }
        }

        // Both maxima start at 0, so a mode with no qualifying saves, or only saves with zero
        // titles, submits nothing.
        if (max_score_training > 0) {
            Guard.require("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.",
                    GamesSdk.initState);
            Application application = GamesSdk.getApplication();
            GamesApi g_local = new GamesApi(ClientFactory.create(application), 0);
            String str_local = context.getString(com.miladex.footballteammanager.R.string.leaderboard_mode_1);
            g_local.call(new ScoreSubmission(str_local, max_score_training));
        }
        if (max_score_normal > 0) {
            Guard.require("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.",
                    GamesSdk.initState);
            Application application = GamesSdk.getApplication();
            GamesApi g_local2 = new GamesApi(ClientFactory.create(application), 0);
            String str_local2 = context.getString(com.miladex.footballteammanager.R.string.leaderboard_mode_2);

            g_local2.call(new ScoreSubmission(str_local2, max_score_normal));
        }

        getActivity();

        Guard.require("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.",
                GamesSdk.initState);
        Application application = GamesSdk.getApplication();
        GamesApi j_local = new GamesApi(ClientFactory.create(application), 0);
        // This request runs even when neither score was submitted, so the leaderboards screen
        // still opens.
        LeaderboardsIntentCall trophies_task_local = new LeaderboardsIntentCall(12);
        ResultTask trophies_task_local2 = j_local.call(trophies_task_local);
        ActivityResultListener listener_local2 = new ActivityResultListener(this, 0);

        trophies_task_local2.addOnSuccess(TaskThreads.MAIN, listener_local2);
    }

    /**
     * Starts the games-service sign-in chain. It initializes the SDK with the fragment's activity,
     * builds a client, registers a GamesApi for it, and attaches the client's pending task. The
     * result is handed to a kind-0 ResultCallback2 that carries nextOperation through to the step
     * that picks the action. Any exception is printed and swallowed, so a failed start leaves
     * signedInPlayerId null and triggers no action.
     */
    public static void signIn(ManagerSelectFragment fragment, int nextOperation) {
        try {
            GamesSdk.initialize(fragment.getActivity());
            fragment.getActivity();
            Guard.require("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.",
                    GamesSdk.initState);
            GamesClient client = ClientFactory.create(GamesSdk.getApplication());
            ClientFactory.create(GamesSdk.getApplication());
            GamesClient.register(new GamesApi(client, 2));

            SourceTask tokenTask = client.pendingTask.get();

            ResultTask requestTokenTask = GamesClient.attach(client.handle, tokenTask);

            ResultCallback2 callback = new ResultCallback2(fragment, nextOperation, 0);
            requestTokenTask.addOnResult(callback);

        } catch (Exception error) {
            error.printStackTrace();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();

        int screenWidth = GameHelper.getInstance().getScreenWidth(getActivity());
        int screenHeight = GameHelper.getInstance().getScreenHeight(getActivity());

        // The casts truncate; a 1080 × 1920 screen gives an 864 × 1728 dialog window.
        int finalWidth = (int) (screenWidth * 0.8);
        int finalHeight = (int) (screenHeight * 0.9);

        requireDialog().getWindow().setLayout(finalWidth, finalHeight);
        // onResume runs again each time the dialog returns to the foreground; the flag stops the
        // 50 ms runnable from being posted more than once.
        if (!started) {
            new Handler().postDelayed(new DelayedRunnable(28, this), 50L);
            started = true;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        summaryView = view.findViewById(com.miladex.footballteammanager.R.id.managerSummary);
        modeOneCard = view.findViewById(com.miladex.footballteammanager.R.id.modeCardOne);
        modeTwoCard = view.findViewById(com.miladex.footballteammanager.R.id.modeCardTwo);

        View closeButton = view.findViewById(com.miladex.footballteammanager.R.id.managerSelectSave);
        View achievementsButton = view.findViewById(com.miladex.footballteammanager.R.id.managerLeaderboard);

        // Kinds map to behaviour in OptionClickListener: 0 dismisses, 1 runs the mode's action,
        // and 2 and 3 select mode one and mode two.
        closeButton.setOnClickListener(new OptionClickListener(this, 0));
        achievementsButton.setOnClickListener(new OptionClickListener(this, 1));
        modeOneCard.setOnClickListener(new OptionClickListener(this, 2));
        modeTwoCard.setOnClickListener(new OptionClickListener(this, 3));

        // Initial selection matches what clicking mode card one (kind 2) sets, so the highlight,
        // summary text and modeIndex start out consistent.
        modeOneCard.setBackgroundResource(com.miladex.footballteammanager.R.drawable.manager_type_selected_single);
        summaryView.setText(com.miladex.footballteammanager.R.string.modeOneSummary);
        modeIndex = 0;

        // Lets a summary longer than the view's height scroll inside the TextView.
        summaryView.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.miladex.footballteammanager.R.layout.dialog_manager_select, container);
        // Back presses and touches outside the window do not close the dialog, which leaves the
        // close button (kind 0) as the way out.
        setCancelable(false);
        return view;
    }
}
