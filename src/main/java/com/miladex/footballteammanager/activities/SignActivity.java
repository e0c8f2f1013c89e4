/*
 * Runs the transfer-signing screen. onCreate inflates the layout, caches views and the template
 * row and cell layout params, and gives each control a SignClickListener with its own numeric
 * code. It then sets the default sort (by name, ascending) and loads a player list fragment into
 * bottomLayout with the manager's transferable players. showTeamsInLeagues and showTeams rebuild
 * the rows of listTable below its first row, tagging each row with its League or Team so row
 * listeners can read it back. showTeam and showPlayerList swap the fragment in bottomLayout,
 * handing data over through static fields set just before the fragment is created. While
 * restoringBackup is set, only a loading layout is shown and onResume stops early.
 */
package com.miladex.footballteammanager.activities;

import app.listeners.SignClickListener;
import app.listeners.SignTouchListener;
import app.listeners.SafeManagerActivity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ui.SignHost;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.competitions.League;
import com.miladex.footballteammanager.model.teams.Country;
import com.miladex.footballteammanager.model.teams.Player;
import com.miladex.footballteammanager.model.teams.Team;

import app.roster.PlayerListFragment;
import app.roster.PlayersTableFragment;

import services.AdManager;

import java.util.ArrayList;

public class SignActivity extends SafeManagerActivity implements SignHost
{
	/** Fields */

	// State
	public boolean backPressed;

	/**
	 * showTeams tests sortByName before sortByLevel, so sortByName decides when both are true.
	 */
	public boolean sortByLevel, sortByName;
	public boolean ascending;

	// Views
	public TableLayout listTable;
	/**
	 * Taken from the template views in the layout and passed as the same objects to every
	 * generated row and cell, so all rows match the header columns.
	 */
	public TableLayout.LayoutParams rowLayoutParams;
	public TableRow.LayoutParams nameCellParams, valueCellParams;

	public ScrollView teamsScroll;

	public TextView title;
	public TextView statusMessage;
	public TextView formattedMoney;
	public TextView nameHeader, levelHeader;

	public ImageButton sortButton;
	public ImageButton backButton;
	public Button signButton;
	public Button teamButton;
	public Button promiseButton;
	public Button randomButton;

	// Country browsing panels: the player list gives way to the chosen country's leagues
	public TextView headerText, teamName, infoName, infoText, countryNameText;
	public View playerListLayout, playerHeaderLayout, playerFiltersLayout, noPlayersLayout, leaguesLayout, countryLayout;
	public ImageView flagImage;

	// Logic
	public League league;
	public Country country;
	public Handler handler;
	public TableRow selectedRow;

	// Lifecycle
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Returning here leaves every view field null, which is why onResume also checks
		// restoringBackup before touching views.
		if (restoringBackup)
		{
			setContentView(GameHelper.createLoadingLayout(this));
			return;
		}

