// Stand-in for datatransport's JobInfoScheduler (a WorkScheduler).
package upload;

import android.content.Context;

import scheduling.Scheduler;

public final class Uploader {
    public Uploader(Context context, Scheduler eventStore, UploadConfig config) {
    }
}
