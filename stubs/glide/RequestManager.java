// Stand-in for Glide's RequestManager with its package-private lifecycle field.
package glide;

public abstract class RequestManager {
    public Lifecycle lifecycle;

    /** Glide's manager.Lifecycle. */
    public interface Lifecycle {
        void addListener(RequestManager listener);
    }
}
