package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;

/**
 * A cache that stores {@link Bitmap}s on-heap.
 */
public final class BitmapMemoryCache implements Cache {

    /**
     * A wrapper class for a {@link Bitmap} that also saves its size in memory.
     */
    public static final class CachedBitmap {
        public final Bitmap bitmap;
        public final int byteCount;

        public CachedBitmap(final Bitmap bitmap, final int byteCount) {
            this.bitmap = bitmap;
            this.byteCount = byteCount;
        }
    }

    public final BitmapLruCache cache;

    /**
     * Constructs a new {@link BitmapMemoryCache}.
     * The cache has a size of approximately 1/7th of the memory class available to the host application.
     * @param context The context to get the memory class from.
     */
    public BitmapMemoryCache(final Context context) {
        StringBuilder sharedBuilder = StringBuilderHolder.builder;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Apps declaring a large heap get the larger memory class.
        int memoryClass = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0
                ? activityManager.getLargeMemoryClass()
                : activityManager.getMemoryClass();
        // Memory class is in megabytes. For example, 256 gives 256 × 1048576 / 7 = 38347922 bytes.
        // Long arithmetic keeps classes of 2048 or more from overflowing int.
        int cacheSize = (int) (memoryClass * 1048576L / 7L);
        cache = new BitmapLruCache(cacheSize);
    }
}
