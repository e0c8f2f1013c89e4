// Stand-in for AppCompat's package-private DropDownListView.
package widget;

public abstract class SelectableList {
    public Runnable pendingRunnable;

    public abstract void drawableStateChanged();

    public abstract void setListSelectionHidden(boolean hidden);
}
