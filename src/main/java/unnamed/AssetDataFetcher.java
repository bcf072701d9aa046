/*
 * Opens an asset by path for a loader and hands the result to its callback. The result is an
 * AssetFileDescriptor when the AssetPathFetcher's fetcherType is 0, and an InputStream otherwise.
 * The opened object is kept in stream so closeStream can close it as the matching type. Data is
 * always reported as LOCAL, and cancel has no effect.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public abstract class AssetDataFetcher<T> implements ResourceFetcher<T> {
    public final AssetManager assets;
    public final String path;
    public Closeable stream;

    public AssetDataFetcher(AssetManager assets, String assetPath) {
        this.assets = assets;
        this.path = assetPath;
    }

    @Override
    public final void openDataAsync(LoadPriority priority, ResourceFetcher.Callback<? super T> callback) {
        try {
            AssetManager assets = this.assets;
            String path = this.path;
            Object data;
            // Type 0 opens a file descriptor, any other type an input stream.
            switch (((AssetPathFetcher) this).fetcherType) {
                case 0:
                    data = assets.openFd(path);
                    break;
                default:
                    data = assets.open(path);
                    break;
            }
            // Stored before onDataReady, so it is already set when the callback runs.
            stream = (Closeable) data;
            callback.onDataReady((T) data);
        } catch (IOException e) {
            // An open failure, such as a missing asset path, goes to onLoadFailed and leaves
            // stream unchanged.
            callback.onLoadFailed(e);
        }
    }

    @Override
    public final void closeStream() {
        Closeable stream = this.stream;
        // Nothing is closed if no open has succeeded.
        if (stream == null) {
            return;
        }
        try {
            // this must be an AssetPathFetcher or the cast throws ClassCastException; an
            // IOException from close is ignored.
            switch (((AssetPathFetcher) this).fetcherType) {
                case 0:
                    ((AssetFileDescriptor) stream).close();
                    break;
                default:
                    ((InputStream) stream).close();
                    break;
            }
        } catch (IOException ignored) {
        }
    }

    @Override
    public final void cancel() {
        // Do nothing.
    }

    @Override
    public final DataOrigin getDataSource() {
        return DataOrigin.LOCAL;
    }
}
