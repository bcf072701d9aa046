/*
 * Loads a single resource from a content Uri through a ContentResolver and reports it to a fetcher
 * callback; subclasses decide how to open and close it. loadData opens the resource, stores it in
 * data and passes it to onDataReady. A FileNotFoundException goes to onLoadFailed instead. cleanup
 * later closes whatever data holds. cancel does nothing, and the source is always reported as
 * local.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class ContentUriFetcher<T> implements ResourceFetcher<T> {
    public final ContentResolver resolver;
    public final Uri uri;
    public T data;

    public ContentUriFetcher(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }

    @Override
    public final void cleanup() {
        T t = this.data;
        if (t != null) {
            try {
                // An IOException from closing is swallowed, so cleanup does not throw; data keeps
                // its reference afterward.
                closeResource(t);
            } catch (IOException unused) {
            }
        }
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final void loadData(LoadPriority priority, ResourceFetcher.Callback<? super T> callback) {
        try {
            T openResource = (T) openResource(this.resolver, this.uri);
            // Stored before the callback runs, so cleanup can close it whatever the consumer does.
            this.data = openResource;
            callback.onDataReady(openResource);
        } catch (FileNotFoundException e) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public final DataOrigin getDataSource() {
        return DataOrigin.LOCAL;
    }

    public abstract void closeResource(T data) throws IOException;

    public abstract Object openResource(ContentResolver contentResolver, Uri uri) throws FileNotFoundException;
}
