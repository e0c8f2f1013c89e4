// Stand-in for Firebase's package-private RestrictedComponentContainer.
package common;

import messaging.ConnectionManager;
import messaging.RemoveMessage;

public final class DeferredCall {
    /**
     * Drops both arguments; Firebase's container keeps the delegate and the component's
     * dependencies.
     */
    public DeferredCall(ConnectionManager component, RemoveMessage container) {
    }
}
