/*
 * Sets the decoder's memory size policy to 0, ImageDecoder.MEMORY_POLICY_LOW_RAM.
 */
package unnamed;

import android.graphics.ImageDecoder;

public final class ImageDecoderUtils {
    public static void applyDefaultMemoryPolicy(ImageDecoder imageDecoder) {
        imageDecoder.setMemorySizePolicy(0);
    }
}
