// Stand-in for Firebase In-App Messaging's internal Schedulers (scheduler is io()).
package y3;

import io.reactivex.Scheduler;

public abstract class SchedulerHolder {
    public Scheduler scheduler;
}
