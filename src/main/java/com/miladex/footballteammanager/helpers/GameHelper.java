/*
 * Static helpers for the game. They turn the current season's results into achievement flags and
 * analytics events, tint views, build a loading screen, and draw random ratings from one shared
 * SecureRandom. They also save and load a Manager as JSON through a Gson that keeps shared
 * references. The lazily created singleton holds the random generator and cached screen sizes;
 * most methods are static and reach it through getInstance(). Saving and loading run on their own
 * threads and report back to a Handler: message 1 after a save, and message 0 carrying the loaded
 * Manager.
 */
package com.miladex.footballteammanager.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.graph.GraphAdapterBuilder;
import com.google.gson.reflect.TypeToken;
import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.model.Calendar;
import com.miladex.footballteammanager.model.Data;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.ManagerPreview;
import com.miladex.footballteammanager.model.competitions.ChampionsCup;
import com.miladex.footballteammanager.model.competitions.Competition;
import com.miladex.footballteammanager.model.competitions.Cup;
import com.miladex.footballteammanager.model.competitions.League;
import com.miladex.footballteammanager.model.competitions.Match;
import com.miladex.footballteammanager.model.competitions.Round;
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
import com.miladex.footballteammanager.model.teams.Stadium;
import com.miladex.footballteammanager.model.teams.Team;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Writer;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.util.ArrayList;

import storage.PreferenceStore;

/**
 * Utility class for games
 */
public final class GameHelper {

    /** The single instance */
    public static GameHelper instance;

    /** Object for random number generation */
    public SecureRandom random;

    /** The width of the screen */
    public int screenWidth;

    /** The height of the screen */
    public int screenHeight;

