// Stand-in for AppCompat's SearchView with its package-private onItemSelected(int), which R8 named q.
package widget;

public abstract class SearchView {
    public abstract void q(int position);
}
