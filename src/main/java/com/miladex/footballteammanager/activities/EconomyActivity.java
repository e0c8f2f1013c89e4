/*
 * Shows the team's finances: the season revenue, expense and cash totals, plus one table of
 * revenue entries and one of expense entries. Everything is built once in onCreate from the
 * Manager singleton's team, with table rows made in code using layout parameters copied from
 * placeholder views. Each entry is a list of strings whose first three items fill the three
 * columns of a row. The backPressed flag links onBackPressed, onPause and onResume so ad pausing
 * is skipped on back navigation, and while a backup is restored only a loading layout is shown.
 */
package com.miladex.footballteammanager.activities;

import app.listeners.ScreenActionClickListener;
import app.listeners.SafeManagerActivity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import services.AdManager;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;

import java.util.ArrayList;

public class EconomyActivity extends SafeManagerActivity {

    public TextView seasonRevenuesView, seasonExpensesView, cashView;
    public TableLayout revenuesTable, expensesTable;
    public TableLayout.LayoutParams rowLayoutParams;
    /**
     * Column parameters for generated cells, taken from placeholder views so that code-built rows
     * line up with the XML header.
     */
    public TableRow.LayoutParams firstTextViewParams, secondTextViewParams, thirdTextViewParams;
    /**
     * Set only in onBackPressed and cleared in onResume; onPause reads it to decide whether to
     * pause the ad.
     */
    public boolean backPressed;

