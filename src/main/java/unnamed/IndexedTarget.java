/*
 * Subclass of BaseLoginPresenter that only forwards its int argument to the parent constructor.
 */
package unnamed;

public final class IndexedTarget extends BaseLoginPresenter {
    public IndexedTarget(int i) {
        super(i);
    }
}
