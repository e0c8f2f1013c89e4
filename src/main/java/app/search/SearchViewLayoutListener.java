/*
 * Reacts to layout changes, with the behaviour chosen by `kind`. Kind 0 casts the target to
 * `BottomAppBar.Behavior`. Any other kind casts it to `SearchView` and resizes and repositions the
 * drop-down of the search view's `AutoCompleteTextView` to line up with the view held in `L_3`.
 */
package app.search;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.miladex.footballteammanager.R;

import androidx.core.view.ViewCompat;

public final class SearchViewLayoutListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public SearchViewLayoutListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0:
                ((BottomAppBar.Behavior) this.target).getClass();
                throw null;
            default:
                SearchView searchView = (SearchView) this.target;
                View view2 = searchView.L_3;
                // A width of 0 or 1 is ignored, so no drop-down geometry is computed before that
                // view has been laid out.
                if (view2.getWidth() > 1) {
                    Resources resources = searchView.getContext().getResources();
                    int paddingLeft = searchView.F.getPaddingLeft();
                    Rect rect = new Rect();
                    boolean isRtl = ViewCompat.getLayoutDirection(searchView) == ViewCompat.LAYOUT_DIRECTION_RTL;
                    // Extra start inset applies only when the search view is iconified by default:
                    // the sum of the layout-margin and search-icon-margin dimensions, otherwise 0.
                    int dimensionPixelSize = searchView.isIconfiedByDefault() ? resources.getDimensionPixelSize(R.dimen.searchview_layout_margin_start) + resources.getDimensionPixelSize(R.dimen.searchview_search_icon_margin) : 0;
                    AutoCompleteTextView autoCompleteTextView = searchView.D;
                    autoCompleteTextView.getDropDownBackground().getPadding(rect);
                    // In left-to-right layout the offset is `paddingLeft - (inset + rect.left)`;
                    // for example, padding 16, inset 40 and background padding 8 give -32. In
                    // right-to-left layout it is just `-rect.left`.
                    autoCompleteTextView.setDropDownHorizontalOffset(isRtl ? -rect.left : paddingLeft - (dimensionPixelSize + rect.left));
                    // The width adds the background padding on both sides and the inset, then
                    // subtracts `paddingLeft`; for example, 300 + 8 + 8 + 40 - 16 = 340.
                    autoCompleteTextView.setDropDownWidth((view2.getWidth() + rect.left) + rect.right + dimensionPixelSize - paddingLeft);
                    return;
                }
                return;
        }
    }
}
