/*
 * Converts JSON arrays to and from Java collections one element at a time, using an element
 * adapter taken from the registry. FACTORY accepts only unannotated List, Collection and Set
 * types. List and Collection get a ListJsonAdapter and Set gets a SetJsonAdapter, each wrapped by
 * safeAdapter(), while every other type gets null. Subclasses supply only newCollection, which
 * read then fills.
 */
package unnamed;

import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public abstract class CollectionJsonAdapter<C extends Collection<T>, T> extends JsonTypeAdapter<C> {
    public static final JsonTypeAdapter.Factory FACTORY = new JsonTypeAdapter.Factory() {
        @Override
        public final JsonTypeAdapter<?> create(Type type, Set<? extends Annotation> annotations,
                JsonAdapterRegistry registry) {
            Class<?> rawType = TypeHelper.getRawType2(type);
            // Any annotation makes the factory return null, even for a List or Set.
            if (!annotations.isEmpty()) {
                return null;
            }
            if (rawType == List.class || rawType == Collection.class) {
                return newArrayAdapter(type, registry).safeAdapter();
            } else if (rawType == Set.class) {
                return newSetAdapter(type, registry).safeAdapter();
            }
            return null;
        }

        private CollectionJsonAdapter<Collection<Object>, Object> newArrayAdapter(Type type,
                JsonAdapterRegistry registry) {
            // The element type comes from the collection's type argument; the registry resolves it
            // with Util.a and null as the other two arguments.
            Type elementType = TypeHelper.getCollectionElementType(type);
            JsonTypeAdapter<Object> elementAdapter = registry.adapter(elementType, Util.a, null);
            return new ListJsonAdapter(elementAdapter);
        }

        private CollectionJsonAdapter<Set<Object>, Object> newSetAdapter(Type type,
                JsonAdapterRegistry registry) {
            Type elementType = TypeHelper.getCollectionElementType(type);
            JsonTypeAdapter<Object> elementAdapter = registry.adapter(elementType, Util.a, null);
            return new SetJsonAdapter(elementAdapter);
        }
    };
    public final JsonTypeAdapter<T> elementAdapter;

    public CollectionJsonAdapter(JsonTypeAdapter<T> elementAdapter) {
        this.elementAdapter = elementAdapter;
    }

    public abstract C newCollection();

    @Override
    public final C read(JsonInput reader) throws IOException {
        // A new collection is made for each read, so an empty array yields an empty collection.
        C result = newCollection();
        reader.beginArray();
        while (reader.hasNext()) {
            // Each element is read by elementAdapter and added in array order until hasNext is
            // false.
            result.add(elementAdapter.read(reader));
        }
        reader.endArray();
        return result;
    }

    @Override
    public final void write(JsonOutput writer, C value) throws IOException {
        writer.beginArray();
        // Elements are written in the collection's iteration order; an empty collection writes
        // only the array's begin and end.
        for (T element : value) {
            elementAdapter.write(writer, element);
        }
        writer.endArray();
    }

    @Override
    public final String toString() {
        // For example, an element adapter that prints as X gives X.collection().
        return elementAdapter + ".collection()";
    }
}
