/*
 * Click handler tied to a fixed position in a location search fragment. Position 0 starts the
 * activity from HomeActivity.createFragmentIntent with 0 and false. Every other position switches
 * the fragment to list mode, selects the first list row and brings the list holder to the front of
 * the view switcher.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.location.LocationSearchFragment;

public final class LocationActionListener implements View.OnClickListener {
    public final LocationSearchFragment host;
    public final int position;

    public LocationActionListener(LocationSearchFragment host, int position) {
        this.position = position;
        this.host = host;

    }

    @Override
    public final void onClick(View view) {
        int i = this.position;
        LocationSearchFragment locationSearchFragment = this.host;
        // Any position other than 0, negatives included, takes the list branch.
        switch (i) {
            case 0:
                Context context = locationSearchFragment.context;
                context.startActivity(HomeActivity.createFragmentIntent(context, 0, false));
                return;
            default:
                locationSearchFragment.viewMode = LocationSearchFragment.ViewMode.LIST;
                locationSearchFragment.listViewHolder.listView.setSelection(0);
                locationSearchFragment.viewSwitcher.showView(locationSearchFragment.listViewHolder);
                return;
        }
    }
}
