/*
 * Returns a copy of a bitmap painted over with one colour. transform moves the pixels out to a
 * memory-mapped temporary file, recycles the source, allocates a fresh bitmap of the same size and
 * config, copies the pixels back, and then fills the whole area with overlayColor. context and
 * overlayColor must be set before transform is called. key is the class's simple name, so every
 * instance reports the same key whatever its colour.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.channels.FileChannel;

public final class ColorOverlayTransformation implements ImageRequest.Transformation {
    public Context context;
    public int overlayColor;

    @Override
    public final String key() {
        return ColorOverlayTransformation.class.getSimpleName();
    }

    @Override
    public final Bitmap transform(Bitmap bitmap) {
        // Pixels are parked in a memory-mapped temp file so the source bitmap can be freed before the copy is allocated
        File file = null;
        RandomAccessFile randomAccessFile = null;
        try {
            file = new File(this.context.getFilesDir(), "ColorOverlayTransformTemp.tmp");
            randomAccessFile = new RandomAccessFile(file, "rw");
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Falls back to ARGB_8888 when the source reports no config.
            Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
            FileChannel channel = randomAccessFile.getChannel();
            // The mapping is sized to hold every row. For example, width 100 at ARGB_8888 gives
            // 400 row bytes, and 400 × 50 rows maps 20,000 bytes. The product is computed as an
            // int before the widening cast.
            Buffer map = channel.map(FileChannel.MapMode.READ_WRITE, 0, (long) (bitmap.getRowBytes() * height));
            bitmap.copyPixelsToBuffer(map);
            bitmap.recycle();
            System.gc();
            bitmap = Bitmap.createBitmap(width, height, config);
            // copyPixelsToBuffer moved the buffer position to the end, so it has to be rewound
            // before reading back.
            map.position(0);
            bitmap.copyPixelsFromBuffer(map);
            channel.close();
            randomAccessFile.close();
            file.delete();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            // Runs on every path. Closing again after a successful close has no effect, and the
            // temp file is removed even when copying failed.
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            if (file != null) {
                file.delete();
            }
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(this.overlayColor);
        // Paint's default fill style covers every pixel. An opaque colour gives a solid block, and
        // a translucent one tints the copied pixels.
        canvas.drawRect(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight(), paint);
        return bitmap;
    }
}
