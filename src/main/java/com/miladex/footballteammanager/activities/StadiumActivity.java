/*
 * Shows the team's stadium figures and lets the user size and start upgrades for four facilities:
 * capacity, parking, shops and WCs. onCreate binds the views and reads the Stadium from the
 * Manager singleton. For each facility it either locks the row into its upgrading state or picks a
 * default amount capped by that facility's maximum. The four update methods then turn the pending
 * amounts into a cost and a number of rounds. Dialog results reported to onDialogResult commit the
 * pending values to the Stadium. The finishing flag, set on back navigation and cleared on resume,
 * decides whether onPause pauses ads.
 */
package com.miladex.footballteammanager.activities;

import app.listeners.SafeManagerActivity;
import app.listeners.StadiumClickListener;
import app.ui.DialogResultListener;
import app.ui.MessageDialogFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.AutoRepeatTouchListener;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;
import com.miladex.footballteammanager.model.teams.Stadium;

import services.AdManager;
import services.AnalyticsTracker;

/**
 * Each facility has the same group of fields: views for amount, cost, rounds and rounds left, a
 * pair of adjust controls, an upgrade button, a progress bar, and the pending amount, cost and
 * rounds.
 */
public class StadiumActivity extends SafeManagerActivity implements DialogResultListener {

    /**
     * The team's stadium, read once in onCreate; every committed upgrade is added to this object.
     */
    public Stadium stadium;

    /**
     * Set just before back navigation and cleared in onResume, so onPause can tell leaving the
     * screen from an ordinary pause.
     */
    public boolean finishing;

    public TextView teamNameView, capacityView, parkingView, shopsView, wcsView, ticketPriceView;
    public TextView ticketPriceIncrease, ticketPriceDecrease;
    public TextView capacityDecrease, capacityIncrease;
    public TextView parkingDecrease, parkingIncrease;
    public TextView shopsDecrease, shopsIncrease;
    public TextView wcsIncreaseView, wcsDecreaseView;
    public TextView capacityCostView, capacityUpgradeView, capacityRoundsView, capacityRoundsLeftView;
    public TextView parkingAmountView, parkingCostView, parkingRoundsView, parkingRoundsLeftView;
    public TextView shopsAmountView, shopsCostView, shopsRoundsView, shopsRoundsLeftView;
    public TextView wcsAmountView, wcsCostView, wcsRoundsView, wcsRoundsLeftView;
    public ImageButton capacityUpgradeButton, parkingUpgradeButton, shopsUpgradeButton, wcsUpgradeButton;
    public ProgressBar capacityProgress, parkingProgress, shopsProgress, wcsProgress;
    public ImageView stadiumImage;
    /**
     * Pending upgrade sizes, changed through the listeners and turned into cost and rounds by the
     * update methods; a value of 0 means the facility is already at or above its maximum.
     */
    public int capacityAmount, parkingAmount, shopsAmount, wcsAmount;
    /**
     * Costs in millions of euros, derived from the amounts by the update methods and passed
     * unchanged to the Stadium on commit.
     */
    public float capacityCost, parkingCost, shopsCost, wcsCost;
    /**
     * Build time in rounds; the update methods never leave these below 1.
     */
    public int capacityRounds, parkingRounds, shopsRounds, wcsRounds;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // While a backup is being restored, only a loading layout is shown and no view is looked
        // up, so every view field stays null; onResume checks the same flag before touching
        // anything.
        if(restoringBackup){
            setContentView(GameHelper.createLoadingLayout(this));
            return;
        }

        setContentView(R.layout.activity_stadium);

