// Stand-in for Play services TaskCompletionSource: holds the task it completes.
package tasks;

public final class SourceTask {
    public final ResultTask task;

    /**
     * The task is complete at once, while TaskCompletionSource waits for setResult.
     */
    public SourceTask(Object result) {
        task = new ResultTask(result);
    }
}
