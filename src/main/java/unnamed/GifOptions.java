package unnamed;

/**
 * Options for decoding GIF images.
 */
public final class GifOptions {
    /**
     * The format used to decode GIF frames.
     */
    public static final ux3<z71> decodeFormat =
            ux3.a(z71.c, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");
    /**
     * Set to {@code true} to disable GIF animation; off by default.
     */
    public static final ux3<Boolean> disableAnimation =
            ux3.a(Boolean.FALSE, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
}
