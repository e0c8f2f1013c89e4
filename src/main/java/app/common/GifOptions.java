package app.common;

import app.load.DecodeMode;
import app.load.LoadOption;

/**
 * Option keys for GIF decoding, each identified by its string name.
 */
public abstract class GifOptions {
    public static final LoadOption decodeFormat = LoadOption.create(DecodeMode.DEFAULT, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");
    /**
     * Defaults to false, so animation stays on unless set.
     */
    public static final LoadOption disableAnimation = LoadOption.create(Boolean.FALSE, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
}
