/*
 * Lazily created singleton holding two Volley request queues and an ImageLoader backed by a small
 * in-memory bitmap cache. The first getInstance call builds everything, deleting the files in the
 * app's volley cache folder first, and later calls return the same object. Both queues get
 * RequestQueueListener wrappers over one shared listener list. The ImageLoader sends its requests
 * through the primary queue.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Helper Class to handle the queue and cache appropriately
 */
public final class VolleyHelper {

    private static VolleyHelper instance;
    private final RequestQueue mRequestQueue;
    private final RequestQueue mRequestQueueSecondary;
    private ImageLoader imageLoader;
    /**
     * Static and replaced on every getInstance call, while the queues keep the application context
     * they were built with.
     */
    private static WeakReference<Context> mContext;

    private VolleyHelper(Context context) {
        mContext = new WeakReference<>(context);

        // clear up cache whenever new instance is created
        File volleyFolder = new File(mContext.get().getApplicationContext().getCacheDir().getAbsolutePath() + "/volley");
        // Only files directly inside the folder are deleted. The isDirectory check comes first
        // because listFiles returns null when the folder is missing.
        if (volleyFolder.isDirectory() && volleyFolder.listFiles().length > 0) {
            for (File f : volleyFolder.listFiles()) {
                f.delete();
            }
        }

        ArrayList<RequestListener> requestListeners = new ArrayList<>();
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext(),
                new RequestQueueListener(requestListeners));
        mRequestQueueSecondary = Volley.newRequestQueue(context.getApplicationContext(),
                new RequestQueueListener(requestListeners));

        imageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {

            // init cache
            private final LruCache<String, Bitmap> cache = new LruCache<>(10);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public static VolleyHelper getInstance(Context context) {

        mContext = new WeakReference<>(context);
        if (instance == null) {
            instance = new VolleyHelper(context);
        }
        return instance;
    }

    public ImageLoader getImageLoader() {

        return imageLoader;
    }

    public RequestQueue getRequestQueue() {

        return mRequestQueue;
    }

    /**
     * @return secondary request queue
     */
    public RequestQueue getRequestQueueSecondary() {

        return mRequestQueueSecondary;
    }
}
