// Stand-in for the Firebase In-App Messaging action that logs a message click to its metrics logger.
package inappinternal;

import inappmodel.MessageAction;

import io.reactivex.functions.Action;

public final class RecordClickAction implements Action {
    public RecordClickAction(DisplayCallbacksImpl callbacks, MessageAction action) {
    }

    /**
     * Does nothing here, while the Firebase action logs the click.
     */
    @Override
    public void run() {
    }
}
