// Stand-in for Firebase In-App Messaging's internal Schedulers (scheduler is io()).
package inappinternal;

import io.reactivex.Scheduler;

public abstract class SchedulerHolder {
    public Scheduler scheduler;
}
