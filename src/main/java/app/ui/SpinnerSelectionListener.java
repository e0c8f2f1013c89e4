/*
 * Handles item selection for three spinners; field chooses what target is and how the position is
 * used. Field 0 treats target as SettingsFragment and maps positions 0 to 8 to fixed raw
 * resources, playing them through AdManager only while its enabled flag is on. Field 1 treats
 * target as a ListFragmentHost and makes its list's selection visible again. Any other field
 * passes the position on to a SearchView. The casts tie each field to a target type, so a target
 * of the wrong type throws ClassCastException on the first selection.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import widget.SearchView;

import services.AdManager;
import widget.ListFragmentHost;
import widget.SelectableList;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int field;
    /**
     * Its type depends on field, as fixed by the casts in onItemSelected.
     */
    public final Object target;

    public SpinnerSelectionListener(int field, Object target) {
        this.field = field;
        this.target = target;
    }
    private void ignoreFirstSelection(AdapterView adapterView) {
    }
    private void ignoreSecondSelection(AdapterView adapterView) {
    }
    private void ignoreThirdSelection(AdapterView adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        switch (field) {
            case 0:
                SettingsFragment host = (SettingsFragment) this.target;
                // Each position 0 to 8 picks one track; positions above 8 match no case and play
                // nothing.
                switch (position) {
                    case 0:
                        // When AudioToggleListener has switched music off, a track choice plays
                        // nothing here.
                        if (AdManager.getInstance().enabled) {
                            AdManager.getInstance().playMusic(host.getContext(), 2131755013);
                        }
                        break;
                    case 1:
                        if (AdManager.getInstance().enabled) {
                            AdManager.getInstance().playMusic(host.getContext(), 2131755014);
                        }
                        break;
                    case 2:
                        if (AdManager.getInstance().enabled) {
                            AdManager.getInstance().playMusic(host.getContext(), 2131755016);
                        }
                        break;
                    case 3:
                        if (AdManager.getInstance().enabled) {
                            AdManager.getInstance().playMusic(host.getContext(), 2131755027);
                        }
                        break;
                    case 4:
                        if (AdManager.getInstance().enabled) {
                            AdManager.getInstance().playMusic(host.getContext(), 2131755019);
                        }
                        break;
                    case 5:
                        if (AdManager.getInstance().enabled) {
                            AdManager.getInstance().playMusic(host.getContext(), 2131755020);
                        }
                        break;
                    case 6:
                        if (AdManager.getInstance().enabled) {
                            AdManager.getInstance().playMusic(host.getContext(), 2131755024);
                        }
                        break;
                    case 7:
                        if (AdManager.getInstance().enabled) {
                            AdManager.getInstance().playMusic(host.getContext(), 2131755029);
                        }
                        break;
                    case 8:
                        if (AdManager.getInstance().enabled)
                            AdManager.getInstance().playMusic(host.getContext(), 2131755030);
                        break;
                }
                break;
            case 1:
                // a real selection makes the list's selection visible again
                if (position != -1) {
                    // The list is read from the host at each selection, and a null list is
                    // skipped.
                    SelectableList list = ((ListFragmentHost) this.target).list;
                    if (list != null) {
                        list.setListSelectionHidden(false);
                    }
                }
                break;
            default:
                ((SearchView) this.target).onItemSelected(position);
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        // Clearing the selection has no effect for any field.
        int fieldKind = field;
    }
}
