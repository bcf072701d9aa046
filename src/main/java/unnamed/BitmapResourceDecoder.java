/*
 * Turns a source object into a decoded resource. a accepts every input regardless of options, and
 * b casts the input to ImageSource2 and passes its image with the held pool to hx.d.
 */
package unnamed;

import java.io.IOException;

public final class BitmapResourceDecoder implements is4 {
    public final fx bitmapPool;

    public BitmapResourceDecoder(fx bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override // unnamed.is4
    public final boolean a(Object obj, Options2 options2) throws IOException {
        return true;
    }

    @Override // unnamed.is4
    public final cs4 b(Object obj, int i, int i2, Options2 options2) throws IOException {
        return hx.d(((ImageSource2) obj).getImage(), this.bitmapPool);
    }
}
