/*
 * Shows the manager's season history as a large dialog, with one table row per season (newest
 * first) and a summary table of competition stats for one season. onViewCreated builds the column
 * layout params once, clears the seasons table down to its first child, and adds a row per
 * SeasonStatistics with the statistics as the row's tag. It ends with showSummary(null).
 * showSummary rebuilds the summary through createRow, and applyResultStyle marks winning and
 * runner-up results in both tables. The close button, the next button and the rows share
 * HistoryClickListener with modes 0, 1 and 2.
 */
package app.ui;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.listeners.ViewTouchListener;

import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.managerhistory.SeasonStatistics;
import com.miladex.footballteammanager.model.teams.Country;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

public class SeasonHistoryFragment extends DialogFragment {
    /**
     * Created in onViewCreated on the UI thread.
     */
    public Handler handler;

    public TableLayout seasonsTable;
    public TextView seasonTitleText;

    // Layouts
    public TableLayout.LayoutParams tableParams;

    /**
     * Column params are shared objects: each one is set on the matching cell of every row, so
     * editing one changes the whole column. A width of 0 plus a weight lets the row split its
     * width by weight.
     */
    public TableRow.LayoutParams firstColumnParams;
    public TableRow.LayoutParams defaultColumnParams;
    public TableRow.LayoutParams resultColumnParams;

    public TableRow.LayoutParams teamNameColumnParams;
    public TableRow.LayoutParams countryColumnParams;
    public TableRow.LayoutParams flagColumnParams;
    public TableRow.LayoutParams numberColumnParams;

    public TableLayout summaryTable;
    public TableRow headerRow;

    public SeasonHistoryFragment() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // HistoryClickListener mode 0 is wired to close and mode 1 to next; season rows get mode 2
        // further down.
        view.findViewById(com.miladex.footballteammanager.R.id.close).setOnClickListener(new HistoryClickListener(this, 0));
        view.findViewById(com.miladex.footballteammanager.R.id.nextButton).setOnClickListener(new HistoryClickListener(this, 1));

        seasonTitleText = view.findViewById(com.miladex.footballteammanager.R.id.seasonTitle);
        seasonsTable = view.findViewById(com.miladex.footballteammanager.R.id.seasonsTable);

