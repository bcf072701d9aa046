/*
 * Checks that TabbedFragment's pager reports to its pages when they become current and when they
 * stop being current. Page only counts its onPageShown and onPageHidden calls. Tabs is a minimal
 * TabbedFragment that makes a fresh Page for every position on the account layout. The test adds
 * Tabs to a bare FragmentActivity and idles the main looper after each change so the fragment and
 * pager work settles. It then switches from page 0 to page 1 and back, and reads the counters.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syralor.handset.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The account tabs' pager: choosing a tab tells the page it opens that it is shown and the
 * page it leaves that it is hidden (the drivers and cards pages load their lists on being shown).
 */
@RunWith(RobolectricTestRunner.class)
public class TabbedFragmentTest {

    public static class Page extends BasePageFragment {
        /**
         * Incremented on every onPageShown call; the test expects exact counts, so a repeated
         * notification would fail it.
         */
        int shown;
        int hidden;

        @Override public String getAnalyticsKey() { return "Page"; }
        @Override public void onPageShown() { shown++; }
        @Override public void onPageHidden() { hidden++; }
    }

    public static class Tabs extends TabbedFragment {
        @Override public String getAnalyticsKey() { return "Tabs"; }
        @Override public int getLayoutResId() { return R.layout.fragment_my_account; }
        /**
         * A new instance for each position, so the pages read back through loadFragment are
         * distinct objects with their own counters.
         */
        @Override public BasePageFragment createFragment(int position) { return new Page(); }
        @Override public String getPageTitle(int position) { return "Tab " + position; }
        @Override public void onFragmentInstantiated(Fragment instance, int position) { }
        /**
         * Shows the layout's logged-in container once the tabs are set up.
         */
        @Override public void onTabsReady(View root) { root.findViewById(R.id.flLoggedInContainer).setVisibility(View.VISIBLE); }
    }

    @Test
    public void choosingATabShowsItsPageAndHidesTheOneLeft() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Tabs tabs = new Tabs();
        // commitNow attaches the fragment synchronously, so its view and pager exist before the
        // looper is idled.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs).commitNow();
        ShadowLooper.idleMainLooper();
        // The pager's adapter is expected to offer three pages.
        assertEquals(3, tabs.pagerHelper.viewPager.getAdapter().getCount());
        // The page instance at position 0, read before any switch so its counters cover the whole
        // test.
        Page first = (Page) tabs.pagerHelper.adapter.loadFragment(0);

        // Moving to page 1 should mark page 1 shown. Idling lets the pager finish the change
        // before page 1's instance is read.
        tabs.pagerHelper.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        Page second = (Page) tabs.pagerHelper.adapter.loadFragment(1);
        // Returning to page 0 should mark page 1 hidden and page 0 shown.
        tabs.pagerHelper.viewPager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();

        // Trace: 0 → 1 gives the second page one show, and 1 → 0 gives it one hide. The first page
        // ends with exactly one show over the whole sequence.
        assertEquals(1, second.shown);
        assertEquals(1, second.hidden);
        assertEquals(1, first.shown);
    }
}
