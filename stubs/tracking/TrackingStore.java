// Stand-in for Firebase's package-private HeartBeatInfoStorage.
package tracking;

import android.content.Context;

public final class TrackingStore {
    public TrackingStore(Context context, String persistenceKey) {
    }
}