        // Each season row fills the table width, with weight 1.
        tableParams = new TableLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1.0f);

        // Season-row weights: five cells use the number params (0.12), plus team 0.21, flag 0.05
        // and country 0.14, so 5*0.12 + 0.21 + 0.05 + 0.14 = 1.0. The -2 height is WRAP_CONTENT.
        teamNameColumnParams = new TableRow.LayoutParams(0, -2);
        teamNameColumnParams.weight = 0.21f;
        teamNameColumnParams.gravity = Gravity.CENTER;

        firstColumnParams = new TableRow.LayoutParams(0, -2);
        firstColumnParams.weight = 0.15f;
        firstColumnParams.gravity = Gravity.CENTER;

        numberColumnParams = new TableRow.LayoutParams(0, -2);
        numberColumnParams.weight = 0.12f;
        numberColumnParams.gravity = Gravity.CENTER;

        countryColumnParams = new TableRow.LayoutParams(0, -2);
        // No gravity is set here because the country TextView sets its own start alignment.
        countryColumnParams.weight = 0.14f;

        flagColumnParams = new TableRow.LayoutParams(0, -2);
        flagColumnParams.weight = 0.05f;
        flagColumnParams.gravity = Gravity.CENTER;

        summaryTable = view.findViewById(com.miladex.footballteammanager.R.id.summaryTable);

        // Summary weights read by createRow: first column 0.2, seven stat columns at 0.092 and the
        // result column 0.156, so 0.2 + 7*0.092 + 0.156 = 1.0.
        firstColumnParams = new TableRow.LayoutParams(0, -2);
        firstColumnParams.weight = 0.2f;
        firstColumnParams.gravity = Gravity.CENTER;

        resultColumnParams = new TableRow.LayoutParams(0, -2);
        resultColumnParams.weight = 0.156f;
        resultColumnParams.gravity = Gravity.CENTER;

        defaultColumnParams = new TableRow.LayoutParams(0, -2);
        defaultColumnParams.weight = 0.092f;
        defaultColumnParams.gravity = Gravity.CENTER;

        handler = new Handler();
        seasonTitleText.setText(getString(com.miladex.footballteammanager.R.string.season_window_all_seasons, "-"));

        // getSeasons maps season numbers to their statistics; with an empty map the loop adds
        // nothing and the table keeps only its first child.
        HashMap<Integer, SeasonStatistics> seasons = Manager.getInstance().getManagerHistory().getSeasons();
        // Keeps child 0 and removes every later row before one row per season is added.
        seasonsTable.removeViews(1, seasonsTable.getChildCount() - 1);

        // A HashMap has no order, so the keys are copied into a TreeSet and walked in descending
        // order; keys {2, 5, 3} give rows 5, 3, 2.
        Iterator<Integer> iterator = new TreeSet<Integer>(seasons.keySet()).descendingSet().iterator();
        while (iterator.hasNext()) {
            int seasonNumber = iterator.next();
            SeasonStatistics seasonStatistics = seasons.get(seasonNumber);

            // Each season gets a new TableRow with eight cells, in the order number, team, flag,
            // country, division, league, national cup, champions cup, matching the weights above.
            TableRow row = new TableRow(getContext());
            row.setBackgroundResource(com.miladex.footballteammanager.R.drawable.border);
            // The row carries its SeasonStatistics as its tag, so a handler given the row can read
            // its season back with getTag.
            row.setTag(seasonStatistics);
            row.setLayoutParams(tableParams);

            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(numberColumnParams);
            tv.setText(seasonNumber+"");
            tv.setBackgroundResource(com.miladex.footballteammanager.R.drawable.border_no_bg);
            // Every cell repeats the same min height, small pixel text size and single line, so
            // all rows share a common minimum height.
            tv.setMinHeight((int) getResources().getDimension(com.miladex.footballteammanager.R.dimen.minTableRowHeight));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(com.miladex.footballteammanager.R.dimen.text_size_small));

            tv.setMaxLines(1);
            // Font padding is switched off only below API 26.
            if (Build.VERSION.SDK_INT < 26)
                tv.setIncludeFontPadding(false);

            row.addView(tv);

            tv = new TextView(getContext());
            tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            tv.setLayoutParams(teamNameColumnParams);
            tv.setText(seasonStatistics.getTeamName());
            tv.setBackgroundResource(com.miladex.footballteammanager.R.drawable.border_no_bg);
            // With one line and END ellipsizing, a long team name is cut with an ellipsis instead
            // of wrapping.
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setPadding((int) getResources().getDimension(com.miladex.footballteammanager.R.dimen.padding_normal), 0,
                    (int) getResources().getDimension(com.miladex.footballteammanager.R.dimen.padding_normal), 0);
            tv.setMinHeight((int) getResources().getDimension(com.miladex.footballteammanager.R.dimen.minTableRowHeight));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(com.miladex.footballteammanager.R.dimen.text_size_small));
            tv.setMaxLines(1);

            if (Build.VERSION.SDK_INT < 26)
                tv.setIncludeFontPadding(false);

            row.addView(tv);

            // The flag sits in a FrameLayout so the cell takes the column weight, border and min
            // height, while the image itself stays centred.
            FrameLayout frame = new FrameLayout(getContext());
            frame.setLayoutParams(flagColumnParams);
            frame.setBackgroundResource(com.miladex.footballteammanager.R.drawable.border_no_bg);
            frame.setMinimumHeight((int) getResources().getDimension(com.miladex.footballteammanager.R.dimen.minTableRowHeight));
            frame.setPadding((int) getResources().getDimension(com.miladex.footballteammanager.R.dimen.padding_normal_small), 0,
                    (int) getResources().getDimension(com.miladex.footballteammanager.R.dimen.padding_normal_small), 0);

            ImageView flagIcon = new ImageView(getContext());
            flagIcon.setLayoutParams(new FrameLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            ((FrameLayout.LayoutParams) flagIcon.getLayoutParams()).gravity =
                    Gravity.CENTER;
            // adjustViewBounds with setMaxHeight keeps the flag no taller than
            // flagIconTableHeight, and FIT_XY stretches the drawable over the view's bounds.
            flagIcon.setAdjustViewBounds(true);
            flagIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            flagIcon.setMaxHeight((int) getResources().getDimension(com.miladex.footballteammanager.R.dimen.flagIconTableHeight));
            flagIcon.setImageResource(Country.getFlagResourceID(
                    seasonStatistics.getCountryType()));

            frame.addView(flagIcon);

            row.addView(frame);

            tv = new TextView(getContext());
            tv.setBackgroundResource(com.miladex.footballteammanager.R.drawable.border_no_bg);
            tv.setLayoutParams(countryColumnParams);

            tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            // The country name and the flag both come from the country type stored for that
            // season, not from the current team.
            tv.setText(Country.getName(getContext(), seasonStatistics.getCountryType())+"");
            tv.setPadding((int) getResources().getDimension(com.miladex.footballteammanager.R.dimen.padding_normal), 0,
                    (int) getResources().getDimension(com.miladex.footballteammanager.R.dimen.padding_normal), 0);
            tv.setMinHeight((int) getResources().getDimension(com.miladex.footballteammanager.R.dimen.minTableRowHeight));
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(com.miladex.footballteammanager.R.dimen.text_size_small));
            tv.setMaxLines(1);
            if (Build.VERSION.SDK_INT < 26)
                tv.setIncludeFontPadding(false);

            row.addView(tv);

            tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(numberColumnParams);
            String data = "";
            // Divisions 0 and 1 get the first and second division labels; any other value leaves
            // the cell empty.
            switch (seasonStatistics.getDivision()) {
                case 0:
                    data = getString(com.miladex.footballteammanager.R.string.highlights_division_first);
                    break;
                case 1:
                    data = getString(com.miladex.footballteammanager.R.string.highlights_division_second);
                    break;
            }
            tv.setText(data);
            tv.setBackgroundResource(com.miladex.footballteammanager.R.drawable.border_no_bg);
            tv.setMinHeight((int) getResources().getDimension(com.miladex.footballteammanager.R.dimen.minTableRowHeight));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(com.miladex.footballteammanager.R.dimen.text_size_small));

            tv.setMaxLines(1);
            if (Build.VERSION.SDK_INT < 26)
                tv.setIncludeFontPadding(false);

            row.addView(tv);

            tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(numberColumnParams);

            // A null result shows " - ", and applyResultStyle then gives that cell the plain
            // border.
            if (seasonStatistics.getLeagueResult() != null)
                tv.setText(seasonStatistics.getLeagueResult());
            else
                tv.setText(" - ");

            applyResultStyle(tv, seasonStatistics.getLeagueResult());

            tv.setMinHeight((int) getResources().getDimension(com.miladex.footballteammanager.R.dimen.minTableRowHeight));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(com.miladex.footballteammanager.R.dimen.text_size_small));

            tv.setMaxLines(1);
            if (Build.VERSION.SDK_INT< 26)
                tv.setIncludeFontPadding(false);

            row.addView(tv);

            tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(numberColumnParams);

            if (seasonStatistics.getNationalCupResult() != null)
                tv.setText(seasonStatistics.getNationalCupResult());
            else
                tv.setText(" - ");

            applyResultStyle(tv, seasonStatistics.getNationalCupResult());

            tv.setMinHeight((int) getResources().getDimension(com.miladex.footballteammanager.R.dimen.minTableRowHeight));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(com.miladex.footballteammanager.R.dimen.text_size_small));

            tv.setMaxLines(1);
            if (Build.VERSION.SDK_INT< 26)
                tv.setIncludeFontPadding(false);

            row.addView(tv);

            tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(numberColumnParams);

            if (seasonStatistics.getChampionsCupResult() != null)
                tv.setText(seasonStatistics.getChampionsCupResult());
            else
                tv.setText(" - ");

            // The result cells reuse numberColumnParams, so all five number-width cells stay
            // equal.
            applyResultStyle(tv, seasonStatistics.getChampionsCupResult());

            tv.setMinHeight((int) getResources().getDimension(com.miladex.footballteammanager.R.dimen.minTableRowHeight));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(com.miladex.footballteammanager.R.dimen.text_size_small));

            tv.setMaxLines(1);
            if (Build.VERSION.SDK_INT < 26)
                tv.setIncludeFontPadding(false);

            row.addView(tv);

            // Each row gets ViewTouchListener code 10 for touches and HistoryClickListener mode 2
            // for clicks, both holding this fragment.
            row.setOnTouchListener(new ViewTouchListener(10, this));
            row.setOnClickListener(new HistoryClickListener(this, 2));


            seasonsTable.addView(row);
        }

        // Passing null fills every summary row with " - " placeholders, the division cell
        // included.
        showSummary(null);
    }

    /**
     * Picks the cell's border from the result: "1" gives border_t and bold text, "2" or the
     * localized final label gives border_b, and null or any other string gives border_no_bg. The
     * match uses equals, so strings such as "1 " or "01" fall through to the plain border.
     */
    public final void applyResultStyle(TextView tv, String result) {
        if (result == null)
            tv.setBackgroundResource(com.miladex.footballteammanager.R.drawable.border_no_bg);
        else if (result.equals("1")) {
            tv.setBackgroundResource(com.miladex.footballteammanager.R.drawable.border_t);
            tv.setTypeface(null, Typeface.BOLD);
        } else if (result.equals("2") || result.equals(getString(com.miladex.footballteammanager.R.string.final_label))) {
            tv.setBackgroundResource(com.miladex.footballteammanager.R.drawable.border_b);
        } else
            tv.setBackgroundResource(com.miladex.footballteammanager.R.drawable.border_no_bg);
    }

    /**
     * Builds one summary row with a centred, single-line cell per string, in array order. Index 0
     * uses firstColumnParams, index 8 uses resultColumnParams plus applyResultStyle, and the rest
     * use defaultColumnParams. showSummary passes nine strings on each call, matching those
     * weights.
     */
    public final TableRow createRow(String[] cellsData) {
        TableRow row = new TableRow(getContext());
        row.setLayoutParams(tableParams);

        for (int i=0; i < cellsData.length; i++) {
            TextView tv = new TextView(getContext());
            tv.setBackgroundResource(com.miladex.footballteammanager.R.drawable.border_no_bg);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding((int) getResources().getDimension(com.miladex.footballteammanager.R.dimen.padding_normal), 0,
                    (int) getResources().getDimension(com.miladex.footballteammanager.R.dimen.padding_normal), 0);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setMinHeight((int) getResources().getDimension(com.miladex.footballteammanager.R.dimen.minTableRowHeight));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(com.miladex.footballteammanager.R.dimen.text_size_small));
            tv.setMaxLines(1);
            if (Build.VERSION.SDK_INT< 26)
                tv.setIncludeFontPadding(false);

            if (i == 0)
                tv.setLayoutParams(firstColumnParams);
            else if (i == 8) {
                tv.setLayoutParams(resultColumnParams);
                applyResultStyle(tv, cellsData[8]);
            }
            else
                tv.setLayoutParams(defaultColumnParams);

            // Text is set after styling, but applyResultStyle changes only the background and
            // typeface, so this order does not change what is shown.
            tv.setText(cellsData[i]);

            row.addView(tv);
        }

        return row;
    }

    /**
     * Clears the summary down to its first child and adds three rows (league, national cup,
     * champions cup), each laid out as label, played, won, drawn, lost, goals for, goals against,
     * goal difference and result.
     */
    public final void showSummary(SeasonStatistics seasonStatistics) {
        summaryTable.removeViews(1, summaryTable.getChildCount() - 1);

        // Stays " - " for a null season or for a division other than 0 or 1.
        String division = " - ";
        if (seasonStatistics != null) {
            switch (seasonStatistics.getDivision()) {
                case 0:
                    division = getString(com.miladex.footballteammanager.R.string.events_division_first);
                    break;
                case 1:
                    division = getString(com.miladex.footballteammanager.R.string.events_division_second);
                    break;
            }
        }

        // Placeholders are kept when the season is null or the league has no games played, and the
        // division label is still shown then.
        String[] rowData = new String[] {division, " - ", " - ", " - ", " - ", " - ", " - ", " - ", " - "};
        // Goal difference is GF minus GA, so 30 and 18 give "12" and 10 and 14 give "-4". The
        // result string lands at index 8 for createRow's styling.
        if (seasonStatistics != null && seasonStatistics.getLeaguePlayed() > 0)
            rowData = new String[] {division +"", seasonStatistics.getLeaguePlayed()+"",
                    seasonStatistics.getLeagueWin()+"", seasonStatistics.getLeagueDraw()+"",
                    seasonStatistics.getLeagueLoss()+"", seasonStatistics.getLeagueGF()+"",
                    seasonStatistics.getLeagueGA()+"", (seasonStatistics.getLeagueGF()-seasonStatistics.getLeagueGA())+"",
                    seasonStatistics.getLeagueResult()+""};

        summaryTable.addView(createRow(rowData));

        // The cup rows work the same way, with the localized cup name as the label whatever the
        // played count.
        rowData = new String[] {getString(com.miladex.footballteammanager.R.string.highlights_national_cup)+"", " - ", " - ", " - ", " - ", " - ", " - ", " - ", " - "};
        if (seasonStatistics != null && seasonStatistics.getNationalCupPlayed() > 0)
            rowData = new String[] {getString(com.miladex.footballteammanager.R.string.highlights_national_cup)+"", seasonStatistics.getNationalCupPlayed()+"",
                    seasonStatistics.getNationalCupWin()+"", seasonStatistics.getNationalCupDraw()+"",
                    seasonStatistics.getNationalCupLoss()+"", seasonStatistics.getNationalCupGF()+"",
                    seasonStatistics.getNationalCupGA()+"", (seasonStatistics.getNationalCupGF()-seasonStatistics.getNationalCupGA())+"",
                    seasonStatistics.getNationalCupResult()+""};

        summaryTable.addView(createRow(rowData));


        rowData = new String[] {getString(com.miladex.footballteammanager.R.string.highlights_champions_cup)+"", " - ", " - ", " - ", " - ", " - ", " - ", " - ", " - "};
        if (seasonStatistics != null && seasonStatistics.getChampionsCupPlayed() > 0)
            rowData = new String[] {getString(com.miladex.footballteammanager.R.string.highlights_champions_cup)+"", seasonStatistics.getChampionsCupPlayed()+"",
                    seasonStatistics.getChampionsCupWin()+"", seasonStatistics.getChampionsCupDraw()+"",
                    seasonStatistics.getChampionsCupLoss()+"", seasonStatistics.getChampionsCupGF()+"",
                    seasonStatistics.getChampionsCupGA()+"", (seasonStatistics.getChampionsCupGF()-seasonStatistics.getChampionsCupGA())+"",
                    seasonStatistics.getChampionsCupResult()+""};

        summaryTable.addView(createRow(rowData));
    }

    /**
     * Sizes the window to 80% of the screen width and 90% of its height on every resume, so a
     * 1080x1920 screen gives 864x1728 px.
     */
    @Override
    public final void onResume() {
        super.onResume();

        int screenWidth = GameHelper.getInstance().getScreenWidth(getActivity());
        int screenHeight = GameHelper.getInstance().getScreenHeight(getActivity());
        requireDialog().getWindow().setLayout(
                (int) (screenWidth * 0.8),
                (int) (screenHeight * 0.9));
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup parentView, Bundle savedInstanceState) {

        View view = inflater.inflate(com.miladex.footballteammanager.R.layout.cellphone_season_history, parentView);
        // Back presses and outside taps won't dismiss this dialog.
        setCancelable(false);
        return view;
    }
}
