/*
 * Pager fragment whose tabs and pages come from the list of fragments given to newInstance, and
 * which opens on the given index. On attach it takes the host context as a TabLayoutListener.
 * After its view is created, it finds the tab strip and pager and passes the tab strip to that
 * host.
 */
package com.syralor.handset.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.syralor.handset.R;
import com.syralor.handset.utils.HackyFixViewPager;

import java.util.ArrayList;

import unnamed.BaseFragment;
import unnamed.BasePagerFragment;
import unnamed.Logger3;

/**
 * Tabbed pager whose page fragments and starting index live in its fields, not in the arguments
 * bundle.
 */
public class TabbedPagerFragment extends BasePagerFragment {

    public final ArrayList<BaseFragment> pages = new ArrayList<>(2);
    public int initialPage;

    public TabLayoutListener host;
    public HackyFixViewPager pager;

    public static interface TabLayoutListener {
        void attachTabLayout(TabLayout tabLayout);
    }

    public static TabbedPagerFragment newInstance(int indexSelected, ArrayList<BaseFragment> availableFragments) {

        TabbedPagerFragment fragment = new TabbedPagerFragment();

        // Each instance keeps its own pages, so a screen opened over another (reviews over car
        // details) leaves the first one's pager as it was.
        fragment.initialPage = indexSelected;
        Bundle args = new Bundle();

        fragment.pages.addAll(availableFragments);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public final Fragment getPageFragment(int pos) {
        // Page count, titles and fragments all index the same list, so position n maps to the n-th
        // fragment passed to newInstance.
        return pages.get(pos);
    }

    @Override
    public final int getPageCount() {
        return pages.size();
    }

    @Override
    public final String getPageTitle(int pos) {
        return pages.get(pos).getTitle();
    }

    @Override
    public final void onTabsSetUp(View view) {
        // Selects initialPage once the tabs are set up; with two pages, index 1 opens the second
        // tab.
        viewPager.setCurrentItem(initialPage);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the context is not a TabLayoutListener, the error is only logged and host stays
            // null.
            this.host = (TabLayoutListener) context;
        } catch (ClassCastException ex) {
            Logger3.log(ex.getMessage());
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a host, the tab strip and pager are not looked up here and no one is handed the
        // tabs.
        if (host != null) {
            tabLayout = view.findViewById(R.id.tabbed_pager_tabs);
            pager = view.findViewById(R.id.tabbed_pager);
            host.attachTabLayout(tabLayout);
        }
    }
}
