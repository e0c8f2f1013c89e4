// Stand-in for Firebase's Component with its private factory.
package messaging;

import common.DeferredCall;

public abstract class ConnectionManager {
    public Connections connections;

    public interface Connections {
        Object resolve(DeferredCall container);
    }
}
