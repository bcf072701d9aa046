package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Binder helper for the TabLayout and ViewPager
 * <p>
 * Manages the selected view within TabLayout and synchronises the creation and display of fragments
 * within ViewPager.
 */

public final class TabLayoutPagerBinder
{

    public final ViewPager viewPager;
    public final xt adapter;

    // Used for tracking the Fragment we are currently viewing
    public final ViewPager.h pageChangeListener = new ViewPager.h()
    {

        // -1 means no page has been selected yet, so the first selection sends no deselect.
        public int lastPosition = -1;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override
        public void onPageSelected(int position)
        {

            if (lastPosition != -1)
            {
                ((TabPagesHost.PagerAdapterHost) adapter).loadFragment(lastPosition).onTabDeselected();
            }

            ((TabPagesHost.PagerAdapterHost) adapter).loadFragment(position).onTabSelected();

            // Recorded after both calls, so the next selection deselects this page.
            lastPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }
    };

    public TabLayoutPagerBinder(TabLayout tabLayout, ViewPager viewPager, TabPagesHost.PagerAdapterHost
            adapter)
    {
        this.viewPager = viewPager;
        this.adapter = adapter;
        // The adapter must be set before setupWithViewPager, which builds the tabs from the
        // pager's adapter.
        this.viewPager.setAdapter(adapter);
        // The listener casts the adapter to PagerAdapterHost. The constructor takes only that
        // type, so the cast holds.
        this.viewPager.b(pageChangeListener);

        tabLayout.setupWithViewPager(this.viewPager);
    }

}
