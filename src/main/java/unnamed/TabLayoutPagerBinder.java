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
    public final TabbedFragment.PagerAdapterHost adapter;

    // Used for tracking the Fragment we are currently viewing
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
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
                adapter.loadFragment(lastPosition).onPageHidden();
            }

            adapter.loadFragment(position).onPageShown();

            // Recorded after both calls, so the next selection deselects this page.
            lastPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }
    };

    public TabLayoutPagerBinder(TabLayout tabLayout, ViewPager viewPager, TabbedFragment.PagerAdapterHost
            adapter)
    {
        this.viewPager = viewPager;
        this.adapter = adapter;
        // The adapter must be set before setupWithViewPager, which builds the tabs from the
        // pager's adapter.
        this.viewPager.setAdapter(adapter);
        this.viewPager.addOnPageChangeListener(pageChangeListener);

        tabLayout.setupWithViewPager(this.viewPager);
    }

}
