/*
 * Shows the managed team's incoming and outgoing player transfers in two tables, each with a
 * payment total. onCreate takes layout params from template views in the inflated layout. For each
 * transfer list that is not null, it sums the payments, sorts a copy of the list with
 * TransferComparator and hands it to fillTransferTable, which builds one TableRow per transfer.
 * The exitedByBack flag is set in onBackPressed and cleared in onResume, and onPause reads it to
 * decide whether to pause ads. While restoringBackup is set, onCreate shows only a loading layout
 * and onResume skips its UI and ad work.
 */
package com.miladex.footballteammanager.activities;

import comparators.TransferComparator;

import app.listeners.ScreenActionClickListener;
import app.listeners.SafeManagerActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.teams.InOutPlayerTransfer;

import androidx.appcompat.view.ContextThemeWrapper;

import services.AdManager;

import java.util.ArrayList;
import java.util.Collections;

public class InOutActivity extends SafeManagerActivity {
    public TableLayout inTransfersTable;
    public TableLayout outTransfersTable;
    public TextView inTotalView;
    public TextView outTotalView;
    /**
     * Layout params read in onCreate from template views in activity_inout. The same instances are
     * passed to every row and cell that fillTransferTable creates, so generated rows take the look
     * of the templates.
     */
    public TableLayout.LayoutParams rowLayoutParams;
    public TableRow.LayoutParams nameCellParams;
    public TableRow.LayoutParams positionCellParams;
    public TableRow.LayoutParams teamCellParams;
    public TableRow.LayoutParams typeCellParams;
    public TableRow.LayoutParams paymentCellParams;
    public TableRow.LayoutParams ageCellParams;
    public TableRow.LayoutParams levelCellParams;
    public TableRow.LayoutParams levelBarParams;
    /**
     * futureYearCellParams and yearCellParams are built in code, not read from the layout. They
     * are used only for transfers whose year is after the current game year: the name cell shrinks
     * to weight 0.25 and a 0.07-weight year cell is inserted after it.
     */
    public TableRow.LayoutParams futureYearCellParams;
    public TableRow.LayoutParams yearCellParams;
    /**
     * True from a back press until the next onResume, so leaving through the back button does not
     * pause ads in onPause.
     */
    public boolean exitedByBack;

    /**
     * Current activity onPause() method.
     *
     * @see android.app.Activity#onPause()
     */
    @Override
    public final void onPause() {
        super.onPause();

        // Ads are paused only when the activity is left some way other than the back button.
        if(AdManager.getInstance().enabled && !exitedByBack)
            AdManager.getInstance().pause();
    }

    /**
     * Current activity onResume() method.
     *
     * @see android.app.Activity#onResume()
     */
    @SuppressWarnings("deprecation")
    @Override
    public final void onResume() {
        super.onResume();

        // When restoringBackup is set, onCreate installed only a loading layout and found no
        // views, so return before hiding system UI or resuming ads.
        if(restoringBackup)
            return;

        GameHelper.getInstance().hideSystemUi(getWindow());
        // Cleared on every resume so that a later non-back pause pauses ads again.
        exitedByBack = false;

        if(AdManager.getInstance().enabled)
            AdManager.getInstance().resume(this);
    }

