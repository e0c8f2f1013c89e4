// Stand-in for a gRPC internal runnable that runs its action inside a PerfMark task.
package channel;

public abstract class TaskRunnable {
    public Action action;

    public interface Action {
        void execute();
    }
}
