/*
 * Base fragment for screens with a TabLayout over a ViewPager. Subclasses supply a layout
 * containing the view_pager and tabs views, plus the page fragments, titles and a per-page
 * callback. onViewCreated builds a PagerAdapterHost on the child fragment manager, hands the tabs,
 * pager and adapter to TabLayoutPagerBinder, and then calls onTabsReady. The adapter forwards its
 * page and title requests to the enclosing fragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syralor.handset.R;

public abstract class TabbedFragment extends BaseFragment {

    /**
     * Created again each time the view is created; null before the first onViewCreated.
     */
    public TabLayoutPagerBinder pagerHelper;

    /**
     * Runs after pagerHelper is assigned, so an override can use it; the default does nothing.
     */
    public void onTabsReady(View root){
    }

    @Override
    public boolean logToAnalyticsOnCreation() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Using the child fragment manager ties the page fragments to this fragment's lifecycle,
        // not the activity's.
        PagerAdapterHost adapter = new PagerAdapterHost(getChildFragmentManager());
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        pagerHelper = new TabLayoutPagerBinder(tabLayout, viewPager, adapter);
        onTabsReady(view);
    }

    public abstract int getLayoutResId();

    /**
     * The adapter's getItem returns this directly, so each call must build a fresh page for
     * position.
     */
    public abstract BasePageFragment createFragment(int position);
    public abstract String getPageTitle(int position);

    /**
     * Receives every page the adapter hands out, both newly created and reused ones, with its
     * position.
     */
    public abstract void onFragmentInstantiated(Fragment instance, int position);


    public final class PagerAdapterHost extends BaseStatePagerAdapter {

        public PagerAdapterHost(FragmentManager fm) {
            super(fm, 3);
        }

        @Override
        public final Fragment getItem(int position) {
            return TabbedFragment.this.createFragment(position);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return TabbedFragment.this.getPageTitle(position);
        }


        @Override
        public final Object instantiateItem(ViewGroup container, int position)
        {
            // Every page must be a BasePageFragment. onFragmentInstantiated runs on each
            // instantiateItem call, not just when a page is first created.
            BasePageFragment child = (BasePageFragment) super.instantiateItem(container, position);
            TabbedFragment.this.onFragmentInstantiated(child, position);
            return child;
        }
    }
}
