/*
 * Handles taps on the header titles of a PlayersTableFragment, which creates one listener per
 * title with index 0 to 7. A tap turns on one of eight sort flags on the fragment and clears the
 * rest. It then sets ascending: flipped if that flag was already on, true otherwise.
 * refreshPlayers is called last, so the rows are rebuilt in the new order. Index mapping: 0
 * number, 1 name, 2 position, 3 contract, 4 value, 5 salary, 6 age, and any other value level.
 */
package app.roster;

import android.view.View;

public final class TeamSortClickListener implements View.OnClickListener {
    /**
     * Set once by the constructor. PlayersTableFragment passes 0 to 7, and 7 or any value outside
     * 0 to 6 selects level.
     */
    public final int column;
    /**
     * The fragment whose public sort fields each click rewrites.
     */
    public final PlayersTableFragment owner;

    // Clicking the active column flips the order; another column starts ascending.
    @Override
    public final void onClick(View view) {
        // The old flag is tested before any flag is rewritten; this order is what lets a second
        // tap on the same title reverse the sort.
        switch (this.column) {
            case 0: {
                PlayersTableFragment fragment = this.owner;
                if (fragment.sortByNumber) {
                    fragment.ascending = !fragment.ascending;
                } else {
                    fragment.ascending = true;
                }
                // Example: on a fresh table, where position is the active sort, a tap here finds
                // sortByNumber false. ascending becomes true, and number becomes the only flag
                // set.
                fragment.sortByNumber = true;
                fragment.sortByName = false;
                fragment.sortByPosition = false;
                fragment.sortByContract = false;
                fragment.sortByValue = false;
                fragment.sortBySalary = false;
                fragment.sortByAge = false;
                fragment.sortByLevel = false;
                // refreshPlayers runs only after all nine fields are written, because it reads
                // them to pick the order of the rebuilt rows.
                fragment.refreshPlayers();
                return;
            }
            case 1: {
                PlayersTableFragment fragment = this.owner;
                if (fragment.sortByName) {
                    fragment.ascending = !fragment.ascending;
                } else {
                    fragment.ascending = true;
                }
                fragment.sortByNumber = false;
                fragment.sortByName = true;
                fragment.sortByPosition = false;
                fragment.sortByContract = false;
                fragment.sortByValue = false;
                fragment.sortBySalary = false;
                fragment.sortByAge = false;
                fragment.sortByLevel = false;
                fragment.refreshPlayers();
                return;
            }
            case 2: {
                PlayersTableFragment fragment = this.owner;
                // PlayersTableFragment starts with sortByPosition and ascending both true. The
                // first tap on the position title therefore lands here and turns the order
                // descending; a second tap turns it back to ascending.
                if (fragment.sortByPosition) {
                    fragment.ascending = !fragment.ascending;
                } else {
                    fragment.ascending = true;
                }
                fragment.sortByNumber = false;
                fragment.sortByName = false;
                fragment.sortByPosition = true;
                fragment.sortByContract = false;
                fragment.sortByValue = false;
                fragment.sortBySalary = false;
                fragment.sortByAge = false;
                fragment.sortByLevel = false;
                fragment.refreshPlayers();
                return;
            }
            case 3: {
                PlayersTableFragment fragment = this.owner;
                if (fragment.sortByContract) {
                    fragment.ascending = !fragment.ascending;
                } else {
                    fragment.ascending = true;
                }
                fragment.sortByNumber = false;
                fragment.sortByName = false;
                fragment.sortByPosition = false;
                fragment.sortByContract = true;
                fragment.sortByValue = false;
                fragment.sortBySalary = false;
                fragment.sortByAge = false;
                fragment.sortByLevel = false;
                fragment.refreshPlayers();
                return;
            }
            case 4: {
                PlayersTableFragment fragment = this.owner;
                if (fragment.sortByValue) {
                    fragment.ascending = !fragment.ascending;
                } else {
                    fragment.ascending = true;
                }
                fragment.sortByNumber = false;
                fragment.sortByName = false;
                fragment.sortByPosition = false;
                fragment.sortByContract = false;
                fragment.sortByValue = true;
                fragment.sortBySalary = false;
                fragment.sortByAge = false;
                fragment.sortByLevel = false;
                fragment.refreshPlayers();
                return;
            }
            case 5: {
                PlayersTableFragment fragment = this.owner;
                if (fragment.sortBySalary) {
                    fragment.ascending = !fragment.ascending;
                } else {
                    fragment.ascending = true;
                }
                fragment.sortByNumber = false;
                fragment.sortByName = false;
                fragment.sortByPosition = false;
                fragment.sortByContract = false;
                fragment.sortByValue = false;
                fragment.sortBySalary = true;
                fragment.sortByAge = false;
                fragment.sortByLevel = false;
                fragment.refreshPlayers();
                return;
            }
            case 6: {
                PlayersTableFragment fragment = this.owner;
                // Age starts ascending on its first tap, because sortByAge was false until this
                // case sets it.
                if (fragment.sortByAge) {
                    fragment.ascending = !fragment.ascending;
                } else {
                    fragment.ascending = true;
                }
                fragment.sortByNumber = false;
                fragment.sortByName = false;
                fragment.sortByPosition = false;
                fragment.sortByContract = false;
                fragment.sortByValue = false;
                fragment.sortBySalary = false;
                fragment.sortByAge = true;
                fragment.sortByLevel = false;
                fragment.refreshPlayers();
                return;
            }
            // Reached by index 7, the level title, and by any index not listed above.
            default: {
                PlayersTableFragment fragment = this.owner;
                if (fragment.sortByLevel) {
                    fragment.ascending = !fragment.ascending;
                } else {
                    fragment.ascending = true;
                }
                fragment.sortByNumber = false;
                fragment.sortByName = false;
                fragment.sortByPosition = false;
                fragment.sortByContract = false;
                fragment.sortByValue = false;
                fragment.sortBySalary = false;
                fragment.sortByAge = false;
                fragment.sortByLevel = true;
                fragment.refreshPlayers();
                return;
            }
        }
    }

    /**
     * Arguments are stored as given. PlayersTableFragment attaches these listeners in
     * onViewCreated only after finding the players table, so a click reaches a fragment that has
     * playersTable set.
     */
    public TeamSortClickListener(PlayersTableFragment owner, int column) {
        this.column = column;
        this.owner = owner;
    }
}
