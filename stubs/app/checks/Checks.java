// Stand-in for the unidentified library null check (checkNotNull) of HandlerCallback's default case.
package app.checks;

public final class Checks {
    public static void checkValue(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
