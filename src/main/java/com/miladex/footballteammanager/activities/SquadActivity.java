/*
 * Shows the manager's squad as a sortable table with team totals. Unless a backup is being
 * restored, onCreate inflates the layout, caches cell layout params from the header cells, gives
 * each header and button a SquadClickListener code, and sets the default sort (position,
 * ascending) before calling refreshPlayers. refreshPlayers writes the level mean, salary sum and
 * value sum, picks a sorted player list from the first true sort flag, and rebuilds every row
 * below the header. Each row holds the kit number, name, transferable or loanable status,
 * position, contract years, value, salary, age, level and a level bar. Rows get touch and click
 * listeners, and fragment results keyed "playerFired" and "updateListNecessary" go to
 * SquadResultListener.
 */
package com.miladex.footballteammanager.activities;

import app.listeners.SquadClickListener;
import app.listeners.SquadResultListener;
import app.listeners.PlayerRowClickListener;
import app.listeners.ViewTouchListener;
import app.listeners.SafeManagerActivity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.miladex.footballteammanager.model.teams.Player;

import androidx.appcompat.view.ContextThemeWrapper;

import services.AdManager;

import java.util.ArrayList;

public class SquadActivity extends SafeManagerActivity
{
	/** Fields */

	// State
	public boolean backPressed;

	public boolean ascending;
	/**
	 * refreshPlayers tests these in declared order and the first true flag wins, so switching the
	 * sort means clearing the other flags.
	 */
	public boolean sortByNumber, sortByName, sortByTransferable, sortByPosition, sortByContractYears, sortByValue, sortBySalary, sortByAge, sortByLevel;

	// Views
	public TableLayout playersTable;
	public TableLayout.LayoutParams rowLayoutParams;
	/**
	 * numberCellParams is built in code; the other params come from the header cells in the
	 * layout.
	 */
	public TableRow.LayoutParams nameCellParams, positionCellParams, valueCellParams, ageCellParams, levelCellParams, numberCellParams;

	public TextView averageLevel, salarySum, valueSum;

	// Logic
	public Handler handler;

	// Lifecycle
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Returning here leaves the table and total fields null; onResume checks the same flag.
		if (restoringBackup)
		{
			setContentView(GameHelper.createLoadingLayout(this));
			return;
		}

