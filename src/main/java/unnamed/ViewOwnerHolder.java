/*
 * Keeps a fragment host callback and, on refresh, asks that host's fragment manager to update.
 */
package unnamed;

public final class ViewOwnerHolder {
    public final FragmentOwner<?> host;

    public ViewOwnerHolder(androidx.fragment.app.g.a callbacks) {
        this.host = callbacks;
    }

    public final void refresh() {
        this.host.fragmentManager.update();
    }
}
