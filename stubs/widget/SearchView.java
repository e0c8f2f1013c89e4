// Stand-in for AppCompat's SearchView with its package-private onItemSelected(int).
package widget;

public abstract class SearchView {
    public abstract void onItemSelected(int position);
}
