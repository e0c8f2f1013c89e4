// Stand-in for Play services Task: a task that is already complete with its result.
package tasks;

import java.util.concurrent.Executor;

public final class ResultTask {
    public final Object result;

    public ResultTask(Object result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public Object getResult() {
        return result;
    }

    public ResultTask addOnSuccess(Executor executor, SuccessListener listener) {
        executor.execute(() -> listener.onSuccess(result));
        return this;
    }

    /**
     * Calls back here at once, while Play services uses the main thread.
     */
    public ResultTask addOnResult(ResultListener listener) {
        listener.onResult(this);
        return this;
    }
}
