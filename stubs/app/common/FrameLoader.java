// Stand-in for Glide's package-private GifFrameLoader, as HandlerCallback case 0 uses it.
package app.common;

import com.bumptech.glide.RequestManager;

public abstract class FrameLoader {
    public RequestManager requestManager;

    public abstract void onFrameReady(FrameTarget target);
}
