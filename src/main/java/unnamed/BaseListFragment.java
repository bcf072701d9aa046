package unnamed;

import android.widget.ListAdapter;

import androidx.fragment.app.ListFragment;

/**
 * A list fragment that keeps the adapter it is given, for its host to fill.
 */
public class BaseListFragment extends ListFragment {
    public ListAdapter adapter;

    @Override
    public void setListAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        super.setListAdapter(adapter);
    }
}
