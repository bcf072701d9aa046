package unnamed;

import com.google.android.material.tabs.TabLayout;
import com.syralor.handset.main.MainActivity;

/** The legacy home's tabs: the selected tab shows its solid icon, the others their outlined one. */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;

    public TabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tab.setIcon(activity.createTabIcon(tab.getPosition(), true));
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        tab.setIcon(activity.createTabIcon(tab.getPosition(), false));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
