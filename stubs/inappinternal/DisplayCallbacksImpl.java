// Stand-in for Firebase In-App Messaging's internal DisplayCallbacksImpl.
package inappinternal;

import io.reactivex.Maybe;
import io.reactivex.Scheduler;

public abstract class DisplayCallbacksImpl {
    public MetricsPolicy dataCollectionHelper;
    public boolean wasImpressed;
    public SchedulerHolder schedulers;

    public abstract void messageDismissed(Object dismissType);

    public abstract void impressionDetected();

    public abstract void logActionNotTaken(String reason);

    /**
     * The library's version subscribes; this stub does nothing.
     */
    public static void maybeToTask(Maybe maybe, Scheduler scheduler) {
    }
}
