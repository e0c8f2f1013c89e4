package app.ui;

/**
 * Callback that receives a result code.
 */
public interface ResultCallback {
    /**
     * Receives a result code.
     */
    void onResult(int resultCode);
}