        teamNameView = (TextView)findViewById(R.id.teamName);
        capacityView = (TextView)findViewById(R.id.capacity);
        parkingView = (TextView)findViewById(R.id.parking);
        shopsView = (TextView)findViewById(R.id.shops);
        wcsView = (TextView)findViewById(R.id.wcs);
        ticketPriceView = (TextView)findViewById(R.id.ticketPriceText);
        ticketPriceIncrease = (TextView)findViewById(R.id.ticketPriceIncrease);
        ticketPriceDecrease = (TextView)findViewById(R.id.ticketPriceDecrease);
        stadiumImage = (ImageView)findViewById(R.id.stadium);
        capacityProgress = (ProgressBar) findViewById(R.id.capacityProgress);
        capacityUpgradeView = (TextView)findViewById(R.id.capacityUpgrade);
        capacityCostView = (TextView)findViewById(R.id.capacityCost);
        capacityRoundsView = (TextView)findViewById(R.id.capacityRounds);
        capacityRoundsLeftView = (TextView)findViewById(R.id.capacityRoundsLeft);
        capacityDecrease = (TextView)findViewById(R.id.capacityDecrease);
        capacityIncrease = (TextView)findViewById(R.id.capacityIncrease);
        capacityUpgradeButton = (ImageButton)findViewById(R.id.capacityUpgrading);
        parkingProgress = (ProgressBar) findViewById(R.id.parkingProgress);
        parkingAmountView = (TextView)findViewById(R.id.parkingUpgrade);
        parkingCostView = (TextView)findViewById(R.id.parkingCost);
        parkingRoundsView = (TextView)findViewById(R.id.parkingRounds);
        parkingRoundsLeftView = (TextView)findViewById(R.id.parkingRoundsLeft);
        parkingDecrease = (TextView)findViewById(R.id.parkingDecrease);
        parkingIncrease = (TextView)findViewById(R.id.parkingIncrease);
        parkingUpgradeButton = (ImageButton)findViewById(R.id.parkingUpgrading);
        shopsProgress = (ProgressBar) findViewById(R.id.shopsProgress);
        shopsAmountView = (TextView)findViewById(R.id.shopsUpgrade);
        shopsCostView = (TextView)findViewById(R.id.shopsCost);
        shopsRoundsView = (TextView)findViewById(R.id.shopsRounds);
        shopsRoundsLeftView = (TextView)findViewById(R.id.shopsRoundsLeft);
        shopsDecrease = (TextView)findViewById(R.id.shopsDecrease);
        shopsIncrease = (TextView)findViewById(R.id.shopsIncrease);
        shopsUpgradeButton = (ImageButton)findViewById(R.id.shopsUpgrading);
        wcsProgress = (ProgressBar) findViewById(R.id.wcsProgress);
        wcsAmountView = (TextView)findViewById(R.id.wcsUpgrade);
        wcsCostView = (TextView)findViewById(R.id.wcsCost);
        wcsRoundsView = (TextView)findViewById(R.id.wcsRounds);
        wcsRoundsLeftView = (TextView)findViewById(R.id.wcsRoundsLeft);
        wcsDecreaseView = (TextView)findViewById(R.id.wcsDecrease);
        wcsIncreaseView = (TextView)findViewById(R.id.wcsIncrease);
        wcsUpgradeButton = (ImageButton)findViewById(R.id.wcsUpgrading);

        stadium = Manager.getInstance().getTeam().getStadium();

