/*
 * Disk cache factory that keeps a context and the fixed cache name "image_manager_disk_cache".
 */
package unnamed;

import android.content.Context;

public final class ImageDiskCacheFactory implements DiskCache.Factory {
    public final Context context;
    public final String diskCacheName;

    public ImageDiskCacheFactory(Context context) {
        this.context = context;
        this.diskCacheName = "image_manager_disk_cache";
    }
}
