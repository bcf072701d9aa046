package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a header background (the road image of trip details) so the title over it stays readable:
 * a box blur of the given radius, run across the rows and then down the columns.
 */
public final class ImageTransform implements ImageRequest.Transformation {
    public static final int DEFAULT_RADIUS = 8;

    public final int radius;
    public final Context context;

    public ImageTransform(int radius, Context context) {
        this.radius = radius;
        this.context = context;
    }

    @Override
    public String key() {
        return "blur(" + radius + ")";
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] pass = new int[pixels.length];
        blur(pixels, pass, width, height, 1, width);
        blur(pass, pixels, height, width, width, 1);
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /** Averages each pixel with its neighbours within radius along one direction (step). */
    private void blur(int[] in, int[] out, int lineLength, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < lineLength; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(lineLength - 1, i + radius); k++) {
                    int p = in[start + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                out[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }
}
