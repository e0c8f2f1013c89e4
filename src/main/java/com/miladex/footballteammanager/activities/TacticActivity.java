/*
 * Tactics screen that copies the team's stored marking, clearance, four percentage settings and
 * formation from the Manager singleton into radio buttons, seek bars and a table of eight
 * formation rows. Each control then gets a listener object that holds this activity and a numeric
 * code telling the controls apart. showFormation swaps the visible formation diagram; it is public
 * and is also called once during setup. The leavingActivity flag links onBackPressed, onPause and
 * onResume so that ads are not paused when the screen is left with the back key. When the
 * inherited restoringBackup flag is set, onCreate shows only a loading layout and onResume returns
 * early, so every view field stays null.
 */
package com.miladex.footballteammanager.activities;

import app.listeners.MultiActionClickListener;
import app.listeners.SafeManagerActivity;
import app.listeners.SeekBarListener;
import app.listeners.TacticCheckedChangeListener;
import app.listeners.TacticNavigationClickListener;
import app.listeners.ViewTouchListener;

import android.view.Gravity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;

import services.AdManager;

import java.util.ArrayList;

public class TacticActivity extends SafeManagerActivity {

	public Handler handler;
	public TableLayout tacticTable;
	public TableLayout.LayoutParams tableParams;
	public TableRow.LayoutParams rowParams;
	public TableRow selectedRow;
	public RadioButton markingRadio0, markingRadio1;
	public RadioButton clearanceRadio0, clearanceRadio1;
	public SeekBar aggressiveness, pressure, possession, counterattack;
	public TextView aggressivenessText, pressureText, possessionText, counterattackText;
	public View formation3_3_4, formation3_4_3, formation3_5_2, formation4_3_3, formation4_4_2, formation4_5_1, formation5_3_2, formation5_4_1;
	/**
	 * True from a back press until the next onResume; while it is set, onPause leaves ads running.
	 */
	public boolean leavingActivity;
	/**
	 * Both fields are filled only from intent extras; without extras they stay false and null.
	 */
	public boolean comingFromMatchScreen;
	public ArrayList playersWithYellowCard;