		setContentView(R.layout.activity_squad);
		initViews();
		bindViews();
		initDefaults();
		refreshPlayers();
	}
	
	private void initViews()
	{
		playersTable = findViewById(R.id.listTable);
		rowLayoutParams = (TableLayout.LayoutParams) findViewById(R.id.template_row).getLayoutParams();
		nameCellParams = (TableRow.LayoutParams) findViewById(R.id.tableCell_name).getLayoutParams();
		positionCellParams = (TableRow.LayoutParams) findViewById(R.id.tableCell_position).getLayoutParams();
		valueCellParams = (TableRow.LayoutParams) findViewById(R.id.tableCell_value).getLayoutParams();
		ageCellParams = (TableRow.LayoutParams) findViewById(R.id.tableCell_age).getLayoutParams();
		levelCellParams = (TableRow.LayoutParams) findViewById(R.id.tableCell_levelBar).getLayoutParams();

		averageLevel = findViewById(R.id.averageLevel);
		salarySum = findViewById(R.id.salarySum);
		valueSum = findViewById(R.id.valueSum);
	}

	private void bindViews()
	{
		View numberHeader = findViewById(R.id.tableCell_kitNumber);
		View nameHeader = findViewById(R.id.tableCell_name);
		View transferableHeader = findViewById(R.id.tableCell_transferable);
		View positionHeader = findViewById(R.id.tableCell_position);
		View yearsHeader = findViewById(R.id.tableCell_years);
		View valueHeader = findViewById(R.id.tableCell_value);
		View salaryHeader = findViewById(R.id.tableCell_salary);
		View levelHeader = findViewById(R.id.tableCell_level);
		View ageHeader = findViewById(R.id.tableCell_age);

		findViewById(R.id.lineupButton).setOnClickListener(new SquadClickListener(this, 3));
		findViewById(R.id.formationsButton).setOnClickListener(new SquadClickListener(this, 4));
		findViewById(R.id.backImageButton).setOnClickListener(new SquadClickListener(this, 5));
		numberHeader.setOnClickListener(new SquadClickListener(this, 6));
		nameHeader.setOnClickListener(new SquadClickListener(this, 7));
		transferableHeader.setOnClickListener(new SquadClickListener(this, 8));
		positionHeader.setOnClickListener(new SquadClickListener(this, 9));
		yearsHeader.setOnClickListener(new SquadClickListener(this, 10));
		valueHeader.setOnClickListener(new SquadClickListener(this, 11));
		salaryHeader.setOnClickListener(new SquadClickListener(this, 0));
		levelHeader.setOnClickListener(new SquadClickListener(this, 1));
		ageHeader.setOnClickListener(new SquadClickListener(this, 2));
	}

	private void initDefaults()
	{
		// A width of 0 with weight 0.04 gives the cell 4% of the row's total weight. The same
		// object is shared by the kit-number cells and the status cells.
		numberCellParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
		numberCellParams.weight = 0.04f;
		numberCellParams.gravity = Gravity.CENTER;
		handler = new Handler();
		sortByPosition = true;
		// The sort flags are only set here and elsewhere, so they keep their values across later
		// refreshPlayers calls.
		ascending = true;
	}
	
	// Overrides
	
	@Override
	public final void onBackPressed()
	{
		backPressed = true;
		super.onBackPressed();
	}
	
	@Override
	public final void onPause()
	{
		super.onPause();

		if (AdManager.getInstance().enabled && !backPressed)
		{
			AdManager.getInstance().pause();
		}
	}
	
	@Override
	public final void onResume()
	{
		super.onResume();

		if (restoringBackup)
		{
			return;
		}

		GameHelper.getInstance().hideSystemUi(getWindow());
		backPressed = false;

		if (AdManager.getInstance().enabled)
		{
			AdManager.getInstance().resume(this);
		}
	}
	
	@Override
	public final void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		GameHelper.getInstance().hideSystemUi(getWindow());
	}

	// Logic
	
	public final void refreshPlayers()
	{
		// The totals are refreshed on every call, so they follow any change to the squad before
		// the rows are rebuilt.
		averageLevel.setText(Manager.getInstance().getTeam().getAllPlayersLevelMean() + "");
		salarySum.setText(Manager.getInstance().getTeam().getAllPlayersSalarySum() + " M\u20ac");
		valueSum.setText(Manager.getInstance().getTeam().getAllPlayersValueSum() + " M\u20ac");

		ArrayList<Player> playersList =
		(
			sortByNumber ? Manager.getInstance().getTeam().getPlayersOrderedByNumber(ascending) :
			sortByName ? Manager.getInstance().getTeam().getPlayersOrderedByName(ascending) :
			sortByTransferable ? Manager.getInstance().getTeam().getPlayersOrderedByTransferable(ascending) :
			sortByPosition ? Manager.getInstance().getTeam().getPlayersOrderedByPosition(ascending) :
			sortByContractYears ? Manager.getInstance().getTeam().getPlayersOrderedByYearsOfContract(ascending) :
			sortByValue ? Manager.getInstance().getTeam().getPlayersOrderedByValue(ascending) :
			sortBySalary ? Manager.getInstance().getTeam().getPlayersOrderedBySalary(ascending) :
			sortByAge ? Manager.getInstance().getTeam().getPlayersOrderedByAge(ascending) :
			sortByLevel ? Manager.getInstance().getTeam().getPlayersOrderedByLevel(ascending) :
			null
		);

		// Keeps the header row at index 0 and discards all previously built player rows.
		playersTable.removeViews(1, playersTable.getChildCount() - 1);

		for (int i = 0; i < playersList.size(); i++)
		{
			// Add row
			TableRow tr = new TableRow(this);
			tr.setLayoutParams(rowLayoutParams);
			tr.setBackgroundResource(R.drawable.table_bg_grey);

			// Index map: 0 name, 1 position, 2 contract years, 3 value, 4 salary, 5 age, 6 base
			// level. The branches below pick layout and colour by these indices.
			String[] values =
			{
				playersList.get(i).getName(),
				playersList.get(i).getPositionInString(this) + "",
				playersList.get(i).getYearsOfContractFormatted() + "",
				playersList.get(i).getValue() + " M\u20ac",
				playersList.get(i).getSalary() + " M\u20ac",
				playersList.get(i).getAge() + "",
				playersList.get(i).getBaseLevel() + ""
			};

			// Add kit number cell
			TextView tv = new TextView(this);
			tv.setBackgroundResource(R.drawable.table_bg_transparent);
			tv.setLayoutParams(numberCellParams);
			tv.setBackgroundResource(R.drawable.table_bg_transparent);
			tv.setGravity(Gravity.CENTER);
			tv.setMinHeight((int) getResources().getDimension(R.dimen.text_size_default));
			tv.setText(playersList.get(i).getNumber() + "");
			tv.setMaxLines(1);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
			{
				tv.setIncludeFontPadding(false);
			}
			tr.addView(tv);

			for (int j = 0; j < values.length; j++)
			{
				// Add stat cell
				tv = new TextView(this);
				tv.setBackgroundResource(R.drawable.table_bg_transparent);
				tv.setMaxLines(1);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
				{
					tv.setIncludeFontPadding(false);
				}

				// Column widths come from the index: name uses the name params, 3 and 4 the value
				// params, 5 and 6 the age params, and 1 and 2 the position params.
				if (j == 0)
				{
					tv.setLayoutParams(nameCellParams);
					tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					tv.setPadding((int) getResources().getDimension(R.dimen.default_padding), 0, (int) getResources().getDimension(R.dimen.space), 0);
					tv.setEllipsize(TextUtils.TruncateAt.END);
				}
				else if (j == 3 || j == 4)
				{
					tv.setLayoutParams(valueCellParams);
					tv.setGravity(Gravity.CENTER);
				}
				else if (j == 5 || j == 6)
				{
					tv.setLayoutParams(ageCellParams);
					tv.setGravity(Gravity.CENTER);
				}
				else
				{
					tv.setLayoutParams(positionCellParams);
					tv.setGravity(Gravity.CENTER);
				}

				// Position codes 0 to 3 select the goalkeeper, defender, midfielder and forward
				// backgrounds; any other code keeps the transparent one.
				if (j == 1)
				{
					switch (playersList.get(i).getPosition())
					{
						case 0:
							tv.setBackgroundResource(R.drawable.table_bg_gk);
							break;
						case 1:
							tv.setBackgroundResource(R.drawable.table_bg_def);
							break;
						case 2:
							tv.setBackgroundResource(R.drawable.table_bg_mid);
							break;
						case 3:
							tv.setBackgroundResource(R.drawable.table_bg_fwd);
							break;
					}
				}
				// Only the text before the first "/" is compared. For example, "1/3" is
				// highlighted and "2/3" is not, while a value with no slash is compared whole, so
				// "1" also matches.
				if (j == 2 && values[2].split("/")[0].equals("1"))
				{
					tv.setBackgroundResource(R.drawable.table_bg_expire);
				}

				tv.setMinHeight((int) getResources().getDimension(R.dimen.text_size_default));
				tv.setText(values[j]);
				tr.addView(tv);

				// Inserting the status cell right after the name gives the order kit number, name,
				// status, position, and so on, which matches the header columns.
				if (j == 0)
				{
					// Add player state cell (transferable or loanable)
					tv = new TextView(this);
					tv.setBackgroundResource(R.drawable.table_bg_transparent);
					tv.setLayoutParams(numberCellParams);

					// A player who is both transferable and loanable shows only the transferable
					// badge.
					if (playersList.get(i).isTransferable())
					{
						tv.setBackgroundResource(R.drawable.status_ico_transfe);
						tv.setText(R.string.generic_transferable);
					}
					else if (playersList.get(i).isLoanable())
					{
						tv.setBackgroundResource(R.drawable.status_ico_loanabl);
						tv.setText(R.string.generic_loanable);
					}
					else
					{
						tv.setText("");
					}

					tv.setGravity(Gravity.CENTER);
					tv.setMinHeight((int) getResources().getDimension(R.dimen.text_size_default));
					tr.addView(tv);
				}
			}

			// The theme wrapper styles the bar with MyProgressBar. Progress is the base level on
			// the bar's scale, which defaults to 0 to 100.
			ProgressBar pb = new ProgressBar(new ContextThemeWrapper(this, R.style.MyProgressBar), null, 0);
			pb.setBackgroundResource(R.drawable.table_bg_transparent);
			pb.setLayoutParams(levelCellParams);
			pb.setMinimumHeight((int) getResources().getDimension(R.dimen.text_size_default));
			pb.setProgress(playersList.get(i).getBaseLevel());
			pb.setPadding((int) getResources().getDimension(R.dimen.space), 0, (int) getResources().getDimension(R.dimen.space), 0);
			tr.addView(pb);

			tr.setOnTouchListener(new ViewTouchListener(6, this));
			// The listener gets the row index together with the same list, so the index points to
			// this row's player in the current sort order.
			tr.setOnClickListener(new PlayerRowClickListener(i, 5, this, playersList));

			playersTable.addView(tr);
			// These registrations sit inside the loop, so each row registers again and the newest
			// listener replaces the older one for that key; an empty squad registers none.
			getSupportFragmentManager().setFragmentResultListener("playerFired", this, new SquadResultListener(this, 0));
			getSupportFragmentManager().setFragmentResultListener("updateListNecessary", this, new SquadResultListener(this, 1));
		}
	}
}