    @Override
    public final void onBackPressed() {
        // Set before super.onBackPressed so the onPause that follows already sees it.
        backPressed = true;
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // While restoring, only the loading layout is set; the tables and labels below are never
        // looked up or filled.
        if (restoringBackup) {
            setContentView(GameHelper.createLoadingLayout(this));
            return;
        }

        setContentView(R.layout.activity_economy);

        revenuesTable = findViewById(R.id.revenuesTable) ;
        expensesTable = findViewById(R.id.expensesTable) ;
        seasonRevenuesView = findViewById(R.id.seasonRevenuesView);
        seasonExpensesView = findViewById(R.id.seasonExpensesView);
        cashView = findViewById(R.id.cashView);
        rowLayoutParams = (TableLayout.LayoutParams) findViewById(R.id.dummyRow2).getLayoutParams();
        firstTextViewParams = (TableRow.LayoutParams) findViewById(R.id.dummyTextView1).getLayoutParams();
        secondTextViewParams = (TableRow.LayoutParams) findViewById(R.id.dummyTextView2).getLayoutParams();
        thirdTextViewParams = (TableRow.LayoutParams) findViewById(R.id.dummyTextView).getLayoutParams();

        //Botones
        findViewById(R.id.okButton).setOnClickListener(new ScreenActionClickListener(0, this));

        //Se muestra el dinero de Ingresos, Gastos y Caja
        seasonRevenuesView.setText(Manager.getInstance().getTeam().getSeasonRevenuesFormatted());
        seasonExpensesView.setText(Manager.getInstance().getTeam().getSeasonExpensesFormatted());

        // Cash is shown as the raw value followed by " M€", unlike the two totals above, which
        // come already formatted from the team.
        cashView.setText(Manager.getInstance().getTeam().getCash() + " M\u20AC");

        // Se muestran los ingresos
        TableRow row;
        TextView textView;
        // Each inner list must hold at least three strings; indexes 0, 1 and 2 fill the three
        // columns, and an empty outer list leaves the table with no rows.
        ArrayList<ArrayList<String>> ingresos = Manager.getInstance().getTeam().getRevenuesList();
        // Rows are appended without clearing the table first; this is done only in onCreate, where
        // the table starts with just its XML content.
        for (int i = 0; i < ingresos.size(); i++) {
            row = new TableRow(this);
            row.setLayoutParams(rowLayoutParams);

            textView = new TextView(this);
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textView.setLayoutParams(firstTextViewParams);
            textView.setText(ingresos.get(i).get(0));
            textView.setBackgroundResource((R.drawable.cell_empty));
            // Every cell gets the same thin left padding and no padding on the other sides.
            textView.setPadding((int) getResources().getDimension(R.dimen.layout_thin_margin), 0, 0, 0);
            textView.setMaxLines(1);
            textView.setMinHeight((int) getResources().getDimension(R.dimen.layout_smallest_height));

            // Font padding is removed only below API 26, as in the other screens.
            if (Build.VERSION.SDK_INT < 26)
                textView.setIncludeFontPadding(false);

            row.addView(textView);

            textView = new TextView(this);
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textView.setLayoutParams(secondTextViewParams);
            textView.setText(ingresos.get(i).get(1));
            textView.setBackgroundResource((R.drawable.cell_empty));
            textView.setPadding((int) getResources().getDimension(R.dimen.layout_thin_margin), 0, 0, 0);
            // Only the middle column is ellipsized; the first and third columns are just limited
            // to one line.
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMaxLines(1);
            textView.setMinHeight((int) getResources().getDimension(R.dimen.layout_smallest_height));

            if (Build.VERSION.SDK_INT < 26)
                textView.setIncludeFontPadding(false);

            row.addView(textView);

            textView = new TextView(this);
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textView.setLayoutParams(thirdTextViewParams);
            textView.setText(ingresos.get(i).get(2));
            textView.setBackgroundResource((R.drawable.cell_empty));
            textView.setPadding((int) getResources().getDimension(R.dimen.layout_thin_margin), 0, 0, 0);
            textView.setMaxLines(1);
            textView.setMinHeight((int) getResources().getDimension(R.dimen.layout_smallest_height));

            if (Build.VERSION.SDK_INT < 26)
                textView.setIncludeFontPadding(false);

            row.addView(textView);

            revenuesTable.addView(row);
        }

        // Se muestran los gastos
        ArrayList<ArrayList<String>> gastos = Manager.getInstance().getTeam().getExpensesList();
        for (int i = 0; i < gastos.size(); i++) {
            row = new TableRow(this);
            row.setLayoutParams(rowLayoutParams);

            textView = new TextView(this);
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textView.setLayoutParams(firstTextViewParams);
            textView.setText(gastos.get(i).get(0));
            textView.setBackgroundResource((R.drawable.cell_empty));
            textView.setPadding((int) getResources().getDimension(R.dimen.layout_thin_margin), 0, 0, 0);
            textView.setMaxLines(1);
            textView.setMinHeight((int) getResources().getDimension(R.dimen.layout_smallest_height));

            if (Build.VERSION.SDK_INT < 26)
                textView.setIncludeFontPadding(false);

            row.addView(textView);

            textView = new TextView(this);
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textView.setLayoutParams(secondTextViewParams);
            textView.setText(gastos.get(i).get(1));
            textView.setBackgroundResource((R.drawable.cell_empty));
            textView.setPadding((int) getResources().getDimension(R.dimen.layout_thin_margin), 0, 0, 0);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMaxLines(1);
            textView.setMinHeight((int) getResources().getDimension(R.dimen.layout_smallest_height));

            if (Build.VERSION.SDK_INT < 26)
                textView.setIncludeFontPadding(false);

            row.addView(textView);

            textView = new TextView(this);
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textView.setLayoutParams(thirdTextViewParams);
            textView.setText(gastos.get(i).get(2));
            textView.setBackgroundResource((R.drawable.cell_empty));
            textView.setPadding((int) getResources().getDimension(R.dimen.layout_thin_margin), 0, 0, 0);
            textView.setMaxLines(1);
            textView.setMinHeight((int) getResources().getDimension(R.dimen.layout_smallest_height));

            if (Build.VERSION.SDK_INT < 26)
                textView.setIncludeFontPadding(false);

            row.addView(textView);

            expensesTable.addView(row);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (AdManager.getInstance().enabled) {
            // Ads are paused on any pause except one caused by the back button, which set
            // backPressed first.
            if (!backPressed)
                AdManager.getInstance().pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Returns before hiding the system UI and resuming ads while a backup is being restored.
        if (restoringBackup) return;
        GameHelper.getInstance().hideSystemUi(getWindow());
        // Cleared on every return to the screen, so a later pause that does not come from back
        // navigation pauses the ad again.
        backPressed = false;
        if (AdManager.getInstance().enabled) {
            AdManager.getInstance().resume(this);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the system UI again whenever focus changes, for example after a dialog closes,
        // because focus changes can bring the bars back.
        GameHelper.getInstance().hideSystemUi(getWindow());
    }
}
