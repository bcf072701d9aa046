/*
 * Adapts one ImageDownsampler to two image sources, picked by kind: 0 decodes from a ByteBuffer
 * and any other value from a ParcelFileDescriptor. a says whether a source can be handled and b
 * decodes it to the requested width and height. Both paths wrap the source in a reader built from
 * the downsampler's shared array pool and parsers.
 */
package unnamed;

import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.nio.ByteBuffer;

public final class ByteBufferOrFdDecoder implements ResourceDecoder {
    public final int kind;
    public final ImageDownsampler decoder;

    public ByteBufferOrFdDecoder(ImageDownsampler downsampler, int kind) {
        this.kind = kind;
        this.decoder = downsampler;
    }

    @Override
    public final boolean a(Object obj, Options2 options2) {
        int kind = this.kind;
        boolean z = true;
        ImageDownsampler downsampler = this.decoder;
        switch (kind) {
            case 0:
                // Byte buffers are accepted without any check.
                downsampler.getClass();
                return true;
            default:
                ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) obj;
                String str = Build.MANUFACTURER;
                // Descriptors larger than 512 MB are not handled on Huawei and Honor devices
                if (!"HUAWEI".equalsIgnoreCase(str) && !"HONOR".equalsIgnoreCase(str)
                        || parcelFileDescriptor.getStatSize() <= 536870912L) {
                    downsampler.getClass();
                    // Robolectric test runs are refused even when the size check passes, so the
                    // descriptor path returns true only on real devices that pass the maker and
                    // size test.
                    if (!"robolectric".equals(Build.FINGERPRINT)) {
                        return z;
                    }
                }
                return false;
        }
    }

    @Override
    public final Resource b(Object obj, int width, int height, Options2 options2) {
        int kind = this.kind;
        ImageDownsampler downsampler = this.decoder;
        switch (kind) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                // Both paths share DEFAULT_CALLBACKS; only the reader wrapping the source differs,
                // and the object passed must match the kind or the cast fails.
                return downsampler.decode(new ImageReaders.ByteBufferReader(downsampler.arrayPool, byteBuffer, downsampler.parsers), width, height, options2, ImageDownsampler.DEFAULT_CALLBACKS);
            default:
                ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) obj;
                return downsampler.decode(new ImageReaders.FileDescriptorReader(parcelFileDescriptor, downsampler.parsers, downsampler.arrayPool), width, height, options2, ImageDownsampler.DEFAULT_CALLBACKS);
        }
    }
}
