// Stand-in for Glide's package-private GifFrameLoader.DelayTarget, a target that holds one GIF frame.
package app.common;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.CustomTarget;

public abstract class FrameTarget extends CustomTarget<Bitmap> {
}
