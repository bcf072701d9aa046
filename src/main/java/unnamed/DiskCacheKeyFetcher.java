/*
 * Loads a resource from the disk cache by trying each source key in turn, stopping at the first
 * key whose cached file has a usable loader. For each key it looks up a file under the key plus
 * the helper's signature, asks the registry for loaders that accept a File, and starts the first
 * fetcher whose data class has a load path. The fetcher reports back through onDataReady or
 * onLoadFailed, which pass the result to the callback tagged as data disk cache origin.
 * sourceIndex and loaderIndex keep the position between startNext calls, and cancel stops
 * whichever fetcher is in loadData.
 */
package unnamed;

import java.io.File;
import java.util.List;

public final class DiskCacheKeyFetcher implements FetcherGenerator, Fetcher.DataCallback<Object> {
    public volatile ResourceLoader.LoadRequest<?> loadData;
    public final FetcherGenerator.FetcherReadyCallback callback;
    public CacheKey currentKey;
    public final LoadHelper<?> helper;
    public int loaderIndex;
    public File cacheFile;
    public List<ResourceLoader<File, ?>> modelLoaders;
    /**
     * Starts at -1 so that the pre-increment in startNext reaches index 0 on the first pass.
     */
    public int sourceIndex = -1;
    public final List<CacheKey> sourceKeys;

    public DiskCacheKeyFetcher(List<CacheKey> sourceKeys, LoadHelper<?> helper, FetcherGenerator.FetcherReadyCallback callback) {
        this.sourceKeys = sourceKeys;
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onLoadFailed(Exception exc) {
        callback.onDataFetcherFailed(currentKey, exc, loadData.fetcher, DataOrigin.DATA_DISK_CACHE);
    }

    @Override
    public void cancel() {
        ResourceLoader.LoadRequest<?> loadData = this.loadData;
        if (loadData != null) {
            loadData.fetcher.cancel();
        }
    }

    @Override
    public boolean startNext() {
        while (true) {
            List<ResourceLoader<File, ?>> list = this.modelLoaders;
            boolean started = false;
            // While loaders remain for the current file, startNext tries them and returns the
            // result without moving to the next key, so it can return false with keys left; a
            // later call finds loaderIndex at the end and moves on.
            if (list != null && this.loaderIndex < list.size()) {
                // Cleared first so that no request from an earlier loader stays in loadData when
                // the new loaders yield none.
                this.loadData = null;
                while (!started && this.loaderIndex < this.modelLoaders.size()) {
                    ResourceLoader<File, ?> modelLoader = this.modelLoaders.get(this.loaderIndex++);
                    File dataFile = this.cacheFile;
                    LoadHelper<?> loadHelper = this.helper;
                    this.loadData = modelLoader.buildLoadRequest(dataFile, loadHelper.width, loadHelper.height, loadHelper.options);
                    // A loader counts only if it builds a request and the helper has a load path
                    // for its fetcher's data class; otherwise the next loader is tried.
                    if (this.loadData != null && this.helper.getLoadPath(this.loadData.fetcher.getDataClass()) != null) {
                        this.loadData.fetcher.loadData(this.helper.priority, this);
                        started = true;
                    }
                }
                return started;
            }
            if (++this.sourceIndex >= this.sourceKeys.size()) {
                return false;
            }
            CacheKey key = this.sourceKeys.get(this.sourceIndex);
            DiskCacheKey diskCacheKey = new DiskCacheKey(key, this.helper.signature);
            File file = ((LoadEngine.LazyDiskCacheProvider) this.helper.diskCacheProvider).getDiskCache().get(diskCacheKey);
            this.cacheFile = file;
            // On a cache miss the previous loader list stays exhausted, so the outer loop goes
            // straight on to the next key.
            if (file != null) {
                this.currentKey = key;
                this.modelLoaders = this.helper.context.getRegistry().getModelLoaders(file);
                this.loaderIndex = 0;
            }
        }
    }

    @Override
    public void onDataReady(Object obj) {
        // The current key is passed both as the source key and as the attempted key.
        callback.onDataFetcherReady(currentKey, obj, loadData.fetcher, DataOrigin.DATA_DISK_CACHE, currentKey);
    }
}
