package unnamed;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * A state pager adapter with a fixed number of pages that keeps the page fragment last
 * instantiated at each position, so the tab binder can tell a page when it is shown or hidden.
 */
public abstract class BaseStatePagerAdapter extends FragmentStatePagerAdapter {
    private final int count;
    private final SparseArray<BasePageFragment> pages = new SparseArray<>();

    public BaseStatePagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object page = super.instantiateItem(container, position);
        pages.put(position, (BasePageFragment) page);
        return page;
    }

    public final BasePageFragment loadFragment(int position) {
        return pages.get(position);
    }
}
