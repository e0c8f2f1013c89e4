// Stand-in for the Firebase In-App Messaging action that logs a message click to its metrics logger.
package y3;

import C3.MessageAction;

import com.google.android.gms.internal.measurement.C1_2;

import io.reactivex.functions.Action;

public final class RecordClickAction implements Action {
    public RecordClickAction(C1_2 callbacks, MessageAction action) {
    }

    @Override
    public void run() {
    }
}
