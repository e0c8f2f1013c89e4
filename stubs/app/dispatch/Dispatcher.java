// Stand-in for the unidentified library object whose lock HandlerCallback's default case takes.
package app.dispatch;

public abstract class Dispatcher {
    public final Object lock = new Object();
}
