/*
 * Runs the start menu. It wires six buttons to MainClickListener by action code and either plays
 * an intro animation or shows the menu immediately, depending on the "intro" extra. It also routes
 * activity results to two fragment fields when they are set. onResume and onWindowFocusChanged
 * hide the system UI, and the AdManager calls are driven by the leavingScreen flag.
 */
package com.miladex.footballteammanager.activities;

import app.listeners.MainAnimatorListener;
import app.listeners.MainClickListener;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.ManagerSelectFragment;
import app.ui.SettingsFragment;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;

import androidx.appcompat.app.AppCompatActivity;

import services.AdManager;

public class MainActivity extends AppCompatActivity {

    public ConstraintLayout mainLayout;
    public ImageView logoImage;
    public ImageView splashImage;
    public ObjectAnimator logoAnimator;
    public ObjectAnimator splashAnimator;
    public ObjectAnimator mainLayoutAnimator;

    public boolean leavingScreen;

    /**
     * Both fragment fields may be null. onActivityResult forwards to each one only when it is set,
     * and it forwards to both when both are set.
     */
    public SettingsFragment resultHandler;
    public ManagerSelectFragment fragmentResultDelegate;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultHandler != null)
            resultHandler.onActivityResult(requestCode, resultCode, data);
        if (fragmentResultDelegate != null)
            fragmentResultDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        setContentView(2131492899);

        mainLayout = findViewById(2131296501);
        logoImage = findViewById(R.id.logoImage);
        splashImage = findViewById(R.id.splashImage);

        TextView versionText = findViewById(R.id.versionText);

        // Set listeners to main screen buttons
        findViewById(R.id.myGamesButton).setOnClickListener(new MainClickListener(this, 0));
        findViewById(R.id.addGameButton).setOnClickListener(new MainClickListener(this, 1));
        findViewById(R.id.resumeGameButton).setOnClickListener(new MainClickListener(this, 2));
        findViewById(R.id.independentModeButton).setOnClickListener(new MainClickListener(this, 3));
        findViewById(R.id.settingsButton).setOnClickListener(new MainClickListener(this, 4));
        findViewById(R.id.infoButton).setOnClickListener(new MainClickListener(this, 5));

        versionText.setText("v1.1.15");

        // The intro runs only when the "intro" extra is present and true. A missing bundle or a
        // missing key falls to the else branch.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("intro", false)) {
            // The logo grows vertically from 0 to full height over 3000 ms. Its listener receives
            // code 0 when the animation ends or changes state.
            logoAnimator = ObjectAnimator.ofFloat(logoImage, View.SCALE_Y, 0.f, 1.f);
            logoAnimator.setDuration(3000);
            logoAnimator.addListener(new MainAnimatorListener(this, 0));
            logoAnimator.start();

            splashAnimator = ObjectAnimator.ofFloat(splashImage, View.ALPHA, 0, 1);
            splashAnimator.setDuration(5000);
            splashAnimator.start();

            // The main layout fade from 0 to 1 is only configured here, with listener code 1; this
            // method does not start it.
            mainLayoutAnimator = ObjectAnimator.ofFloat(mainLayout, View.ALPHA, 0, 1);
            mainLayoutAnimator.setDuration(3000);
            mainLayoutAnimator.addListener(new MainAnimatorListener(this, 1));
        } else {
            // Without the intro, the menu is shown fully opaque at once, and the logo and splash
            // are removed from the layout.
            mainLayout.setVisibility(View.VISIBLE);
            mainLayout.setAlpha(1);
            logoImage.setVisibility(View.GONE);
            splashImage.setVisibility(View.GONE);
        }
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

        GameHelper.getInstance().hideSystemUi(getWindow());

        leavingScreen = false;

        // Plays music with the argument -1 on each resume, instead of the resume call that the
        // other screens use.
        if (AdManager.getInstance().enabled)
            AdManager.getInstance().playMusic(this, -1);

    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        GameHelper.getInstance().hideSystemUi(getWindow());
    }

}