    /**
     * Current activity onWindowFocusChanged(boolean) method
     *
     * @see android.app.Activity#onWindowFocusChanged(boolean)
     */
    @SuppressWarnings("deprecation")
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // System UI is hidden again on every focus change, whether focus is gained or lost.
        GameHelper.getInstance().hideSystemUi(getWindow());
    }

    /**
     * Current activity onBackPressed() method
     *
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public final void onBackPressed() {
        // The flag must be set before super.onBackPressed, because that call can finish the
        // activity and run onPause, which reads it.
        exitedByBack = true;

        super.onBackPressed();
    }

    /**
     * Current activity onCreate(Bundle) method.
     *
     * @param savedInstanceState Bundle
     */
    @SuppressWarnings("deprecation")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // In this state the method returns before any findViewById, so the table and param fields
        // stay null.
        if(restoringBackup) {
            setContentView(GameHelper.createLoadingLayout(this));
            return;
        }

        setContentView(R.layout.activity_inout);

        //region Find UI references.
        inTransfersTable = findViewById(R.id.transfers_in);
        outTransfersTable = findViewById(R.id.transfers_out);

        // Template views supply the params, and the ids do not match the field names. team_row
        // gives the row params, player_cell the name, team_cell the position, cell the team,
        // scorer_points the type, and value_cell and value_bar the level text and bar.
        View rowExample = findViewById(R.id.team_row);
        rowLayoutParams = (TableLayout.LayoutParams) rowExample.getLayoutParams();

        View cellExample = findViewById(R.id.player_cell);
        nameCellParams = (TableRow.LayoutParams) cellExample.getLayoutParams();

        cellExample = findViewById(R.id.team_cell);
        positionCellParams = (TableRow.LayoutParams) cellExample.getLayoutParams();
        cellExample = findViewById(R.id.cell);
        teamCellParams = (TableRow.LayoutParams) cellExample.getLayoutParams();
        cellExample = findViewById(R.id.scorer_points);
        typeCellParams = (TableRow.LayoutParams) cellExample.getLayoutParams();
        cellExample = findViewById(R.id.payment_cell);
        paymentCellParams = (TableRow.LayoutParams) cellExample.getLayoutParams();
        cellExample = findViewById(R.id.age_cell);
        ageCellParams = (TableRow.LayoutParams) cellExample.getLayoutParams();
        cellExample = findViewById(R.id.value_cell);
        levelCellParams = (TableRow.LayoutParams) cellExample.getLayoutParams();
        cellExample = findViewById(R.id.value_bar);
        levelBarParams = (TableRow.LayoutParams) cellExample.getLayoutParams();

        // A width of 0 plus a weight lets the TableRow share its width by weight instead of by
        // content.
        futureYearCellParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        futureYearCellParams.weight = 0.25f;

        yearCellParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
        yearCellParams.weight = 0.07f;
        yearCellParams.gravity = Gravity.CENTER;

        inTotalView = findViewById(R.id.in_total);
        outTotalView = findViewById(R.id.out_total);
        TextView seasonView = findViewById(R.id.season);
        View backButton = findViewById(R.id.button_back);
        //endregion

        seasonView.setText(getString(R.string.season, Manager.getInstance().getYear()));
        backButton.setOnClickListener(new ScreenActionClickListener(2, this));

        //Fill in-transfers table.
        if(Manager.getInstance().getTeam().getInPlayerTransfers() != null) {
            // The total is summed as a float over every transfer, passed through roundTo with 1
            // and shown with " M€". For example, payments of 12.5 and 3.25 sum to 15.75 before
            // rounding.
            float inTotal = 0;

            for (InOutPlayerTransfer transfer : Manager.getInstance().getTeam().getInPlayerTransfers())
                inTotal += transfer.getPayment();

            inTotalView.setText(GameHelper.getInstance().roundTo(inTotal, 1) + " M€");

            // The list is copied so that sorting for display does not reorder the team's own
            // transfer list.
            ArrayList<InOutPlayerTransfer> inPlayerTransfers = new ArrayList<>(Manager.getInstance().getTeam().getInPlayerTransfers());

            // The in and out tables are sorted with different TransferComparator arguments, 1 here
            // and 2 for the out list.
            Collections.sort(inPlayerTransfers, new TransferComparator(1));
            fillTransferTable(inTransfersTable, inPlayerTransfers);
        }

        //Fill out-transfers table.
        if(Manager.getInstance().getTeam().getOutPlayerTransfers() != null) {
            // When the out list is null, the out total view and table keep whatever the layout
            // already holds, and the same holds for the in list above.
            float outTotal = 0;

            for (InOutPlayerTransfer transfer : Manager.getInstance().getTeam().getOutPlayerTransfers())
                outTotal += transfer.getPayment();

            outTotalView.setText(GameHelper.getInstance().roundTo(outTotal, 1) + " M€");

            ArrayList<InOutPlayerTransfer> outPlayerTransfers = new ArrayList<>(Manager.getInstance().getTeam().getOutPlayerTransfers());

            Collections.sort(outPlayerTransfers, new TransferComparator(2));
            fillTransferTable(outTransfersTable, outPlayerTransfers);
        }
    }

    /**
     * Fill transfers table.
     * @param table TableLayout reference.
     * @param transfers ArrayList of InOutPlayerTransfer objects.
     */
    @SuppressWarnings("deprecation")
    public final void fillTransferTable(TableLayout table, ArrayList<InOutPlayerTransfer> transfers) {
        // Child 0 is kept as the header row, and every row from an earlier fill is dropped. This
        // requires the table to hold at least its header.
        table.removeViews(1, table.getChildCount() -1);

        // Each transfer yields one row with cells in this order: name, the year (only for future
        // transfers), position, team, type, payment, age, level and a level bar.
        for(int e = 0; e < transfers.size(); e++) {
            TableRow teamRow = new TableRow(this);
            teamRow.setLayoutParams(rowLayoutParams);
            teamRow.setBackgroundResource(R.drawable.row_shape);

            TextView textView = new TextView(this);
            textView.setBackgroundResource(R.drawable.cell_shape);
            textView.setLayoutParams(nameCellParams);
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            textView.setPadding((int)getResources().getDimension(R.dimen.space_shorter), 0, (int)getResources().getDimension(R.dimen.space_shorter), 0);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMinHeight((int)getResources().getDimension(R.dimen.space_medium));
            textView.setText(transfers.get(e).getPlayer().getName());
            textView.setMaxLines(1);

            // Below API 26, font padding is turned off on every cell, and this check is repeated
            // for each TextView.
            if(android.os.Build.VERSION.SDK_INT <  26)
                textView.setIncludeFontPadding(false);

            teamRow.addView(textView);

            // Compares the transfer year with the current game year. For example, if the current
            // year is Y and the transfer year is Y+1, the already-added name cell switches to
            // futureYearCellParams and a year cell is added right after it. Transfers in year Y or
            // earlier get no year cell.
            if(transfers.get(e).getYear() > Manager.getInstance().getYear()) {
                textView.setLayoutParams(futureYearCellParams);

                textView = new TextView(this);
                textView.setBackgroundResource(R.drawable.cell_shape);
                textView.setLayoutParams(yearCellParams);
                textView.setGravity(Gravity.CENTER);
                textView.setMinHeight((int)getResources().getDimension(R.dimen.space_medium));
                textView.setText(transfers.get(e).getYear() + "");
                textView.setMaxLines(1);

                if(android.os.Build.VERSION.SDK_INT <  26)
                    textView.setIncludeFontPadding(false);

                teamRow.addView(textView);
            }

            textView = new TextView(this);
            textView.setBackgroundResource(R.drawable.cell_shape);
            textView.setLayoutParams(positionCellParams);
            textView.setGravity(Gravity.CENTER);
            textView.setMinHeight((int)getResources().getDimension(R.dimen.space_medium));
            textView.setText(transfers.get(e).getPlayer().getPositionInString(this));
            textView.setMaxLines(1);

            if(android.os.Build.VERSION.SDK_INT <  26)
                textView.setIncludeFontPadding(false);

            teamRow.addView(textView);

            // After the position cell is added, its plain background is replaced by a position
            // color for codes 0 to 3. Any other code keeps cell_shape.
            switch(transfers.get(e).getPlayer().getPosition()) {
                case 0:
                    textView.setBackgroundResource(R.drawable.cell_shape_goalkeeper);
                    break;
                case 1:
                    textView.setBackgroundResource(R.drawable.cell_shape_defender);
                    break;
                case 2:
                    textView.setBackgroundResource(R.drawable.cell_shape_midfielder);
                    break;
                case 3:
                    textView.setBackgroundResource(R.drawable.cell_shape_forward);
                    break;
            }

            textView = new TextView(this);
            textView.setBackgroundResource(R.drawable.cell_shape);
            textView.setLayoutParams(teamCellParams);
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            textView.setPadding((int)getResources().getDimension(R.dimen.space_shorter), 0, (int)getResources().getDimension(R.dimen.space_shorter), 0);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMinHeight((int)getResources().getDimension(R.dimen.space_medium));
            textView.setText(transfers.get(e).getTeam());
            textView.setMaxLines(1);

            if(android.os.Build.VERSION.SDK_INT <  26)
                textView.setIncludeFontPadding(false);

            teamRow.addView(textView);

            textView = new TextView(this);
            textView.setBackgroundResource(R.drawable.cell_shape);
            textView.setLayoutParams(typeCellParams);
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            textView.setPadding((int)getResources().getDimension(R.dimen.space_shorter), 0, (int)getResources().getDimension(R.dimen.space_shorter), 0);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMinHeight((int)getResources().getDimension(R.dimen.space_medium));
            textView.setText(transfers.get(e).getTypeStringResource());
            textView.setMaxLines(1);

            if(android.os.Build.VERSION.SDK_INT <  26)
                textView.setIncludeFontPadding(false);

            teamRow.addView(textView);

            textView = new TextView(this);
            textView.setBackgroundResource(R.drawable.cell_shape);
            textView.setLayoutParams(paymentCellParams);
            textView.setGravity(Gravity.CENTER);
            textView.setMinHeight((int)getResources().getDimension(R.dimen.space_medium));
            // The payment is rounded per row with the same roundTo call used for the totals.
            textView.setText(GameHelper.getInstance().roundTo(transfers.get(e).getPayment(), 1) + " M€");
            textView.setMaxLines(1);

            if(android.os.Build.VERSION.SDK_INT <  26)
                textView.setIncludeFontPadding(false);

            teamRow.addView(textView);

            textView = new TextView(this);
            textView.setBackgroundResource(R.drawable.cell_shape);
            textView.setLayoutParams(ageCellParams);
            textView.setGravity(Gravity.CENTER);
            textView.setMinHeight((int)getResources().getDimension(R.dimen.space_medium));
            textView.setText(transfers.get(e).getPlayer().getAge() + "");
            textView.setMaxLines(1);

            if(android.os.Build.VERSION.SDK_INT <  26)
                textView.setIncludeFontPadding(false);

            teamRow.addView(textView);

            textView = new TextView(this);
            textView.setBackgroundResource(R.drawable.cell_shape);
            textView.setLayoutParams(levelCellParams);
            textView.setGravity(Gravity.CENTER);
            textView.setMinHeight((int)getResources().getDimension(R.dimen.space_medium));
            textView.setText(transfers.get(e).getPlayer().getBaseLevel() + "");
            textView.setMaxLines(1);

            if(android.os.Build.VERSION.SDK_INT <  26)
                textView.setIncludeFontPadding(false);

            teamRow.addView(textView);

            // A horizontal-styled bar is created through a ContextThemeWrapper, since the widget
            // style comes from the theme. Its progress is the player's base level on the
            // ProgressBar default maximum of 100, so a level of 75 fills three quarters.
            ProgressBar progressBar = new ProgressBar(new ContextThemeWrapper(this, R.style.Widget_AppCompat_ProgressBar_Horizontal), null, 0);
            progressBar.setBackgroundResource(R.drawable.cell_shape);
            progressBar.setLayoutParams(levelBarParams);
            progressBar.setMinimumHeight((int)getResources().getDimension(R.dimen.space_medium));
            progressBar.setProgress(transfers.get(e).getPlayer().getBaseLevel());
            progressBar.setPadding((int)getResources().getDimension(R.dimen.space_shorter), 0, (int)getResources().getDimension(R.dimen.space_shorter), 0);
            teamRow.addView(progressBar);

            // The row is attached to the table only after all its cells are built.
            table.addView(teamRow);
        }
    }
}
