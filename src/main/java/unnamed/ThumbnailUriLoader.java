/*
 * Loader for Uri models that gives an InputStream read from thumbnails. a accepts only Uris that
 * pass vm0.v0 and have no "video" path segment. b returns load data keyed by the Uri, and only for
 * small, known sizes; otherwise it returns null. Factory2 creates a loader for the Context it was
 * given.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public final class ThumbnailUriLoader implements ej3 {
    public final Context context;

    public static final class Factory2 implements ConverterFactory<Uri, InputStream> {
        public final Context context;

        public Factory2(Context context) {
            this.context = context;
        }

        @Override
        public final ej3<Uri, InputStream> createConverter(LoaderRegistry multiFactory) {
            return new ThumbnailUriLoader(this.context);
        }
    }

    public ThumbnailUriLoader(Context context) {
        // Keeping the application context means the loader does not hold on to a shorter-lived
        // Context such as an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public final boolean a(Object model) {
        Uri uri = (Uri) model;
        // A segment must equal "video" exactly to reject the Uri, so a segment "videos" does not.
        return vm0.v0(uri) && !uri.getPathSegments().contains("video");
    }

    @Override
    public final ej3.a b(Object model, int width, int height, Options2 options) {
        ej3.a loadData;
        Uri uri = (Uri) model;
        // Only requests with a known size of at most 512x384 are served from thumbnails.
        if (width == Integer.MIN_VALUE || height == Integer.MIN_VALUE || width > 512 || height > 384) {
            // Example: 512x384 passes, while 513x100 or 100x385 gets null.
            loadData = null;
        } else {
            UriKey uriKey = new UriKey(uri);
            Object ignored = ThumbnailFetcher.ContentResolverFactory.DEFAULT_VALUE;
            Context context = this.context;
            ContentResolver contentResolver = context.getContentResolver();
            // The load data pairs a key built from the Uri with a fetcher made from the context,
            // the Uri and a factory that wraps the content resolver.
            ej3.a newLoadData = new ej3.a(uriKey, ThumbnailFetcher.create(context, uri, new ThumbnailFetcher.ContentResolverFactory(contentResolver)));
            loadData = newLoadData;
        }
        return loadData;
    }
}