        // Every listener gets this activity and a distinct integer code. The adjust controls wrap
        // their StadiumClickListener in an AutoRepeatTouchListener, while the upgrade buttons and
        // back use plain click listeners.
        findViewById(R.id.back).setOnClickListener(new StadiumClickListener(this, 6));
        teamNameView.setText(getString(R.string.stadiumTitle, Manager.getInstance().getTeam().getName()));
        capacityView.setText("" + stadium.getCapacity());
        parkingView.setText("" + stadium.getParking());
        shopsView.setText("" + stadium.getShops());
        wcsView.setText("" + stadium.getWcs());
        // Appends a space and the euro sign to the price.
        ticketPriceView.setText(stadium.getTicketPrice() + " \u20ac");
        stadiumImage.setImageResource(stadium.getImage());
        ticketPriceIncrease.setOnTouchListener(new AutoRepeatTouchListener(200, 50, 50, new StadiumClickListener(this, 7)));
        ticketPriceDecrease.setOnTouchListener(new AutoRepeatTouchListener(200, 50, 50, new StadiumClickListener(this, 8)));
        capacityIncrease.setOnTouchListener(new AutoRepeatTouchListener(200, 5, 5, new StadiumClickListener(this, 9)));
        capacityDecrease.setOnTouchListener(new AutoRepeatTouchListener(200, 5, 5, new StadiumClickListener(this, 10)));
        capacityUpgradeButton.setOnClickListener(new StadiumClickListener(this, 11));
        parkingIncrease.setOnTouchListener(new AutoRepeatTouchListener(200, 50, 50, new StadiumClickListener(this, 12)));
        parkingDecrease.setOnTouchListener(new AutoRepeatTouchListener(200, 50, 50, new StadiumClickListener(this, 13)));
        parkingUpgradeButton.setOnClickListener(new StadiumClickListener(this, 14));
        shopsIncrease.setOnTouchListener(new AutoRepeatTouchListener(200, 50, 50, new StadiumClickListener(this, 0)));
        shopsDecrease.setOnTouchListener(new AutoRepeatTouchListener(200, 50, 50, new StadiumClickListener(this, 1)));
        shopsUpgradeButton.setOnClickListener(new StadiumClickListener(this, 2));
        wcsIncreaseView.setOnTouchListener(new AutoRepeatTouchListener(200, 50, 50, new StadiumClickListener(this, 3)));
        wcsDecreaseView.setOnTouchListener(new AutoRepeatTouchListener(200, 50, 50, new StadiumClickListener(this, 4)));
        wcsUpgradeButton.setOnClickListener(new StadiumClickListener(this, 5));

        // An upgrade already in progress locks the row, and the amount shown is the one being
        // built. The rounds-left text is set after showCapacityUpgrading because that method
        // writes capacityRounds, which is still 0 here since updateCapacity has not run yet.
        if(stadium.getUpgradeCapacityRoundsLeft() > 0){
            showCapacityUpgrading();
            capacityAmount = stadium.getUpgradeCapacityAmount();
            capacityRoundsLeftView.setText("" + stadium.getUpgradeCapacityRoundsLeft());
        }
        else{
            // Default step is 5000 seats, capped so the total never passes 150000. For example, a
            // capacity of 147000 gives possibleAmount 3000, so capacityAmount is 3000. At 150000
            // it is 0.
            int possibleAmount = 150000 - stadium.getCapacity();

            if(possibleAmount > 5000)
                capacityAmount = 5000;
            else
                capacityAmount = possibleAmount;
        }

        if(stadium.getUpgradeParkingRoundsLeft() > 0){
            showParkingUpgrading();
            parkingAmount = stadium.getUpgradeParkingAmount();
            parkingRoundsLeftView.setText("" + stadium.getUpgradeParkingRoundsLeft());
        }
        else{
            // Parking defaults to a step of 1000, capped at a total of 20000; for example, 19500
            // gives 500.
            int possibleAmount = 20000 - stadium.getParking();

            if(possibleAmount > 1000)
                parkingAmount = 1000;
            else
                parkingAmount = possibleAmount;
        }

        if(stadium.getUpgradeShopsRoundsLeft() > 0){
            showShopsUpgrading();
            shopsAmount = stadium.getUpgradeShopsAmount();
            shopsRoundsLeftView.setText("" + stadium.getUpgradeShopsRoundsLeft());
        }
        else{
            // Shops go one at a time up to 50; at 50 the amount becomes 0.
            int possibleAmount = 50 - stadium.getShops();

            if(possibleAmount > 1)
                shopsAmount = 1;
            else
                shopsAmount = possibleAmount;
        }

        if(stadium.getUpgradeWcsRoundsLeft() > 0){
            showWcsUpgrading();
            wcsAmount = stadium.getUpgradeWcsAmount();
            wcsRoundsLeftView.setText("" + stadium.getUpgradeWcsRoundsLeft());
        }
        else{
            // WCs default to 5 at a time, capped at 100; for example, 97 gives 3.
            int possibleAmount = 100 - stadium.getWcs();

            if(possibleAmount > 5)
                wcsAmount = 5;
            else
                wcsAmount = possibleAmount;
        }

