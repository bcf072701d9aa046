package unnamed;

/**
 * Base of the app's presenters: holds the view they drive while it is attached.
 */
public class BasePresenter<V> {
    public final int seed;
    public V attachedView;

    public BasePresenter(int seed) {
        this.seed = seed;
    }

    public void attachView(V view) {
        attachedView = view;
        onViewAttached(view);
    }

    /** Called each time a view is attached. */
    public void onViewAttached(V view) {
    }

    public void bindView(V view) {
        attachView(view);
    }

    public V getView() {
        return attachedView;
    }

    public V attachedView() {
        return attachedView;
    }

    /** The attached view; throws while none is attached. */
    public V requireView() {
        if (attachedView == null) {
            throw new IllegalStateException("No view attached");
        }
        return attachedView;
    }
}
