/*
 * Runs the legacy home's drawer menu. A tapped item id is matched in order against the tab,
 * sign-out, help and share items, each of which is handled on the activity. Every remaining id
 * picks a screen class, which is started with a plain intent. Whichever branch ran, the drawer on
 * the start edge is then closed and the item is reported as handled.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationView;
import com.syralor.components.entities.config.domain.Config;
import com.syralor.datepickernew.R;
import com.syralor.handset.abtests.ABExperimentSwitcherActivity;
import com.syralor.handset.main.MainActivity;
import com.syralor.handset.navigationDrawer.SettingsActivity;
import com.syralor.handset.navigationDrawer.activities.AboutUsActivity;
import com.syralor.handset.navigationDrawer.activities.ContactUsNavDrawerActivity;
import com.syralor.handset.navigationDrawer.privacy.PrivacyMenuActivity;
import com.syralor.handset.notification.messsageCenter.RCMessageCenterActivity;
import com.syralor.handset.parkingBuddy.ParkingBuddyActivity;
import com.syralor.handset.utils.BDDTestActivity;

/**
 * The legacy home's drawer: the tabs (search, trips, account), the screens of the drawer (message
 * centre, parking buddy, about us, the legacy contact us and settings, privacy, and the experiments
 * and test screens of a developer build), the help page, sharing the app, and signing out from the second
 * menu. The drawer closes after each choice.
 */
public final class NavigationItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public NavigationItemSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.main_search_nav_item) {
            activity.showSearchTab();
        } else if (id == R.id.main_trips_nav_item) {
            activity.showTripsTab();
        } else if (id == R.id.main_account_nav_item) {
            activity.showAccountTab();
        } else if (id == R.id.sign_out_nav_item) {
            // Logging out comes first and the menu is reset after it, so resetDrawerMenu sees
            // whatever state logout left.
            activity.logout();
            activity.resetDrawerMenu();
        } else if (id == R.id.help_nav_item) {
            AppComponent component = AppComponent.get(activity);
            // The config is rebuilt on each tap from a new repository over the component's BFF
            // client, the data-store store, the database and a currency loader; a null config or
            // an empty help URL opens nothing.
            Config config = new ConfigRepository(new RetrofitBffClientWrapper(component.retrofitBffClient()), new DataStoreConfigStore(activity), component.database(), new CurrencyLoader(activity)).build();
            if (config != null && !config.getUrls().getHelp().isEmpty()) {
                TabLauncher.launch(activity, Uri.parse(config.getUrls().getHelp()), R.color.rc_primary_dark);
            }
        } else if (id == R.id.main_share_nav_item) {
            // The shared text is the store page address for this app's package, and the chooser
            // takes the tapped item's title as its heading.
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            activity.startActivity(Intent.createChooser(share, item.getTitle()));
        } else {
            // Ids are tested in order and the last arm has no test, so any id not matched above,
            // including a newly added menu item, opens BDDTestActivity.
            Class<?> screen = id == R.id.main_messages_nav_item ? RCMessageCenterActivity.class
                    : id == R.id.parking_buddy_nav_item ? ParkingBuddyActivity.class
                    : id == R.id.about_us_nav_item ? AboutUsActivity.class
                    : id == R.id.contact_us_nav_item ? ContactUsNavDrawerActivity.class
                    : id == R.id.settings_nav_item ? SettingsActivity.class
                    : id == R.id.privacy_nav_item ? PrivacyMenuActivity.class
                    : id == R.id.experiments_nav_item ? ABExperimentSwitcherActivity.class
                    : BDDTestActivity.class;
            activity.startActivity(new Intent(activity, screen));
        }
        activity.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }
}