        // These must run after the amounts above are set, since they derive cost and rounds from
        // them and may disable a maxed-out upgrade button.
        updateCapacity();
        updateParking();
        updateShops();
        updateWcs();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if(restoringBackup)
            return;

        GameHelper.getInstance().hideSystemUi(getWindow());

        // Cleared here so that a later pause while still on this screen pauses ads again.
        finishing = false;

        if(AdManager.getInstance().enabled)
            AdManager.getInstance().resume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Not paused when the activity is left through back navigation
        if(AdManager.getInstance().enabled && !finishing)
            AdManager.getInstance().pause();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        GameHelper.getInstance().hideSystemUi(getWindow());
    }

    @Override
    public final void onBackPressed() {
        // Must be set before super, because the back navigation triggers onPause, which reads the
        // flag.
        finishing = true;
        super.onBackPressed();
    }

    /**
     * Recomputes capacity cost and rounds from capacityAmount and refreshes the three labels. For
     * example, 5000 seats gives 50 hundreds and a cost of 50 * 0.2 = 10.0 M€, while 150 seats
     * counts as one hundred and costs 0.2.
     */
    public final void updateCapacity(){
        // Integer division: cost and rounds grow per full hundred seats
        capacityCost = capacityAmount/100 * 0.2f;
        capacityCost = GameHelper.getInstance().roundTo(capacityCost, 1);

        // For 5000 seats, (int)(50 * 0.24f) gives 12 rounds. For 150 seats the product truncates
        // to 0, and the clamp below raises it to 1.
        capacityRounds = (int)(capacityAmount/100 * 0.24f);

        if(capacityRounds < 1)
            capacityRounds = 1;

        capacityUpgradeView.setText("" + capacityAmount);
        capacityCostView.setText(capacityCost + " M\u20ac");
        capacityRoundsView.setText("" + capacityRounds);

        // The button is only ever disabled here, never re-enabled; the check uses the stadium's
        // current capacity, not the pending amount.
        if(stadium.getCapacity() >= 150000){
            capacityUpgradeButton.setEnabled(false);
            capacityUpgradeButton.setAlpha(0.4f);
        }
    }

    /**
     * The parking amount is also divided as an integer, so only full hundreds count. For example,
     * 1000 spaces gives 10 * 0.5 = 5.0 M€.
     */
    public final void updateParking(){
        parkingCost = parkingAmount/100 * 0.5f;
        parkingCost = GameHelper.getInstance().roundTo(parkingCost, 1);

        // For 1000 spaces, 10 * 1.2 gives 12 rounds; anything under 100 truncates to 0 and is
        // raised to 1.
        parkingRounds = (int)((parkingAmount/100 * 1.2));

        if(parkingRounds < 1)
            parkingRounds = 1;

        parkingAmountView.setText("" + parkingAmount);
        parkingCostView.setText(parkingCost + " M\u20ac");
        parkingRoundsView.setText("" + parkingRounds);

        if(stadium.getParking() >= 20000){
            parkingUpgradeButton.setEnabled(false);
            parkingUpgradeButton.setAlpha(0.4f);
        }
    }

    /**
     * Shops are priced per unit without division. For example, 1 shop costs 0.2 M€ and takes
     * (int)2.5 = 2 rounds.
     */
    public final void updateShops(){
        shopsCost = (shopsAmount) * 0.2f;
        shopsCost = GameHelper.getInstance().roundTo(shopsCost, 1);

        shopsRounds = (int)((shopsAmount) * 2.5);

        if(shopsRounds < 1)
            shopsRounds = 1;

        shopsAmountView.setText("" + shopsAmount);
        shopsCostView.setText(shopsCost + " M\u20ac");
        shopsRoundsView.setText("" + shopsRounds);

        if(stadium.getShops() >= 50){
            shopsUpgradeButton.setEnabled(false);
            shopsUpgradeButton.setAlpha(0.4f);
        }
    }

    /**
     * WCs are priced per unit. For example, 5 WCs cost 0.5 M€ and take (int)7.5 = 7 rounds.
     */
    public final void updateWcs(){
        wcsCost = (wcsAmount) * 0.1f;
        wcsCost = GameHelper.getInstance().roundTo(wcsCost, 1);

        wcsRounds = (int)((wcsAmount) * 1.5);

        if(wcsRounds < 1)
            wcsRounds = 1;

        wcsAmountView.setText("" + wcsAmount);
        wcsCostView.setText(wcsCost + " M\u20ac");
        wcsRoundsView.setText("" + wcsRounds);

        if(stadium.getWcs() >= 100){
            wcsUpgradeButton.setEnabled(false);
            wcsUpgradeButton.setAlpha(0.4f);
        }
    }

    /**
     * Puts the capacity row into its upgrading state: the adjust controls are dimmed and disabled,
     * the upgrade button is replaced by the progress bar, and the rounds left start at the
     * computed capacityRounds.
     */
    public final void showCapacityUpgrading(){
        capacityDecrease.setEnabled(false);
        capacityDecrease.setAlpha(0.4f);
        capacityIncrease.setEnabled(false);
        capacityIncrease.setAlpha(0.4f);
        capacityRoundsLeftView.setText("" + capacityRounds);
        capacityProgress.setVisibility(View.VISIBLE);
        capacityUpgradeButton.setVisibility(View.GONE);
    }

    /**
     * Same upgrading state for the parking row.
     */
    public final void showParkingUpgrading(){
        parkingDecrease.setEnabled(false);
        parkingDecrease.setAlpha(0.4f);
        parkingIncrease.setEnabled(false);
        parkingIncrease.setAlpha(0.4f);
        parkingRoundsLeftView.setText("" + parkingRounds);
        parkingProgress.setVisibility(View.VISIBLE);
        parkingUpgradeButton.setVisibility(View.GONE);
    }

    /**
     * Same upgrading state for the shops row.
     */
    public final void showShopsUpgrading(){
        shopsDecrease.setEnabled(false);
        shopsDecrease.setAlpha(0.4f);
        shopsIncrease.setEnabled(false);
        shopsIncrease.setAlpha(0.4f);
        shopsRoundsLeftView.setText("" + shopsRounds);
        shopsProgress.setVisibility(View.VISIBLE);
        shopsUpgradeButton.setVisibility(View.GONE);
    }

    /**
     * Same upgrading state for the WCs row.
     */
    public final void showWcsUpgrading(){
        wcsDecreaseView.setEnabled(false);
        wcsDecreaseView.setAlpha(0.4f);
        wcsIncreaseView.setEnabled(false);
        wcsIncreaseView.setAlpha(0.4f);
        wcsRoundsLeftView.setText("" + wcsRounds);
        wcsProgress.setVisibility(View.VISIBLE);
        wcsUpgradeButton.setVisibility(View.GONE);
    }

    /**
     * Shows a confirmation dialog whose message is formatted with the given cost and rounds; the
     * code travels with the dialog so the result can be matched to a facility.
     */
    public final void showUpgradeDialog(int code, float cost, int rounds){
        FragmentManager fm = getSupportFragmentManager();
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(code, getString(R.string.upgrade_stadium_message, cost, rounds));
            dialog.show(fm, "activity_stadium");
    }

    /**
     * Codes 0 to 3 commit the pending capacity, parking, shops or WCs values to the stadium and
     * lock that row. Any other code commits nothing.
     */
    @Override
    public final void onDialogResult(int code) {
        switch (code){
            case 0:
                stadium.addCapacityUpgrade(capacityAmount, capacityCost, capacityRounds);
                showCapacityUpgrading();
                break;
            case 1:
                stadium.addParkingUpgrade(parkingAmount, parkingCost, parkingRounds);
                showParkingUpgrading();
                break;
            case 2:
                stadium.addShopsUpgrade(shopsAmount, shopsCost, shopsRounds);
                showShopsUpgrading();
                break;
            case 3:
                stadium.addWCsUpgrade(wcsAmount, wcsCost, wcsRounds);
                showWcsUpgrading();
                break;
        }

        // Runs for every code, including codes that match no case.
        AnalyticsTracker.getInstance().playSound(this, 2);
    }
}
