// Stand-in for AppCompat's ListPopupWindow with its package-private drop-down list.
package widget;

public abstract class ListFragmentHost {
    public SelectableList list;
}
