package unnamed;

import android.os.Bundle;

/**
 * Manages {@link Loader}s for a {@link LifecycleOwner}.
 */
public abstract class LoaderManager {

    /**
     * Creates a {@link LoaderManagerImpl} bound to the given owner and its view model store.
     *
     * @param lifecycleHolder the owner that will host the loader; it must also be a
     *                        {@link ViewModelStoreOwner}
     * @return A new {@link LoaderManagerImpl} for the owner.
     */
    public static LoaderManagerImpl getInstance(LifecycleOwner lifecycleHolder) {
        // Each call builds a new instance. An owner that is not a ViewModelStoreOwner fails here
        // with ClassCastException.
        return new LoaderManagerImpl(lifecycleHolder, ((ViewModelStoreOwner) lifecycleHolder).getViewModelStore());
    }

    public abstract Loader initLoader(final int id, final LoaderCallbacks callbacks);

    /**
     * Callbacks through which a client is told about a loader's creation, results and reset.
     */
    public interface LoaderCallbacks<D> {
        /**
         * Instantiate and return a new {@link Loader} for the given {@code id}.
         */
        Loader<D> onCreateLoader(int id, Bundle args);

        /**
         * Called when a previously created {@code loader} has finished its load.
         */
        void onLoadFinished(Loader<D> loader, D data);

        /**
         * Called when a previously created loader is being reset.
         */
        void onLoaderReset(Loader<D> loader);
    }
}
