/*
 * Inflates a pager and its tab row, then gives the pager a state adapter that asks the subclass
 * for each page, the page count and the titles. The tab row is filled from that adapter, and only
 * then is onTabsSetUp called, so the subclass always sees a ready tab row.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syralor.handset.R;

/**
 * Pages of fragments under a row of tabs. Subclasses give the pages, their count and titles, and
 * are told once the tabs are set up (onTabsSetUp), e.g. to open on another page.
 */
public abstract class BasePagerFragment extends Fragment {
    public ViewPager viewPager;
    public TabLayout tabLayout;

    public abstract Fragment getPageFragment(int pos);

    public abstract int getPageCount();

    public abstract String getPageTitle(int pos);

    public abstract void onTabsSetUp(View view);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tabbed_pager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.tabbed_pager);
        tabLayout = view.findViewById(R.id.tabbed_pager_tabs);
        // Keeps every other page alive off screen, e.g. with 4 pages the limit is 3, so no page is
        // torn down while swiping; Math.max keeps the limit at 1 when there are one or zero pages.
        viewPager.setOffscreenPageLimit(Math.max(1, getPageCount() - 1));
        // The child fragment manager ties the pages to this fragment, and with this behaviour only
        // the shown page is resumed while the others stay started.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return getPageFragment(position);
            }

            @Override
            public int getCount() {
                return getPageCount();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return BasePagerFragment.this.getPageTitle(position);
            }
        });
        // Must come after setAdapter, because setupWithViewPager builds the tabs from the
        // adapter's count and titles.
        tabLayout.setupWithViewPager(viewPager);
        onTabsSetUp(view);
    }
}
