// Stand-in for PerfMark's PerfMark as gRPC's internal runnables use it.
package trace;

public final class Tracer {
    public static final TaskScope TASK = new TaskScope();

    public static void startTask() {
    }
}
