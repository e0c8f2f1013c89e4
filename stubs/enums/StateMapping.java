// Stand-in for an R8 enum switch map: sign-in follow-up codes 1, 2 become switch indexes 0, 1.
package enums;

public final class StateMapping {
    public static int ordinal(int state) {
        return state - 1;
    }
}