    /**
     * Reads the Manager singleton's team, league and current-year season from the manager history,
     * so all of them must exist when this is called. Each achievement is a boolean preference set
     * to true, so calling again for the same season only rewrites the same flags. The branch
     * depends on the database mode and on whether the team is in the first division. Each title
     * index checked is paired with the analytics label sent for it.
     */
    public static void unlockAchievements(Context context) {
        if (Manager.getInstance().getDatabaseMode() == 2) {  // Imported database: only analytics events, no achievements
            if (Manager.getInstance().getTeam().isInFirstDivision()) {
                if (Manager.getInstance().getManagerHistory().getSeason(Manager.getInstance().getYear()).isTitleWon(0)) {
                    // Send analytics event
                    GameHelper.getInstance().logSelectContent(FirebaseAnalytics.getInstance(context), "title", "first_division_imported_db");
                }
                if (Manager.getInstance().getManagerHistory().getSeason(Manager.getInstance().getYear()).isTitleWon(3)) {
                    // Send analytics event
                    GameHelper.getInstance().logSelectContent(FirebaseAnalytics.getInstance(context), "title", "national_cup_imported_db");
                }
                if (Manager.getInstance().getManagerHistory().getSeason(Manager.getInstance().getYear()).isTitleWon(4)) {
                    // Send analytics event
                    GameHelper.getInstance().logSelectContent(FirebaseAnalytics.getInstance(context), "title", "champions_cup_imported_db");
                }
            }
            else {
                // Outside the first division only two title checks run in imported mode, and no
                // goal, points or top-scorer checks are made.
                if (Manager.getInstance().getManagerHistory().getSeason(Manager.getInstance().getYear()).isTitleWon(1)) {
                    // Send analytics event
                    GameHelper.getInstance().logSelectContent(FirebaseAnalytics.getInstance(context), "title", "second_division_imported_db");
                }
                if (Manager.getInstance().getManagerHistory().getSeason(Manager.getInstance().getYear()).isTitleWon(3)) {
                    // Send analytics event
                    GameHelper.getInstance().logSelectContent(FirebaseAnalytics.getInstance(context), "title", "national_cup_imported_db");
                }
            }
        }
        else {
            // Non-imported first-division seasons get the largest set of checks: three titles, a
            // distinct-country count, and the title, goal, points and top-scorer thresholds below.
            if (Manager.getInstance().getTeam().isInFirstDivision()) {
                if (Manager.getInstance().getManagerHistory().getSeason(Manager.getInstance().getYear()).isTitleWon(0)) {
                    // Unlock achievement
                    PreferenceStore.getInstance().putBoolean(context, "achievement_win_first_division_title", true);

                    // Send analytics event
                    GameHelper.getInstance().logSelectContent(FirebaseAnalytics.getInstance(context), "title", "first_division");

                    // Count titles in number of countries
                    int countryId = Manager.getInstance().getTeam().getLeague().getCountry().getType();
                    // The list of countries is read through the store's raw fields, so the store
                    // is initialised first if that has not happened yet.
                    PreferenceStore preferences = PreferenceStore.getInstance();
                    if (preferences.preferences == null)
                        preferences.init(context);
                    // With no stored value the default is returned, and Gson gives null for it;
                    // the null check below covers that case as well as any other null parse.
                    String jsonString = preferences.preferences.getString("countries_with_first_division_won", "");
                    Gson gson = new Gson();
                    // The token's type tells Gson to build the integer list that is then cast to
                    // ArrayList<Integer>.
                    TypeToken idType = new IntegerListTypeToken();
                    ArrayList<Integer> countryIds = (ArrayList<Integer>) gson.fromJson(jsonString, idType.getType());
                    if (countryIds == null)
                        countryIds = new ArrayList<>();
                    // countryId is boxed to Integer, so contains compares by value. A repeated
                    // country is not added again, which keeps the list a set of distinct country
                    // types.
                    if (!countryIds.contains(countryId)) {
                        // Save new country
                        countryIds.add(countryId);
                        PreferenceStore editorStore = PreferenceStore.getInstance();
                        if (editorStore.editor == null)
                            editorStore.init(context);
                        // The whole list is written back as JSON under the same key it was read
                        // from, so the next title reads the updated set.
                        String jsonNewString = new Gson().toJson(countryIds);
                        editorStore.editor.putString("countries_with_first_division_won", jsonNewString);
                        editorStore.editor.apply();

                        // The threshold is checked only when a new country has just been added.
                        // For example, 8 stored countries plus a ninth new one gives a size of 9
                        // and sets the flag.
                        if (countryIds.size() >= 9) {
                            PreferenceStore.getInstance().putBoolean(context, "achievement_first_division_champion_in_9_countries", true);
                        }
                    }
                }
                if (Manager.getInstance().getManagerHistory().getSeason(Manager.getInstance().getYear()).isTitleWon(3)) {
                    // Unlock achievement
                    PreferenceStore.getInstance().putBoolean(context, "achievement_win_national_cup_title", true);

                    // Send analytics event
                    GameHelper.getInstance().logSelectContent(FirebaseAnalytics.getInstance(context), "title", "national_cup");
                }
                if (Manager.getInstance().getManagerHistory().getSeason(Manager.getInstance().getYear()).isTitleWon(4)) {
                    // Unlock achievement
                    PreferenceStore.getInstance().putBoolean(context, "achievement_win_champions_cup_title", true);

                    // Send analytics event
                    GameHelper.getInstance().logSelectContent(FirebaseAnalytics.getInstance(context), "title", "champions_cup");
                }
                // The title count comes from the history for the current year, not from the season
                // object used in the checks above.
                if (Manager.getInstance().getManagerHistory().getNumberOfTitlesWon(Manager.getInstance().getYear()) >= 3) {
                    // Unlock achievement
                    PreferenceStore.getInstance().putBoolean(context, "achievement_three_titles", true);
                }
                if (Manager.getInstance().getTeam().gf >= 100) {  // Goals scored in season
                    // Unlock achievement
                    PreferenceStore.getInstance().putBoolean(context, "achievement_100_goals_scored", true);
                }
                if (Manager.getInstance().getTeam().points >= 100) {  // Points in season
                    // Unlock achievement
                    PreferenceStore.getInstance().putBoolean(context, "achievement_100_points", true);
                }
                // get(0) needs at least one player in the ordered list. The teams are compared by
                // reference, so the top scorer must belong to the very same Team object as the
                // manager's team.
                if (Manager.getInstance().getLeague().getPlayersWithLeagueGoalsOrdered().get(0).getTeam() == Manager.getInstance().getTeam()) {
                    // Unlock achievement
                    PreferenceStore.getInstance().putBoolean(context, "achievement_top_goalscorer", true);
                }
            }
            else {
                // In non-imported mode a team outside the first division can earn only the
                // second-division and national-cup flags.
                if (Manager.getInstance().getManagerHistory().getSeason(Manager.getInstance().getYear()).isTitleWon(1)) {
                    // Unlock achievement
                    PreferenceStore.getInstance().putBoolean(context, "achievement_win_second_division_title", true);

                    // Send analytics event
                    GameHelper.getInstance().logSelectContent(FirebaseAnalytics.getInstance(context), "title", "second_division");
                }
                if (Manager.getInstance().getManagerHistory().getSeason(Manager.getInstance().getYear()).isTitleWon(3)) {
                    // Unlock achievement
                    PreferenceStore.getInstance().putBoolean(context, "achievement_win_national_cup_title", true);

                    // Send analytics event
                    GameHelper.getInstance().logSelectContent(FirebaseAnalytics.getInstance(context), "title", "national_cup");
                }
            }
        }
    }