	@Override
	public final void onBackPressed() {
		// Set before the superclass call, because that call finishes the activity and leads to
		// onPause, which reads the flag.
		leavingActivity = true;

		super.onBackPressed();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returning here leaves every view field null, so code that touches them must respect
		// restoringBackup.
		if (restoringBackup) {
			setContentView(GameHelper.createLoadingLayout(this));

			return;
		}
		setContentView(R.layout.activity_tactic);
		tacticTable = (TableLayout) findViewById(R.id.tacticTable);
		View layout = findViewById(R.id.table);
		tableParams = (TableLayout.LayoutParams) layout.getLayoutParams();
		rowParams = (TableRow.LayoutParams) findViewById(R.id.tacticText).getLayoutParams();
		markingRadio0 = (RadioButton) findViewById(R.id.radio0);
		markingRadio1 = (RadioButton) findViewById(R.id.radio1);
		clearanceRadio0 = (RadioButton) findViewById(R.id.clearRadio0);
		clearanceRadio1 = (RadioButton) findViewById(R.id.clearRadio1);
		aggressiveness = (SeekBar) findViewById(R.id.aggressiveness);
		pressure = (SeekBar) findViewById(R.id.pressure);
		possession = (SeekBar) findViewById(R.id.possession);
		counterattack = (SeekBar) findViewById(R.id.counterattack);
		aggressivenessText = (TextView) findViewById(R.id.aggressivenessText);
		pressureText = (TextView) findViewById(R.id.pressureText);
		possessionText = (TextView) findViewById(R.id.possessionText);
		counterattackText = (TextView) findViewById(R.id.counterattackText);
		formation3_3_4 = findViewById(R.id.formation3_3_4);
		formation3_4_3 = findViewById(R.id.formation3_4_3);
		formation3_5_2 = findViewById(R.id.formation3_5_2);
		formation4_3_3 = findViewById(R.id.formation4_3_3);
		formation4_4_2 = findViewById(R.id.formation4_4_2);
		formation4_5_1 = findViewById(R.id.formation4_5_1);
		formation5_3_2 = findViewById(R.id.formation5_3_2);
		formation5_4_1 = findViewById(R.id.formation5_4_1);
		findViewById(R.id.backButton).setOnClickListener(new TacticNavigationClickListener(this, 0));
		findViewById(R.id.okButton).setOnClickListener(new TacticNavigationClickListener(this, 1));
		// Listeners are attached before the saved values are applied below, so the setChecked and
		// setProgress calls may already invoke them during setup.
		markingRadio0.setOnCheckedChangeListener(new TacticCheckedChangeListener(this, 0));
		markingRadio1.setOnCheckedChangeListener(new TacticCheckedChangeListener(this, 1));
		clearanceRadio0.setOnCheckedChangeListener(new TacticCheckedChangeListener(this, 2));
		clearanceRadio1.setOnCheckedChangeListener(new TacticCheckedChangeListener(this, 3));
		aggressiveness.setOnSeekBarChangeListener(new SeekBarListener(1, this));
		pressure.setOnSeekBarChangeListener(new SeekBarListener(2, this));
		possession.setOnSeekBarChangeListener(new SeekBarListener(3, this));
		counterattack.setOnSeekBarChangeListener(new SeekBarListener(0, this));
		// Only 0 and 1 are handled; any other stored value leaves both marking radios unchecked,
		// and the same holds for clearance below.
		switch (Manager.getInstance().getTeam().getMarking()) {
			case 0:
				markingRadio0.setChecked(true);

				break;
			case 1:
				markingRadio1.setChecked(true);

				break;
		}
		switch (Manager.getInstance().getTeam().getClearance()) {
			case 0:
				clearanceRadio0.setChecked(true);

				break;
			case 1:
				clearanceRadio1.setChecked(true);

				break;
		}
		aggressiveness.setProgress(Manager.getInstance().getTeam().getAggressiveness());
		pressure.setProgress(Manager.getInstance().getTeam().getPressure());
		possession.setProgress(Manager.getInstance().getTeam().getPossession());
		counterattack.setProgress(Manager.getInstance().getTeam().getCounterattack());
		// Each label shows the raw stored value followed by a percent sign, so 35 is shown as
		// "35%".
		aggressivenessText.setText(Manager.getInstance().getTeam().getAggressiveness() + "%");
		pressureText.setText(Manager.getInstance().getTeam().getPressure() + "%");
		possessionText.setText(Manager.getInstance().getTeam().getPossession() + "%");
		counterattackText.setText(Manager.getInstance().getTeam().getCounterattack() + "%");
		handler = new Handler();
		// Clears any rows that came from the layout file, so the table holds only the eight rows
		// built below.
		tacticTable.removeAllViews();
		for (String text : new String[] {"3-3-4", "3-4-3", "3-5-2", "4-3-3", "4-4-2", "4-5-1", "5-3-2", "5-4-1"}) {
			TableRow row = new TableRow(this);
			// The same tableParams and rowParams objects are reused by every row and text view
			// instead of new ones per row.
			row.setLayoutParams(tableParams);
			row.setBackgroundResource(R.drawable.table_row_selector);
			TextView tv = new TextView(this);
			tv.setBackgroundResource(R.drawable.tactic_row_text_view_selector);
			tv.setLayoutParams(rowParams);
			tv.setGravity(Gravity.CENTER);
			tv.setMinHeight((int) getResources().getDimension(R.dimen.tactic_row_min_height));
			tv.setText(text);
			row.addView(tv);
			row.setOnClickListener(new MultiActionClickListener(this, 0, tv));
			row.setOnTouchListener(new ViewTouchListener(8, this));
			// Exact string match with the stored tactic; if nothing matches, no row is tinted and
			// selectedRow stays null.
			if (Manager.getInstance().getTeam().getTactic().equals(text)) {
				GameHelper.applyDefaultTint(row);
				selectedRow = row;
			}
			tacticTable.addView(row);
		}
		showFormation(Manager.getInstance().getTeam().getTactic());
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			comingFromMatchScreen = extras.getBoolean("comingFromMatchScreen");
			playersWithYellowCard = extras.getStringArrayList("playersWithYellowCard");
		}
	}

	@Override
	public final void onPause() {
		super.onPause();

		// Ads pause only when the screen goes to the background without a back press.
		if (AdManager.getInstance().enabled && !leavingActivity) {
			AdManager.getInstance().pause();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Mirrors the early return in onCreate, where no views were set up.
		if (restoringBackup) {
			return;
		}
		GameHelper.hideSystemUi(getWindow());
		leavingActivity = false;
		if (AdManager.getInstance().enabled) {
			AdManager.getInstance().resume(this);
		}
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Runs whenever focus is gained or lost, so the system bars are hidden again, for example
		// after a dialog closes.
		GameHelper.hideSystemUi(getWindow());
	}

	/**
	 * Hides every diagram first, so at most one is visible; "4-4-2" shows only formation4_4_2, and
	 * an unknown string leaves all hidden.
	 */
	public final void showFormation(String tacticString) {
		formation3_3_4.setVisibility(4);
		formation3_4_3.setVisibility(View.GONE);
		formation3_5_2.setVisibility(View.GONE);
		formation4_3_3.setVisibility(View.GONE);
		formation4_4_2.setVisibility(View.GONE);
		formation4_5_1.setVisibility(View.GONE);
		formation5_3_2.setVisibility(View.GONE);
		formation5_4_1.setVisibility(View.GONE);

		switch (tacticString) {
			case "3-3-4":
				formation3_3_4.setVisibility(View.VISIBLE);

				break;
			case "3-4-3":
				formation3_4_3.setVisibility(View.VISIBLE);

				break;
			case "3-5-2":
				formation3_5_2.setVisibility(View.VISIBLE);

				break;
			case "4-3-3":
				formation4_3_3.setVisibility(View.VISIBLE);

				break;
			case "4-4-2":
				formation4_4_2.setVisibility(View.VISIBLE);

				break;
			case "4-5-1":
				formation4_5_1.setVisibility(View.VISIBLE);

				break;
			case "5-3-2":
				formation5_3_2.setVisibility(View.VISIBLE);

				break;
			case "5-4-1":
				formation5_4_1.setVisibility(View.VISIBLE);

				break;
		}
	}
}
