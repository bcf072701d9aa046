package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells the header adapter whenever the list it wraps changes, so its rows and headers are laid
 * out again.
 */
public final class HeaderDataObserver extends RecyclerView.AdapterDataObserver {
    public final HeaderAdapter adapter;

    public HeaderDataObserver(HeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        adapter.notifyDataSetChanged();
    }
}
