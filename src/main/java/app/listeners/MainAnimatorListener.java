/*
 * Drives the next step when one of the main screen's intro animations ends, with the index fixed
 * at construction choosing the step. Index 0 makes the main layout visible and starts its
 * animator, chaining one animation into the next. Any other index hides the logo and splash images
 * and then checks Google Play services. The listener reads and changes views and the animator on
 * the MainActivity it was built with, so those must already exist when the animation ends.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.miladex.footballteammanager.activities.MainActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

public final class MainAnimatorListener extends AnimatorListenerAdapter {
    public final int index;
    public final MainActivity activity;

    public MainAnimatorListener(MainActivity mainActivity, int index) {
        this.index = index;
        this.activity = mainActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        MainActivity main = this.activity;
        // Only index 0 is special; every other value, negative included, takes the default path.
        switch (this.index) {
            case 0: {
                super.onAnimationEnd(animator);
                main.mainLayout.setVisibility(View.VISIBLE);
                main.mainLayoutAnimator.start();
                return;
            }
            default: {
                super.onAnimationEnd(animator);
                main.logoImage.setVisibility(View.GONE);
                main.splashImage.setVisibility(View.GONE);
                // Offer a fix when Google Play services is missing or unusable.
                try {
                    final GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
                    // A status of 0 means available and shows nothing; of the nonzero codes only
                    // 1, 2, 3 and 9 get a dialog, and every other code is silently ignored.
                    final int status = availability.isGooglePlayServicesAvailable(main, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
                    if (status != 0) {
                        if (status == 1 || status == 2 || status == 3 || status == 9) {
                            availability.getErrorDialog(main, status, 2404, null).show();
                        }
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