    /**
     * Removes any colour filter set by applyTint or applyDefaultTint. The view must have a
     * background drawable.
     */
    public static void clearBackgroundTint(View view) {
        view.getBackground().clearColorFilter();
    }

    /**
     * color is a colour resource id and is resolved through the view's resources. SRC_IN paints
     * that colour over the background's opaque area and keeps its alpha, so the shape stays the
     * same.
     */
    public static void applyTint(View view, int color) {
        view.getBackground().setColorFilter(view.getContext().getResources().getColor(color), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Same as applyTint with the dark grey colour resource fixed.
     */
    public static void applyDefaultTint(View view) {
        view.getBackground().setColorFilter(view.getContext().getResources().getColor(R.color.colorDarkGrey), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Creates and returns a loading layout where to add loading view elements
     *
     * @param context Application context
     */
    public static RelativeLayout createLoadingLayout(Context context) {
        // Returns a full-size RelativeLayout; the caller must add it to a parent for it to show.
        RelativeLayout loadingLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingLayout.setLayoutParams(layoutParams);

        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        // The spinner needs an id because the text below is positioned with a BELOW rule that
        // refers to it.
        progressBar.setId(View.generateViewId());
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
        RelativeLayout.LayoutParams spinnerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        spinnerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingLayout.addView(progressBar, spinnerParams);

        TextView loadingText = new TextView(context);
        // getDimension already returns pixels, so the size is set in PX units to avoid scaling it
        // a second time.
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.font_small));
        loadingText.setText(R.string.loading);
        RelativeLayout.LayoutParams textElementParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The medium margin separates the text from the spinner placed above it by the BELOW rule.
        textElementParams.topMargin = (int) context.getResources().getDimension(R.dimen.margin_medium);
        textElementParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textElementParams.addRule(RelativeLayout.BELOW, progressBar.getId());
        loadingLayout.addView(loadingText, textElementParams);

        return loadingLayout;

    }

    /**
     * Creates and returns a Gson object with graph adapters for the game model types
     */
    public static Gson createGson() {
        // GraphAdapterBuilder writes each registered object once and refers to it elsewhere by id.
        // Shared references such as a team seen from a league, a match and the manager therefore
        // come back as one object after loading. The same configuration is used to write a save
        // and to read it back, so both sides must list the same types.
        GsonBuilder gsonBuilder = new GsonBuilder();
        new GraphAdapterBuilder()
                .addType(Competition.class)
                .addType(Cup.class)
                .addType(ChampionsCup.class)
                .addType(League.class)
                .addType(Offer.class)
                .addType(ReceivedOffer.class)
                .addType(ReceivedLoanOffer.class)
                .addType(RenewalOffer.class)
                .addType(SentOffer.class)
                .addType(SentLoanOffer.class)
                .addType(PromotionOffer.class)
                .addType(Round.class)
                .addType(Match.class)
                .addType(Country.class)
                .addType(Stadium.class)
                .addType(Team.class)
                .addType(Player.class)
                .addType(CompanyOffer.class)
                .addType(Data.class)
                .addType(Calendar.class)
                .addType(Manager.class)
                .registerOn(gsonBuilder);
        return gsonBuilder.create();
    }

    /**
     * Creates the instance and its SecureRandom together on first use, so random is never null on
     * an instance obtained here.
     */
    public static GameHelper getInstance() {
        if (instance == null) {
            instance = new GameHelper();
            instance.random = new SecureRandom();
        }
        return instance;
    }

    /**
     * Draws a base in mean-6..mean+2. Half the time (draw 6..10 of 1..10) it adds +3, +5, +7 or +8
     * for skew rolls above 70, 80, 93 or 98. Otherwise it adds -3, -5, -7 or -10 for rolls above
     * 60, 70, 83 or 98. For example, mean 70, base 68, upward branch and skew 85 gives 73. A
     * 1-in-15 roll then replaces the result with mean-15..mean-10, and the value is clamped to
     * 1..99.
     */
    public static int generateRating(int mean) {
        int generatedRating = getInstance().nextIntInRange(mean - 6, mean + 2);

        int randSkew = getInstance().nextIntInRange(1, 100);

        if (getInstance().nextIntInRange(1, 10) > 5) {
            if (randSkew > 98) generatedRating += 8;
            else if (randSkew > 93) generatedRating += 7;
            else if (randSkew > 80) generatedRating += 5;
            else if (randSkew > 70) generatedRating += 3;
        }
        else {
            if (randSkew > 98) generatedRating += -10;
            else if (randSkew > 83) generatedRating += -7;
            else if (randSkew > 70) generatedRating += -5;
            else if (randSkew > 60) generatedRating += -3;
        }

        if (getInstance().nextIntInRange(1, 15) == 15) {
            generatedRating = getInstance().nextIntInRange(mean - 15, mean - 10);
        }

        if (generatedRating > 99) generatedRating = 99;
        if (generatedRating < 1) generatedRating = 1;
        return generatedRating;
    }

    /**
     * Draws mean-2..mean+2, then caps it by level band. Up to level 72, anything above level+9 is
     * redrawn in level..level+9; for example level 70 and mean 85 give a redraw in 70..79. Levels
     * 73-74, 75-76 and 77-79 redraw high values into 75..81, 78..84 and 81..86. Levels 80 and 81
     * fall through with no upper cap.
     */
    public static int generateRatingForLevel(int level, int mean) {
        int generatedRating = getInstance().nextIntInRange(mean - 2, mean + 2);

        if (level <= 72) {
            if (generatedRating > level + 9) generatedRating = getInstance().nextIntInRange(level, level + 9);
        }
        else if (level <= 74) {
            if (generatedRating >= 79) generatedRating = getInstance().nextIntInRange(75, 81);
        }
        else if (level <= 76) {
            if (generatedRating >= 84) generatedRating = getInstance().nextIntInRange(78, 84);
        }
        else if (level <= 79) {
            if (generatedRating >= 84) generatedRating = getInstance().nextIntInRange(81, 86);
        }

        // From level 82 a rating above 93 is redrawn in level..level+8 four times in ten (draws
        // 7..10); level 82 gives 82..90.
        if (level >= 82) {
            if (generatedRating > 93 && getInstance().nextIntInRange(1, 10) > 6) generatedRating = getInstance().nextIntInRange(level, level + 8);
        }

        // Up to level 81, a rating more than 8 below level is raised into level..level+4, so low
        // means cannot drag weaker levels far down.
        if (level <= 81) {
            if (generatedRating < level - 8) generatedRating = getInstance().nextIntInRange(level, level + 4);
        }

        if (generatedRating > 99) generatedRating = 99;
        if (generatedRating < 1) generatedRating = 1;
        return generatedRating;
    }

    /**
     * The mean is level*scale truncated. For example, level 80 and scale 0.9 give 72, so the first
     * draw is in 64..80. One draw in ten adds 3.
     */
    public static int generateScaledRating(float scale, int level) {
        int mean = (int) (level * scale);

        int generatedRating = getInstance().nextIntInRange(mean - 8, mean + 8);

        if (getInstance().nextIntInRange(1, 10) == 10) generatedRating += 3;

        // A rating of 95 or more is first redrawn in 90..itself, which never raises it. If it is
        // still 95 or more, it gains 3 half the time before the final clamp to 99.
        if (generatedRating >= 95) generatedRating = getInstance().nextIntInRange(90, generatedRating);
        if (generatedRating >= 95) {
            if (getInstance().nextIntInRange(1, 10) > 5) generatedRating += 3;
        }
        // For levels above 45 a near-zero rating is lifted into 7..13.
        if (generatedRating <= 7 && level > 45) generatedRating = getInstance().nextIntInRange(7, 13);

        if (generatedRating > 99) generatedRating = 99;
        if (generatedRating < 1) generatedRating = 1;
        return generatedRating;
    }

    /**
     * Lines are joined with no separators, so line breaks are dropped; JSON still parses because
     * they are only whitespace. Any failure is printed and whatever was read so far is returned. A
     * missing file gives an empty string.
     */
    public static String readFileContents(Context context, String filename) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(new File(context.getFilesDir(), filename)));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static boolean writeFileContents(Context context, String filename, String content) {
        try {
            // FileWriter truncates an existing file. Failures are printed and reported as false.
            Writer w = new FileWriter(new File(context.getFilesDir(), filename));
            w.write(content);
            // Closing flushes the written text, and true is returned only after close succeeds.
            w.close();
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Loads preview data of saved game  */
    public static ManagerPreview loadManagerPreview(Context context, int positionInList) {
        // The key uses the same prefix as the save thread, so positionInList must equal the saved
        // manager's id. Null means nothing was saved for that slot.
        String managerPreviewString = PreferenceStore.getInstance().getString(context, "manager_preview_" + positionInList, null);

        if (managerPreviewString == null) return null;

        // Plain Gson is enough here because the preview is written with plain Gson as well.
        ManagerPreview managerPreview = new Gson().fromJson(managerPreviewString, ManagerPreview.class);

        return managerPreview;
    }

    /**
     * Logs when content gets selected
     *
     * @param contentId   The ID of the content
     * @param contentType The ID of the type of the content
     */
    public static void logSelectContent(FirebaseAnalytics fba, String contentType, String contentId) {
        // A null analytics instance is skipped, so callers need no null check. Note that the
        // parameter order (type, id) differs from the keys written in the bundle.
        if (fba != null) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", contentId);
            bundle.putString("content_type", contentType);
            fba.logEvent("select_content", bundle);
        }
    }

    public static float roundTo(float input, int decimals) {
        // For example, 3.14159 with 2 decimals gives 314.159, rounds to 314 and divides back to
        // 3.14, or the nearest float to it. Math.round on a float returns an int, so products
        // beyond the int range saturate.
        float multiplier = (float) Math.pow(10, decimals);
        return (float) Math.round(input * multiplier) / multiplier;
    }

    /**
     * Log manager, database and team selection
     */
    public static void logTeamSelection(Context context, Team team, int selectedManagerMode, int selectedDatabaseMode) {
        // Send analytics events
        String selectedManagerModeString = "";
        // Modes other than 0 and 1 leave the string empty, and the event is still sent with an
        // empty id. The database-mode switch below behaves the same way for values other than 0 to
        // 2.
        switch (selectedManagerMode) {
            case 0:
                selectedManagerModeString = "manager";
                break;
            case 1:
                selectedManagerModeString = "promanager";
                break;
        }
        GameHelper.getInstance().logSelectContent(FirebaseAnalytics.getInstance(context), "selected_manager_mode", selectedManagerModeString);
        String selectedDatabaseModeString = "";
        switch (selectedDatabaseMode) {
            case 0:
                selectedDatabaseModeString = "random";
                break;
            case 1:
                selectedDatabaseModeString = "fixed";
                break;
            case 2:
                selectedDatabaseModeString = "imported";
                break;
        }
        GameHelper.getInstance().logSelectContent(FirebaseAnalytics.getInstance(context), "selected_database_mode", selectedDatabaseModeString);
        // Four separate select_content events are sent, one for each of manager mode, database
        // mode, country name and team name.
        GameHelper.getInstance().logSelectContent(FirebaseAnalytics.getInstance(context), "selected_country", team.getLeague().getCountry().getName(context));
        GameHelper.getInstance().logSelectContent(FirebaseAnalytics.getInstance(context), "selected_team", team.getName());
    }

    /**
     * Hides the system UI elements
     *
     * @param window The application window
     */
    public static void hideSystemUi(Window window) {
        // The layout flags let content lay out as if the bars were already hidden, so it does not
        // shift when they appear. Sticky immersive mode shows swiped-in bars only for a short
        // time.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Removes accents from Strings
     */
    public static String removeAccents(String text) {
        // NFD splits a letter such as é into e plus a combining mark, and the regex then removes
        // the marks. Letters with no decomposition, such as ø, are left as they are.
        return Normalizer.normalize(text, Normalizer.Form.NFD)
                .replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
    }

    /**
     * Returns the screen height (total height, including software buttons)
     *
     * @param context Calling activity
     */
    public int getScreenHeight(Context context) {
        // Both size getters share one cache. The first call fills both fields, then swaps them so
        // the width is the longer side; for example, a 1080x2340 portrait screen gives width 2340
        // and height 1080. The context must be an Activity, otherwise the cast throws. If
        // getRealSize is missing, both fields stay zero and the query repeats on the next call.
        if (screenHeight == 0) {
            Point size = new Point();
            try {
                ((Activity) context).getWindowManager().getDefaultDisplay().getRealSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            }
            if (screenWidth < screenHeight) {
                // Keep the width as the longer side
                int temp = screenWidth;
                screenWidth = screenHeight;
                screenHeight = temp;
            }
        }
        return screenHeight;
    }

    /**
     * Returns the screen width (total width, including software buttons)
     *
     * @param context Calling activity
     */
    public int getScreenWidth(Context context) {
        // Mirror of getScreenHeight that returns the longer side from the same shared cache.
        if (screenWidth == 0) {
            Point size = new Point();
            try {
                ((Activity) context).getWindowManager().getDefaultDisplay().getRealSize(size);
                screenWidth = size.x;
                screenHeight = size.y;
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            }
            if (screenWidth < screenHeight) {
                // Keep the width as the longer side
                int temp = screenWidth;
                screenWidth = screenHeight;
                screenHeight = temp;
            }
        }
        return screenWidth;
    }

    /**
     * Returns a random float in a range
     *
     * @param min     Minimum value (inclusive)
     * @param max     Maximum value (exclusive)
     */
    public float nextFloatInRange(float min, float max) {
        // nextFloat is in [0,1), so the result is in [min,max); for example, 2 and 5 give 2.0 up
        // to but not including 5.0.
        return random.nextFloat() * (max - min) + min;
    }

    /**
     * Returns a random int in a range
     *
     * @param min     Minimum value (inclusive)
     * @param max     Maximum value (inclusive)
     */
    public int nextIntInRange(int min, int max) {
        // nextInt needs a positive bound, so max must be at least min. For example, 3..5 gives
        // nextInt(3), which is 0..2, plus 3.
        return random.nextInt(max - min + 1) + min;
    }

    /**
     * Saves the game on its own thread: the Manager goes to the file "manager_" + its id, and the
     * slot's preview for the saved-games screen to the preference "manager_preview_" + id. Then
     * the handler gets message 1.
     */
    public static void launchDataLoaderThread(Context activity, android.os.Handler handler) {
        new Thread(() -> {
            Manager manager = Manager.getInstance();
            // The file name and the preview key both use the manager id, so one slot number finds
            // both the save file and its preview.
            boolean saved = writeFileContents(activity, "manager_" + manager.getID(), createGson().toJson(manager));

            // The manager has no name of his own, so the slot is named after the manager mode.
            ManagerPreview preview = new ManagerPreview();
            preview.id = manager.getID();
            preview.name = activity.getString(manager.getManagerMode() == 0 ? R.string.manager_pro : R.string.manager_legend);
            // Cash is stored as display text with the unit already added, and the year as a
            // string.
            preview.cash = manager.getTeam().getCash() + " M€";
            preview.teamName = manager.getTeam().getName();
            preview.competition = manager.getTeam().getLeague().getName(activity);
            preview.round = manager.getCalendar().getCurrentRoundName();
            preview.season = manager.getYear() + "";
            preview.titles = manager.getManagerHistory().getNumberOfTitlesWon();
            preview.databaseMode = manager.getDatabaseMode();
            preview.managerMode = manager.getManagerMode();
            // A save that could not be written keeps the slot's earlier preview
            if (saved) {
                PreferenceStore.getInstance().putString(activity, "manager_preview_" + manager.getID(), new Gson().toJson(preview));
            }

            // Message 1 is sent whether or not the write succeeded, so the handler cannot tell a
            // failed save from a good one.
            handler.sendEmptyMessage(1);
        }).start();
    }

    /**
     * Loads the game saved in a slot on its own thread and hands the Manager to the handler as
     * message 0.
     */
    public static void startNewManager(Context activity, int slot, android.os.Handler handler) {
        new Thread(() -> {
            // Uses the same graph-aware Gson as the save, so shared references come back shared. A
            // missing file reads as an empty string, which Gson turns into a null Manager in the
            // message.
            Manager manager = createGson().fromJson(readFileContents(activity, "manager_" + slot), Manager.class);
            // The loaded Manager is only passed in the message; this method does not install it as
            // the singleton.
            handler.sendMessage(handler.obtainMessage(0, manager));
        }).start();
    }
}
