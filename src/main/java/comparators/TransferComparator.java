/*
 * Sorts newest first by swapping the arguments in each comparison. It compares by year first and
 * uses payment only when the years are equal.
 */
package comparators;

import com.miladex.footballteammanager.model.teams.InOutPlayerTransfer;

import java.util.Comparator;

/**
 * Orders the transfer tables of InOutActivity: the newest season first and, within a season, the
 * highest payment first. Kind 1 is the in-transfers table and kind 2 the out-transfers table; both
 * sort the same way.
 */
public final class TransferComparator implements Comparator<InOutPlayerTransfer> {
    public TransferComparator(int kind) {
    }

    @Override
    public final int compare(InOutPlayerTransfer first, InOutPlayerTransfer second) {
        if (first.getYear() != second.getYear()) {
            // Passing second before first makes the larger year return a negative result. Year 5
            // therefore sorts ahead of year 4.
            return Integer.compare(second.getYear(), first.getYear());
        }
        // Equal years fall back to payment, also swapped, so the higher fee comes first. Transfers
        // with equal year and payment keep the order the sort algorithm leaves them in.
        return Float.compare(second.getPayment(), first.getPayment());
    }
}
