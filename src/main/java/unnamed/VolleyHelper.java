package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Helper Class to handle the queue and cache appropriately
 */
public final class VolleyHelper {

    private static VolleyHelper instance;
    private final pr4 mRequestQueue;
    private final pr4 mRequestQueueSecondary;
    private pf2 imageLoader;
    private static WeakReference<Context> mContext;

    private VolleyHelper(Context context) {
        mContext = new WeakReference<>(context);

        // clear up cache whenever new instance is created
        File volleyFolder = new File(mContext.get().getApplicationContext().getCacheDir().getAbsolutePath() + "/volley");
        // Runs only when the single instance is first created, and deletes only the files directly
        // inside the folder.
        if (volleyFolder.isDirectory() && volleyFolder.listFiles().length > 0) {
            for (File f : volleyFolder.listFiles()) {
                f.delete();
            }
        }

        // Both queues are given the same listener list.
        ArrayList<RequestListener> requestListeners = new ArrayList<>();
        mRequestQueue = VolleyQueueFactory.newRequestQueue(context.getApplicationContext(),
                new RequestQueueListener(requestListeners));
        mRequestQueueSecondary = VolleyQueueFactory.newRequestQueue(context.getApplicationContext(),
                new RequestQueueListener(requestListeners));

        imageLoader = new pf2(mRequestQueue, new Object() {

            // init cache
            private final ec3<String, Bitmap> cache = new ec3<>(10);

            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * The weak context is replaced on every call, even when the instance already exists. The
     * queues were built from the first caller's application context.
     */
    public static VolleyHelper getInstance(Context context) {

        mContext = new WeakReference<>(context);
        if (instance == null) {
            instance = new VolleyHelper(context);
        }
        return instance;
    }

    public pf2 getImageLoader() {

        return imageLoader;
    }

    public pr4 getRequestQueue() {

        return mRequestQueue;
    }

    /**
     * @return secondary request queue
     */
    public pr4 getRequestQueueSecondary() {

        return mRequestQueueSecondary;
    }
}
