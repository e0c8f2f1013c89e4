// Stand-in for Play services' Preconditions.checkState, as inlined into the Play Games calls.
package checks;

public final class Guard {
    public static void require(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
}
