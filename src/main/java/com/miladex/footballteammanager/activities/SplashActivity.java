/*
 * Shows a launch splash: it initializes the preference store, analytics and ads, then fades a
 * centered logo (70% of screen width) in, holds it, and fades it out. The AnimatorSet is kept in a
 * field so the lifecycle methods can pause, resume or cancel it. SplashAnimatorListener receives
 * the set's events, and a DelayedRunnable with code 16 is posted 1200 ms after creation.
 */
package com.miladex.footballteammanager.activities;

import storage.PreferenceStore;

import app.listeners.SplashAnimatorListener;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;

import services.AnalyticsTracker;
import services.AdManager;

import tasks.DelayedRunnable;

public class SplashActivity extends Activity
{
	public AnimatorSet set;

	@Override
	public final void onBackPressed()
	{
		super.onBackPressed();
		// Cancelling stops the fade sequence so it does not keep animating after the screen is
		// left.
		this.set.cancel();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Volume keys on this screen adjust the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// These services are set up here, before other code uses them.
		PreferenceStore.getInstance().init(this);
		AnalyticsTracker.getInstance().init(this);
		AdManager.getInstance().init(this);

		int windowWidth = GameHelper.getInstance().getScreenWidth(this);
		ImageView img = new ImageView(getApplicationContext());
		// The width is truncated to int; for example, a 1080 px screen gives a 756 px logo.
		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams((int) ((double) windowWidth * 0.7d), RelativeLayout.LayoutParams.WRAP_CONTENT);

		img.setLayoutParams(rlParams);
		img.setImageResource(R.drawable.logo);
		// Starts invisible, so nothing shows during the 1000 ms start delay before the fade-in.
		img.setAlpha(0f);

		LinearLayout mainLayout = new LinearLayout(this);
		RelativeLayout.LayoutParams rlParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		mainLayout.addView(img);
		mainLayout.setLayoutParams(rlParams2);
		mainLayout.setGravity(Gravity.CENTER);

		setContentView(mainLayout);

		this.set = new AnimatorSet();

		ObjectAnimator alpha0to1 = ObjectAnimator.ofFloat(img, "alpha", new float[]{0f, 1f});
		alpha0to1.setDuration(1750);
		alpha0to1.setInterpolator(new AccelerateInterpolator());

		// Animating from 1 to 1 holds the logo fully visible for 2000 ms between the two fades.
		ObjectAnimator alpha1to1 = ObjectAnimator.ofFloat(img, "alpha", new float[]{1f, 1f});
		alpha1to1.setDuration(2000);

		// Fades past zero so the logo is fully gone before the animation ends
		ObjectAnimator alpha1to0 = ObjectAnimator.ofFloat(img, "alpha", new float[]{1f, -2f});
		alpha1to0.setDuration(2750);
		// With the accelerate curve, progress is t squared, so alpha = 1 - 3t², which reaches 0 at
		// t ≈ 0.577, about 1588 ms into the 2750 ms fade.
		alpha1to0.setInterpolator(new AccelerateInterpolator());

		this.set.addListener(new SplashAnimatorListener(this));

		this.set.setStartDelay(1000);
		// After the 1000 ms delay, the three parts run one after another: 1750 + 2000 + 2750 =
		// 6500 ms, about 7500 ms in all.
		this.set.playSequentially(alpha0to1, alpha1to1, alpha1to0);
		this.set.start();

		// Fires at 1200 ms, about 200 ms into the fade-in, whether or not the animation is paused.
		new Handler().postDelayed(new DelayedRunnable(16, this), 1200L);
	}

	@Override
	public final void onPause()
	{
		super.onPause();

		AnimatorSet animatorSet = this.set;
		// Pause only a running set, so onResume can resume exactly what was paused.
		if (animatorSet != null && animatorSet.isRunning())
		{
			this.set.pause();
		}
	}

	@Override
	public final void onResume()
	{
		super.onResume();

		Animator amin = this.set;
		if (amin != null && amin.isPaused())
		{
			this.set.resume();
		}

		GameHelper.getInstance().hideSystemUi(getWindow());
	}

}
