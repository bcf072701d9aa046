package unnamed;

/**
 * The same base presenter under the name some presenters extend.
 */
public class BasePresenter2<V> extends BasePresenter<V> {
    public BasePresenter2(int seed) {
        super(seed);
    }

    public boolean isViewAttached() {
        return getView() != null;
    }
}
