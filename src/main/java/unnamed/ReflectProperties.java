/*
 * Supplies a lazily computed value held only through a soft reference. invoke returns the cached
 * value while the garbage collector has not cleared it; otherwise it reruns the initializer and
 * caches the new result. A null result is stored as a shared marker object, so it also counts as
 * cached.
 */
package unnamed;

import java.lang.ref.SoftReference;
import kotlin.jvm.functions.Function0;

public final class ReflectProperties {

    public static <T> LazySoftVal<T> lazySoft(Function0<T> initializer) {
        if (initializer == null) {
            throw new IllegalArgumentException("Argument for @NotNull parameter 'initializer' of kotlin/reflect/jvm/internal/ReflectProperties.lazySoft must not be null");
        }

        return new LazySoftVal<>(null, initializer);
    }

    public abstract static class LazyVal<T> {
        // Stands in the cache for a computed null value
        public static final Object NULL_MARKER = new Object() {
        };
    }

    public static final class LazySoftVal<T> extends ReflectProperties.LazyVal<T> implements Function0<T> {
        public final Function0<T> initializer;
        /**
         * Volatile so a value cached by one thread is seen by others; there is no lock, so
         * concurrent calls may both run the initializer, and the last write wins.
         */
        public volatile SoftReference<Object> cachedValue = null;

        public LazySoftVal(T value, Function0<T> initializer) {
            if (initializer == null) {
                throw new IllegalArgumentException("Argument for @NotNull parameter 'initializer' of kotlin/reflect/jvm/internal/ReflectProperties$LazySoftVal.<init> must not be null");
            }

            this.initializer = initializer;
            if (value != null) {
                this.cachedValue = new SoftReference<>(value);
            }

        }

        @Override
        public final T invoke() {
            SoftReference<Object> cached = this.cachedValue;
            Object notCached = NULL_MARKER;
            if (cached != null) {
                Object value = cached.get();
                if (value != null) {
                    // The marker maps back to null, so an initializer that returns null runs again
                    // only after the reference is cleared.
                    return value == notCached ? null : (T) value;
                }
            }

            T answer = this.initializer.invoke();
            this.cachedValue = new SoftReference<>(answer != null ? answer : notCached);
            return answer;
        }
    }
}
