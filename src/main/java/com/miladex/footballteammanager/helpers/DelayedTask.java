package com.miladex.footballteammanager.helpers;

import android.view.View;

import backup.BackupThread;

/**
 * The mode decides the type of target. Mode 0 needs the lifecycle observer and starts a backup.
 * Any other mode needs an AutoRepeatTouchListener. A mismatch throws ClassCastException.
 */
public final class DelayedTask implements Runnable {

	public final int mode;
	public final Object target;

	public DelayedTask(int mode, Object object) {
		this.mode = mode;
		this.target = object;
	}

	@Override
	public final void run() {
		switch (this.mode) {
			case 0: {
				CustomApplication application = ((AppLifecycleObserver) this.target).app;
				BackupThread backupThread = new BackupThread();
				backupThread.application = application;
				// The backup runs on its own thread instead of the handler's thread.
				backupThread.start();
				break;
			}
			default: {
				AutoRepeatTouchListener listener = (AutoRepeatTouchListener) this.target;
				View view = listener.pressedView;
				if (view.isEnabled()) {
					// Check if we're before or now after reaching 3 seconds from the click
					if (listener.downTime > 3000) {
						// If we're after 3 seconds, use the "fast" rate
						listener.handler.postDelayed(this, listener.fastRepeatInterval);
					} else {
						// We're before 3 seconds, use the "slow" rate
						listener.handler.postDelayed(this, listener.repeatInterval);
						listener.downTime += listener.repeatInterval;
					}

					// Call the click listener method
					listener.clickListener.onClick(view);
				} else {
					// If we reach this code, then the button is now disabled,
					// so, no more click repetition if the button is still pressed
					listener.handler.removeCallbacks(listener.repeater);
					listener.pressedView.setPressed(false);
					listener.pressedView = null;
				}
			}
		}
	}
}
