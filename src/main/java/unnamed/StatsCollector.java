/*
 * Collects image-loading statistics on a background HandlerThread. Counters change only in
 * StatsHandler, which runs on that thread's looper. createSnapshot copies them, with the memory
 * cache's size and max size, into a StatsSnapshot stamped with the current time. The constructor
 * also gives a TickHandler on the same looper a message delayed by one second.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

public final class StatsCollector {

    /**
     * Must be a BitmapMemoryCache, because createSnapshot casts it.
     */
    public final Cache cache;
    public final StatsHandler statsHandler;

    /**
     * These counters are written only from StatsHandler on the stats thread; createSnapshot reads
     * them on the caller's thread.
     */
    public long cacheHits;
    public long cacheMisses;
    public long totalDownloadSize;
    public long totalOriginalBitmapSize;
    public long totalTransformedBitmapSize;
    /**
     * Each average is recomputed on every matching message as total divided by count, with
     * truncating long division.
     */
    public long averageDownloadSize;
    public long averageOriginalBitmapSize;
    public long averageTransformedBitmapSize;
    public int downloadCount;
    public int originalBitmapCount;
    public int transformedBitmapCount;

    public StatsCollector(Cache cache) {
        this.cache = cache;

        // Background priority keeps the stats bookkeeping from competing with foreground work.
        HandlerThread statsThread = new HandlerThread("Picasso-Stats", Process.THREAD_PRIORITY_BACKGROUND);
        statsThread.start();
        // getLooper blocks until the started thread has prepared its looper, so the handlers below
        // can use it.
        Looper looper = statsThread.getLooper();
        // reading the field initialises Diagnostics
        StringBuilder builder = Diagnostics.sharedBuilder;
        Handler tickHandler = new TickHandler(looper);
        // Sends an empty message to TickHandler, delivered on the stats thread after 1000 ms.
        tickHandler.sendMessageDelayed(tickHandler.obtainMessage(), 1000L);
        this.statsHandler = new StatsHandler(statsThread.getLooper(), this);
    }

    public final StatsSnapshot createSnapshot() {
        BitmapMemoryCache memoryCache = (BitmapMemoryCache) this.cache;
        return new StatsSnapshot(memoryCache.cache.maxSize(), memoryCache.cache.size(), this.cacheHits, this.cacheMisses, this.totalDownloadSize,
                this.totalOriginalBitmapSize, this.totalTransformedBitmapSize, this.averageDownloadSize, this.averageOriginalBitmapSize,
                this.averageTransformedBitmapSize, this.downloadCount, this.originalBitmapCount, this.transformedBitmapCount,
                System.currentTimeMillis());
    }

    public static final class StatsHandler extends Handler {
        public final StatsCollector collector;

        public StatsHandler(Looper looper, StatsCollector _collector) {
            super(looper);
            this.collector = _collector;
        }

        @Override
        public final void handleMessage(final Message message) {
            final StatsCollector collector = this.collector;
            // Message codes: 0 is a cache hit, 1 a miss, 2 a decoded bitmap size in arg1, 3 a
            // transformed bitmap size in arg1, and 4 a download size as a Long in obj.
            switch (message.what) {
                case 0:
                    collector.cacheHits++;
                    break;
                case 1:
                    collector.cacheMisses++;
                    break;
                case 2:
                    // arg1 is an int, so a size passed this way is at most Integer.MAX_VALUE; it
                    // is widened so the totals accumulate in long.
                    long decodedBytes = (long) message.arg1;
                    collector.originalBitmapCount++;
                    collector.totalOriginalBitmapSize += decodedBytes;
                    // Example: sizes 100 and 51 give a total of 151 and a count of 2, so the
                    // average is 75.
                    collector.averageOriginalBitmapSize = collector.totalOriginalBitmapSize / (long) collector.originalBitmapCount;
                    break;
                case 3:
                    long transformedBytes = (long) message.arg1;
                    collector.transformedBitmapCount++;
                    collector.totalTransformedBitmapSize += transformedBytes;
                    collector.averageTransformedBitmapSize = collector.totalTransformedBitmapSize / (long) collector.transformedBitmapCount;
                    break;
                case 4:
                    // obj must be a Long, because unboxing null throws NullPointerException on the
                    // stats thread.
                    long downloadSize = (Long) message.obj;
                    collector.downloadCount++;
                    collector.totalDownloadSize += downloadSize;
                    collector.averageDownloadSize = collector.totalDownloadSize / (long) collector.downloadCount;
                    break;
                default:
                    // Unknown codes are not thrown on the stats thread; the AssertionError is
                    // posted to ImageLoader.handler and raised on that handler's thread.
                    ImageLoader.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            throw new AssertionError("Unhandled stats message." + message.what);
                        }
                    });
            }
        }
    }
}
