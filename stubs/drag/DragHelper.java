// Stand-in for AndroidX ViewDragHelper as RunnableTask case 10 uses it (continueSettling(true)).
package drag;

public interface DragHelper {
    boolean continueSettling();
}
