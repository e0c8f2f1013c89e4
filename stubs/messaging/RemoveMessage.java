// Stand-in for Firebase's ComponentRuntime as a component container.
package messaging;

public abstract class RemoveMessage {
}
