package unnamed;

import android.util.Log;

public final class ObjectPools {

    /**
     * One shared instance serves every type. The unchecked cast in threadSafe holds because reset
     * never touches its argument.
     */
    public static final ObjectResetter<?> NO_OP_RESETTER =
            new ObjectResetter<Object>() {
                @Override
                public final void reset(Object o) {
                    // Do nothing.
                }
            };

    @SuppressWarnings("unchecked")
    public static <T> BoundedPool<T> threadSafe(int maxSize, ObjectFactory<T> factory) {
        SyncPool<T> pool = new SyncPool<>(maxSize);
        ObjectResetter<T> resetter = (ObjectResetter<T>) NO_OP_RESETTER;
        return new BoundedPool<>(pool, factory, resetter);
    }

    /**
     * Creates new instances when the pool has none left.
     *
     * @param <T> The type of object being allocated.
     */
    public interface ObjectFactory<T> {
        T create();
    }

    /**
     * Implemented by pooled objects whose pool state is tracked.
     */
    public interface Poolable {
        PoolStates.Tracker getPoolState();
    }

    /**
     * An interface for implementing custom object reset logic.
     */
    public interface ObjectResetter<T> {
        void reset(T object);
    }

    /**
     * Pools instances using a given {@link ValueSource} and {@link ObjectResetter}.
     */
    public static final class BoundedPool<T> implements ValueSource<T> {
        public final ValueSource<T> delegate;
        public final ObjectFactory<T> factory;
        public final ObjectResetter<T> resetter;

        public BoundedPool(SyncPool<T> delegate, ObjectFactory<T> factory, ObjectResetter<T> resetter) {
            this.delegate = delegate;
            this.factory = factory;
            this.resetter = resetter;
        }

        /**
         * Marks a Poolable object released and resets it before offering it to the delegate. The
         * return value is the delegate's answer.
         */
        @Override
        public final boolean accepts(T object) {
            if (object instanceof Poolable) {
                ((Poolable) object).getPoolState().released = true;
            }
            resetter.reset(object);
            return delegate.accepts(object);
        }

        @Override
        public final T produce() {
            // A null from the delegate means it has nothing stored, so the factory makes a new
            // instance.
            T result = delegate.produce();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    result.getClass().toString();
                }
            }
            // A Poolable result is marked not released whether it came from the pool or the
            // factory.
            if (result instanceof Poolable) {
                ((Poolable) result).getPoolState().released = false;
            }
            return result;
        }
    }
}
