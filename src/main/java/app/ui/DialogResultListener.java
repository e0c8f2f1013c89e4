/*
 * Callback that a dialog's host implements to receive the confirmed result code.
 */
package app.ui;

public interface DialogResultListener {
    void onDialogResult(int mode);
}
