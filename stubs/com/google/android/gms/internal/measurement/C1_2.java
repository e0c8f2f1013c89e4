// Stand-in for Firebase In-App Messaging's internal DisplayCallbacksImpl under its minified name: f messageDismissed, h dataCollectionHelper, a wasImpressed, b impressionDetected, c logActionNotTaken, d_2 schedulers, e maybeToTask.
package com.google.android.gms.internal.measurement;

import io.reactivex.Maybe;
import io.reactivex.Scheduler;

public abstract class C1_2 {
    public Object h;
    public boolean a;
    public Object d_2;

    public abstract void f(Object dismissType);

    public abstract void b();

    public abstract void c(String reason);

    public static void e(Maybe maybe, Scheduler scheduler) {
    }
}
