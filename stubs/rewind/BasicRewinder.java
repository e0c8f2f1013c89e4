// Stand-in for Glide's package-private DataRewinderRegistry.DefaultRewinder (R8 merged it under one name with an id), which hands its data back unchanged.
package rewind;

import com.bumptech.glide.load.data.DataRewinder;

public final class BasicRewinder implements DataRewinder {
    public final Object data;

    public BasicRewinder(int id, Object data) {
        this.data = data;
    }

    @Override
    public Object rewindAndGet() {
        return data;
    }

    @Override
    public void cleanup() {
    }
}
