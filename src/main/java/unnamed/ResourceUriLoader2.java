/*
 * Turns android.resource URIs that point into this app's own package into resource ids, then
 * passes each id to the wrapped Integer-keyed loader. The two nested factories build this loader
 * around an Integer loader taken from the multi-factory, for InputStream or AssetFileDescriptor
 * data. Any URI that cannot be resolved to a non-zero id makes b return null.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.List;
import java.util.Objects;

/**
 * Loads android.resource URIs of this package, given either as a numeric resource id or as type and name.
 *
 * @param <DataT> type of the loaded data
 */
public final class ResourceUriLoader2<DataT> implements ej3<Uri, DataT>
{
    public final Context context;

    public final ej3<Integer, DataT> modelLoader;

    public ResourceUriLoader2(Context context, ej3<Integer, DataT> integerLoader)
    {
        // The application context is kept rather than the given one; its package name and
        // resources are used both for matching and for name lookup.
        this.context = context.getApplicationContext();
        this.modelLoader = integerLoader;
    }

    @Override
    public final boolean a(@NonNull Uri uri)
    {
        // Both checks must pass: the scheme is android.resource and the authority equals this
        // app's package name, so resource URIs of other packages are rejected.
        return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme()) && context.getPackageName().equals(uri.getAuthority());
    }

    @Override
    public final ej3.a<DataT> b(@NonNull Uri uri, int width, int height, @NonNull cy3 options)
    {
        ej3.a<DataT> orkan = null;

        if (uri.getPathSegments().size() == 1)
        {
            try
            {
                int id = Integer.parseInt(uri.getPathSegments().get(0));
                // An id of 0 is not passed on, and null is returned.
                if (id == 0)
                {
                    if (Log.isLoggable("ResourceUriLoader", 5))
                    {
                        uri.toString();
                    }
                }
                else
                {
                    orkan = modelLoader.b(id, width, height, options);
                }
            } catch (NumberFormatException e)
            {
                if (Log.isLoggable("ResourceUriLoader", 5))
                {
                    Objects.toString(uri);
                }
            }
        }
        else if (uri.getPathSegments().size() == 2)
        {
            List<String> segments = uri.getPathSegments();
            String resourceType = segments.get(0);
            String resourceName = segments.get(1);
            Resources res = this.context.getResources();
            int id = res.getIdentifier(resourceName, resourceType, this.context.getPackageName());
            // getIdentifier returns 0 when no such resource exists in this package, which leads to
            // null.
            if (id == 0)
            {
                if (Log.isLoggable("ResourceUriLoader", 5))
                {
                    uri.toString();
                }
            }
            else
            {
                orkan = modelLoader.b(id, width, height, options);
            }
        }
        else if (Log.isLoggable("ResourceUriLoader", 5))
        {
            uri.toString();
        }

        return orkan;
    }

    public static final class ResourceUriFileDescriptorFactory
            implements fj3<Uri, AssetFileDescriptor>
    {
        public final Context context;

        public ResourceUriFileDescriptorFactory(@NonNull Context context)
        {
            this.context = context;
        }

        @Override
        public final ej3<Uri, AssetFileDescriptor> c(vk3 multiFactory)
        {
            // Pairs a new loader with the Integer-to-AssetFileDescriptor loader from the
            // multi-factory.
            return new ResourceUriLoader2<>(context, multiFactory.b(Integer.class, AssetFileDescriptor.class));
        }
    }

    public static final class ResourceUriLoaderFactory
            implements fj3<Uri, InputStream>
    {
        public final Context context;

        public ResourceUriLoaderFactory(@NonNull Context context)
        {
            this.context = context;
        }

        @Override
        public final ej3<Uri, InputStream> c(vk3 multiFactory)
        {
            // Same as the descriptor factory, but pairs the loader with the Integer-to-InputStream
            // loader.
            return new ResourceUriLoader2<>(context, multiFactory.b(Integer.class, InputStream.class));
        }
    }
}
