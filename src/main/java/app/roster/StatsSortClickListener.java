/*
 * Handles taps on a sortable column header of a PlayerListFragment by writing that fragment's
 * public sort fields and redrawing its table. The column index is fixed at construction and picks
 * one of eight sort flags to set: 0 position, 1 age, 2 value, 3 base level, 4 contract, 5 salary,
 * 6 name, and any other value team. Each tap turns that flag on and the other seven off, sets
 * sortAscending, and then calls populateTable.
 */
package app.roster;

import android.view.View;

public final class StatsSortClickListener implements View.OnClickListener {
    /**
     * Set once by the constructor. Any value outside 0 to 6, such as 7 or -1, reaches the team
     * case.
     */
    public final int column;
    /**
     * The fragment whose fields each click reads and writes; this listener keeps no sort state of
     * its own.
     */
    public final PlayerListFragment owner;

    // Clicking the active column flips the order; another column starts ascending.
    @Override
    public final void onClick(View view) {
        // Each case reads its flag before the flags are rewritten. Checking afterwards would
        // always find it set and would flip the order even on a first tap. Example for age: on the
        // first tap sortByAge is false, so sortAscending becomes true. On a second tap it is true,
        // so sortAscending flips to false. Tapping value next resets it to true.
        switch (this.column) {
            case 0: {
                PlayerListFragment fragment = this.owner;
                if (fragment.sortByPosition) {
                    fragment.sortAscending = !fragment.sortAscending;
                } else {
                    fragment.sortAscending = true;
                }
                // Setting this flag and clearing the other seven leaves exactly one flag true when
                // populateTable runs, whatever was set before.
                fragment.sortByPosition = true;
                fragment.sortByAge = false;
                fragment.sortByValue = false;
                fragment.sortByBaseLevel = false;
                fragment.sortByContract = false;
                fragment.sortBySalary = false;
                fragment.sortByName = false;
                fragment.sortByTeam = false;
                // populateTable runs only after all fields are written, so the redraw uses the new
                // state.
                fragment.populateTable();
                return;
            }
            case 1: {
                PlayerListFragment fragment = this.owner;
                if (fragment.sortByAge) {
                    fragment.sortAscending = !fragment.sortAscending;
                } else {
                    fragment.sortAscending = true;
                }
                fragment.sortByPosition = false;
                fragment.sortByAge = true;
                fragment.sortByValue = false;
                fragment.sortByBaseLevel = false;
                fragment.sortByContract = false;
                fragment.sortBySalary = false;
                fragment.sortByName = false;
                fragment.sortByTeam = false;
                fragment.populateTable();
                return;
            }
            case 2: {
                PlayerListFragment fragment = this.owner;
                if (fragment.sortByValue) {
                    fragment.sortAscending = !fragment.sortAscending;
                } else {
                    fragment.sortAscending = true;
                }
                fragment.sortByPosition = false;
                fragment.sortByAge = false;
                fragment.sortByValue = true;
                fragment.sortByBaseLevel = false;
                fragment.sortByContract = false;
                fragment.sortBySalary = false;
                fragment.sortByName = false;
                fragment.sortByTeam = false;
                fragment.populateTable();
                return;
            }
            case 3: {
                PlayerListFragment fragment = this.owner;
                // Base level uses the flag sortByBaseLevel; the toggle works the same way as in
                // the other cases.
                if (fragment.sortByBaseLevel) {
                    fragment.sortAscending = !fragment.sortAscending;
                } else {
                    fragment.sortAscending = true;
                }
                fragment.sortByPosition = false;
                fragment.sortByAge = false;
                fragment.sortByValue = false;
                fragment.sortByBaseLevel = true;
                fragment.sortByContract = false;
                fragment.sortBySalary = false;
                fragment.sortByName = false;
                fragment.sortByTeam = false;
                fragment.populateTable();
                return;
            }
            case 4: {
                PlayerListFragment fragment = this.owner;
                if (fragment.sortByContract) {
                    fragment.sortAscending = !fragment.sortAscending;
                } else {
                    fragment.sortAscending = true;
                }
                fragment.sortByPosition = false;
                fragment.sortByAge = false;
                fragment.sortByValue = false;
                fragment.sortByBaseLevel = false;
                fragment.sortByContract = true;
                fragment.sortBySalary = false;
                fragment.sortByName = false;
                fragment.sortByTeam = false;
                fragment.populateTable();
                return;
            }
            case 5: {
                PlayerListFragment fragment = this.owner;
                if (fragment.sortBySalary) {
                    fragment.sortAscending = !fragment.sortAscending;
                } else {
                    fragment.sortAscending = true;
                }
                fragment.sortByPosition = false;
                fragment.sortByAge = false;
                fragment.sortByValue = false;
                fragment.sortByBaseLevel = false;
                fragment.sortByContract = false;
                fragment.sortBySalary = true;
                fragment.sortByName = false;
                fragment.sortByTeam = false;
                fragment.populateTable();
                return;
            }
            // A listener built with 6 sorts by name; tapping it twice gives descending names.
            case 6: {
                PlayerListFragment fragment = this.owner;
                if (fragment.sortByName) {
                    fragment.sortAscending = !fragment.sortAscending;
                } else {
                    fragment.sortAscending = true;
                }
                fragment.sortByPosition = false;
                fragment.sortByAge = false;
                fragment.sortByValue = false;
                fragment.sortByBaseLevel = false;
                fragment.sortByContract = false;
                fragment.sortBySalary = false;
                fragment.sortByName = true;
                fragment.sortByTeam = false;
                fragment.populateTable();
                return;
            }
            // Reached for 7 and for any value not listed above, which turns on the team sort.
            default: {
                PlayerListFragment fragment = this.owner;
                if (fragment.sortByTeam) {
                    fragment.sortAscending = !fragment.sortAscending;
                } else {
                    fragment.sortAscending = true;
                }
                fragment.sortByPosition = false;
                fragment.sortByAge = false;
                fragment.sortByValue = false;
                fragment.sortByBaseLevel = false;
                fragment.sortByContract = false;
                fragment.sortBySalary = false;
                fragment.sortByName = false;
                fragment.sortByTeam = true;
                fragment.populateTable();
                return;
            }
        }
    }

    public StatsSortClickListener(PlayerListFragment owner, int column) {
        this.column = column;
        this.owner = owner;
    }
}
