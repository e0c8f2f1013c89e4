/*
 * Shows the offers screen as tabs over a ViewPager filled by OffersPagerAdapter, with a back
 * button handled by ScreenActionClickListener. While the base class restores a backup, only a
 * loading layout is set, and both onCreate and onResume return early. The leavingScreen flag, set
 * by a back press and reset on resume, keeps onPause from pausing AdManager while leaving.
 */
package com.miladex.footballteammanager.activities;

import app.listeners.SafeManagerActivity;
import app.listeners.ScreenActionClickListener;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;

import adapters.OffersPagerAdapter;

import services.AdManager;

import android.view.ViewGroup;

public class OffersActivity extends SafeManagerActivity {

    public boolean leavingScreen;

    @Override
    public final void onBackPressed() {
        // Set before super.onBackPressed so the onPause that follows skips the AdManager pause.
        leavingScreen = true;
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the same restoringBackup guard as onResume. In this state only the loading layout
        // exists.
        if (restoringBackup) {
            setContentView(GameHelper.createLoadingLayout(this));
            return;
        } else {
            setContentView(2131492902);
        }

        findViewById(R.id.backButton).setOnClickListener(new ScreenActionClickListener(3, this));

        // The adapter gets the support fragment manager, and setupWithViewPager creates one tab
        // for each adapter page.
        OffersPagerAdapter adapter = new OffersPagerAdapter(this, getSupportFragmentManager());
        ViewPager vp = findViewById(R.id.view_pager);
        vp.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
        // The tab bar height is set to 10% of the screen height. For example, a 1920-pixel screen
        // gives 192 pixels, truncated to an int.
        params.height = (int) (GameHelper.getInstance().getScreenHeight(this) * 0.1f);
        tabLayout.setupWithViewPager(vp);
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (AdManager.getInstance().enabled && !leavingScreen)
            AdManager.getInstance().pause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (restoringBackup) {
            return;
        }

        GameHelper.getInstance().hideSystemUi(getWindow());

        // Reset so that a later pause, not caused by a back press, pauses AdManager again.
        leavingScreen = false;

        if (AdManager.getInstance().enabled)
            AdManager.getInstance().resume(this);

    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        GameHelper.getInstance().hideSystemUi(getWindow());
    }

}
