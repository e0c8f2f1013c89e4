/*
 * Handles the two buttons of MessageDialogFragment: mode 0 confirms and reports the dialog's
 * resultCode to its host, and any other mode cancels without reporting a result. The host is the
 * target fragment when one is set, otherwise the activity, and it must implement
 * DialogResultListener.
 */
package app.ui;

import android.view.View;

import services.AnalyticsTracker;

public final class ConfirmDialogClickListener implements View.OnClickListener {
    public final MessageDialogFragment dialog;
    public final int mode;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            // On confirm, the result is delivered before dismiss() is called, so the host gets it
            // while this dialog is still showing. A host that does not implement
            // DialogResultListener makes the cast throw ClassCastException.
            case 0:
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                MessageDialogFragment messageDialogFragment = this.dialog;
                if (messageDialogFragment.getTargetFragment() != null) {
                    ((DialogResultListener) messageDialogFragment.getTargetFragment()).onDialogResult(messageDialogFragment.resultCode);
                } else {
                    ((DialogResultListener) messageDialogFragment.getActivity()).onDialogResult(messageDialogFragment.resultCode);
                }
                messageDialogFragment.dismiss();
                return;
            // On cancel, the host is only cast and no result method is called, so a host lacking
            // DialogResultListener still throws here; then the dialog is dismissed.
            default:
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                MessageDialogFragment messageDialogFragment2 = this.dialog;
                if (messageDialogFragment2.getTargetFragment() != null) {
                    ((DialogResultListener) messageDialogFragment2.getTargetFragment()).getClass();
                } else {
                    ((DialogResultListener) messageDialogFragment2.getActivity()).getClass();
                }
                messageDialogFragment2.dismiss();
                return;
        }
    }

    public ConfirmDialogClickListener(MessageDialogFragment messageDialogFragment, int i) {
        this.mode = i;
        this.dialog = messageDialogFragment;
    }
}
