// Stand-in for Material's private BottomSheetBehavior.StateSettlingTracker.
package sheet;

public abstract class SettleRunnable {
    public boolean posted;
    public Object behavior;
    public int targetState;

    public abstract void settleTo(int state);
}
