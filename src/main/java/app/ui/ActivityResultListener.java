/*
 * Turns the Intent delivered by a successful task into an activity launch from the owning
 * ManagerSelectFragment, but only while that fragment is still attached to an activity. The kind
 * picks the request code: 0 uses 9004 and any other value uses 9003.
 */
package app.ui;

import android.content.Intent;

import tasks.SuccessListener;

public final class ActivityResultListener implements SuccessListener {

    public final int kind;
    public final ManagerSelectFragment owner;

    public ActivityResultListener(ManagerSelectFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    private final void onSuccess2(Object obj) {
        Intent intent = (Intent) obj;
        androidx.fragment.app.Fragment fragment = owner;
        if (fragment.isAdded()) {
            fragment.startActivityForResult(intent, 9003);
        }
    }

    private final void onSuccess3(Object obj) {
        Intent intent = (Intent) obj;
        androidx.fragment.app.Fragment fragment = owner;
        if (fragment.isAdded()) {
            fragment.startActivityForResult(intent, 9004);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // ManagerSelectFragment passes 0 after the leaderboards intent call and 1 after the
        // achievements intent call.
        switch (kind) {
            case 0:
                onSuccess3(obj);
                break;

            default:
                onSuccess2(obj);
                break;
        }
    }
}
