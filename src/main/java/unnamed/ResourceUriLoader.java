/*
 * Turns an Android resource id into an android.resource Uri built from the package, type and entry
 * names, then passes it with the size and options to a wrapped Uri loader. Resource ids can
 * therefore be loaded by any loader that understands Uris. Each of the three nested factories
 * builds this loader around a different target: the Uri one uses a fixed loader, while the
 * AssetFileDescriptor and InputStream ones ask the registry they are given.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import java.io.InputStream;

public final class ResourceUriLoader<Data> implements ej3 {
    public final Resources resources;
    public final ej3<Uri, Data> uriLoader;

    @Override
    public final boolean a(Object obj) {
        // Every Integer model is accepted; an id that does not resolve is dealt with later, in b,
        // by returning null.
        Integer resourceId = (Integer) obj;
        return true;
    }

    public ResourceUriLoader(Resources res, ej3<Uri, Data> modelLoader) {
        this.resources = res;
        this.uriLoader = modelLoader;
    }

    @Override
    public final ej3.a b(Object obj, int i, int i2, Options2 options) {
        Uri uri;
        int intValue = ((Integer) obj).intValue();
        Resources res = this.resources;
        try {
            uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + res.getResourcePackageName(intValue) + '/' + res.getResourceTypeName(intValue) + '/' + res.getResourceEntryName(intValue));
        } catch (Resources.NotFoundException unused) {
            // An unknown id produces null here rather than an exception, and the method then
            // returns null instead of delegating.
            uri = null;
        }
        if (uri != null) {
            return this.uriLoader.b(uri, i, i2, options);
        }
        return null;
    }

    public static final class ResourceUriFactory implements fj3<Integer, Uri> {
        public final Resources resources;

        @Override
        public final ej3<Integer, Uri> c(LoaderRegistry loaderRegistry) {
            return new ResourceUriLoader<>(this.resources, kd6.a);
        }

        public ResourceUriFactory(Resources res) {
            this.resources = res;
        }
    }

    public static final class ResourceFileDescriptorFactory implements fj3<Integer, AssetFileDescriptor> {
        public final Resources resources;

        @Override
        public final ej3<Integer, AssetFileDescriptor> c(LoaderRegistry loaderRegistry) {
            // The Uri-to-AssetFileDescriptor loader is fetched from the registry each time this
            // factory builds a loader.
            return new ResourceUriLoader(this.resources, loaderRegistry.getModelLoader(Uri.class, AssetFileDescriptor.class));
        }

        public ResourceFileDescriptorFactory(Resources res) {
            this.resources = res;
        }
    }

    public static final class ResourceStreamFactory implements fj3<Integer, InputStream> {
        public final Resources resources;

        @Override
        public final ej3<Integer, InputStream> c(LoaderRegistry loaderRegistry) {
            // Same pattern as the descriptor factory, but the registry is asked for a
            // Uri-to-InputStream loader.
            return new ResourceUriLoader(this.resources, loaderRegistry.getModelLoader(Uri.class, InputStream.class));
        }

        public ResourceStreamFactory(Resources res) {
            this.resources = res;
        }
    }
}
