/*
 * Leaves the splash screen once its animation ends. It starts MainActivity with the boolean extra
 * "intro" set to true, then finishes the splash activity so Back cannot return to it.
 */
package app.listeners;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;

import com.miladex.footballteammanager.activities.MainActivity;
import com.miladex.footballteammanager.activities.SplashActivity;

public final class SplashAnimatorListener implements Animator.AnimatorListener {

    private final SplashActivity activity;

    public SplashAnimatorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {}

    @Override
    public final void onAnimationEnd(Animator animation) {
        Intent intent = new Intent(activity, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("intro", true);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {}

    @Override
    public final void onAnimationRepeat(Animator animation) {}
}