		setContentView(R.layout.activity_sign);
		initViews();
		bindViews();
		initDefaults();
		showPlayerList(Manager.getInstance().getTransferablePlayers());
	}
	
	private void initViews()
	{
		teamsScroll = findViewById(R.id.teamsScroll);
		listTable = findViewById(R.id.listTable);
		// The casts rely on template_row sitting in a TableLayout and the header cells sitting in
		// a TableRow; any other parent type throws ClassCastException here.
		rowLayoutParams = (TableLayout.LayoutParams) findViewById(R.id.template_row).getLayoutParams();
		nameCellParams = (TableRow.LayoutParams) findViewById(R.id.tableCell_name).getLayoutParams();
		valueCellParams = (TableRow.LayoutParams) findViewById(R.id.tableCell_averageLevel).getLayoutParams();

		title = findViewById(R.id.title);
		statusMessage = findViewById(R.id.teamsInPlayersPositions);
		formattedMoney = findViewById(R.id.money);

		sortButton = findViewById(R.id.sortLeftButton);
		backButton = findViewById(R.id.backImageButton);
		signButton = findViewById(R.id.signButton);
		teamButton = findViewById(R.id.player_squadButton);
		promiseButton = findViewById(R.id.promiseButton);
		randomButton = findViewById(R.id.randomButton);
		nameHeader = findViewById(R.id.tableCell_name);
		levelHeader = findViewById(R.id.tableCell_averageLevel);
		headerText = findViewById(R.id.headerText);
		teamName = findViewById(R.id.teamName);
		infoName = findViewById(R.id.infoName);
		infoText = findViewById(R.id.infoText);
		countryNameText = findViewById(R.id.countryNameText);
		playerListLayout = findViewById(R.id.playerListLayout);
		playerHeaderLayout = findViewById(R.id.playerHeaderLayout);
		playerFiltersLayout = findViewById(R.id.playerFiltersLayout);
		noPlayersLayout = findViewById(R.id.noPlayersLayout);
		leaguesLayout = findViewById(R.id.leaguesLayout);
		countryLayout = findViewById(R.id.countryLayout);
		flagImage = findViewById(R.id.flagImage);
	}

	private void bindViews()
	{
		// Each listener gets this activity and a code that selects its action. Codes 2 to 9 go to
		// fixed controls here, and codes 0 and 1 go to generated rows.
		findViewById(R.id.topLayout).setOnClickListener(new SignClickListener(this, 2));
		promiseButton.setOnClickListener(new SignClickListener(this, 4));
		teamButton.setOnClickListener(new SignClickListener(this, 3));
		randomButton.setOnClickListener(new SignClickListener(this, 5));
		signButton.setOnClickListener(new SignClickListener(this, 6));
		backButton.setOnClickListener(new SignClickListener(this, 7));
		nameHeader.setOnClickListener(new SignClickListener(this, 8));
		levelHeader.setOnClickListener(new SignClickListener(this, 9));
	}

	private void initDefaults()
	{
		sortByName = true;
		ascending = true;
		handler = new Handler();
	}
	
	// Overrides
	
	@Override
	public final void onBackPressed()
	{
		// Set before super so the onPause that follows finishing skips pausing ads; onResume sets
		// it back to false.
		backPressed = true;
		super.onBackPressed();
	}
	
	@Override
	public final void onPause()
	{
		super.onPause();

		// Ads are paused only when the screen is left some way other than the back button.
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

		// Called again from onWindowFocusChanged because regaining focus, for example after a
		// dialog, can bring the system bars back.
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
	
	public final void showTeamsInLeagues(ArrayList<League> leagues)
	{
		// Keeps child 0, the header row, and drops every generated row; when only the header is
		// present the count is 0 and nothing is removed.
		listTable.removeViews(1, listTable.getChildCount() - 1);

		for (int i = 0; i < leagues.size(); i++)
		{
			// Add row
			TableRow tr = new TableRow(this);
			tr.setLayoutParams(rowLayoutParams);
			tr.setBackgroundResource(R.drawable.table_bg_grey);
			// The League tag is how the row's click listener knows which league was tapped.
			tr.setTag(leagues.get(i));

			// Add name cell
			TextView tv = new TextView(this);
			tv.setBackgroundResource(R.drawable.table_bg_transparent);
			tv.setLayoutParams(nameCellParams);
			tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			// The left inset uses default_padding and the right inset uses space, so names don't
			// touch the next column.
			tv.setPadding((int) getResources().getDimension(R.dimen.default_padding), 0, (int) getResources().getDimension(R.dimen.space), 0);
			tv.setText(leagues.get(i).getName(this));
			tv.setMinHeight((int) getResources().getDimension(R.dimen.text_size_default));
			tv.setEllipsize(TextUtils.TruncateAt.END);
			tv.setMaxLines(1);
			// Font padding is turned off only below API 26 (O); newer versions keep the default.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
			{
				tv.setIncludeFontPadding(false);
			}
			tr.addView(tv);

			// Add average level cell
			tv = new TextView(this);
			tv.setBackgroundResource(R.drawable.table_bg_transparent);
			tv.setLayoutParams(valueCellParams);
			tv.setGravity(Gravity.CENTER);
			// League rows show "-" in the level column, which for teams holds their level mean.
			tv.setText("-");
			tv.setMinHeight((int) getResources().getDimension(R.dimen.text_size_default));
			tv.setMaxLines(1);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
			{
				tv.setIncludeFontPadding(false);
			}
			tr.addView(tv);

			// League rows use touch code 1 and click code 0, the reverse of team rows in
			// showTeams, so one listener class can tell the two row kinds apart.
			tr.setOnTouchListener(new SignTouchListener(this, 1));
			tr.setOnClickListener(new SignClickListener(this, 0));

			listTable.addView(tr);
		}
	}

	public final void showTeam(Team team)
	{
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		// A null team removes whatever fragment holds bottomLayout, shows the empty-list message
		// and restores the transparent table background.
		if (team == null)
		{
			Fragment playersTableFragment = getSupportFragmentManager().findFragmentById(R.id.bottomLayout);
			if (playersTableFragment != null)
			{
				ft.remove(playersTableFragment);
			}

			statusMessage.setText(R.string.signactivity_teamListEmpty);
			findViewById(R.id.bottomLayout).setBackgroundResource(R.drawable.table_bg_transparent);
		}
		else
		{
			// The background is cleared so the fragment's own table is not drawn over a table
			// frame.
			findViewById(R.id.bottomLayout).setBackground(null);

			// The team goes through a static field rather than fragment arguments, so it must be
			// assigned before this fragment is created.
			PlayersTableFragment.currentTeam = team;
			PlayersTableFragment playersTableFragment = new PlayersTableFragment();
			ft.replace(R.id.bottomLayout, playersTableFragment, null);
		}

		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// commit schedules the transaction; the swap happens later on the main thread, not before
		// this method returns.
		ft.commit();
	}

	/**
	 * Null clears the selection: the highlighted row loses its tint.
	 */
	public final void selectPlayer(Player player)
	{
		// Clears the previous row's tint and forgets it, so at most one tinted row is tracked.
		if (selectedRow != null)
		{
			GameHelper.clearBackgroundTint(selectedRow);
		}
		selectedRow = null;
	}

	public final void showPlayerList(ArrayList<Player> list)
	{
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		findViewById(R.id.bottomLayout).setBackground(null);

		// The list is handed over as a static field and is not copied here, so changes to it are
		// visible to the fragment.
		PlayerListFragment.playersSource = list;
		PlayerListFragment playerListFragment = new PlayerListFragment();
		ft.replace(R.id.bottomLayout, playerListFragment, null);

		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.commit();
	}

	public final void showTeams()
	{
		// The league field must be set before this call. For example, with sortByName false,
		// sortByLevel true and ascending false, teams come from getTeamsOrderedByLevel(false).
		ArrayList<Team> teams = sortByName ? league.getTeamsOrderedByName(ascending) : sortByLevel ? league.getTeamsOrderedByLevel(ascending) : null;

		listTable.removeViews(1, listTable.getChildCount() - 1);

		for (int i = 0; i < teams.size(); i++)
		{
			// Add row
			TableRow tr = new TableRow(this);
			tr.setLayoutParams(rowLayoutParams);
			tr.setTag(teams.get(i));

			// The comparison is by reference, so only the manager's own Team instance gets the red
			// row.
			if (teams.get(i) == Manager.getInstance().getTeam())
			{
				tr.setBackgroundResource(R.drawable.table_bg_red);
			}
			else
			{
				tr.setBackgroundResource(R.drawable.table_bg_grey);
			}

			// Add name cell
			TextView tv = new TextView(this);
			tv.setBackgroundResource(R.drawable.table_bg_transparent);
			tv.setLayoutParams(nameCellParams);
			tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			tv.setPadding((int) getResources().getDimension(R.dimen.default_padding), 0, (int) getResources().getDimension(R.dimen.space), 0);
			tv.setText(teams.get(i).getName());
			tv.setMinHeight((int) getResources().getDimension(R.dimen.text_size_default));
			tv.setEllipsize(TextUtils.TruncateAt.END);
			tv.setMaxLines(1);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
			{
				tv.setIncludeFontPadding(false);
			}
			tr.addView(tv);

			// Add average level cell
			tv = new TextView(this);
			tv.setBackgroundResource(R.drawable.table_bg_transparent);
			tv.setLayoutParams(valueCellParams);
			tv.setGravity(Gravity.CENTER);
			// Concatenating with "" turns the level mean into text for the cell.
			tv.setText(teams.get(i).getAllPlayersLevelMean() + "");
			tv.setMinHeight((int) getResources().getDimension(R.dimen.text_size_default));
			tv.setMaxLines(1);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
			{
				tv.setIncludeFontPadding(false);
			}
			tr.addView(tv);

			tr.setOnTouchListener(new SignTouchListener(this, 0));
			tr.setOnClickListener(new SignClickListener(this, 1));

			listTable.addView(tr);
		}
	}
}
