/*
 * Click handler bound to a location group and a mode number. Mode 0 switches the fragment back to
 * list display and resets the selected marker; any other value selects the group.
 */
package unnamed;

import android.view.View;

import com.syralor.handset.location.LocationSearchFragment;
import com.syralor.handset.model.response.gson.LocationGroupDetail;

public final class LocationClickListener implements View.OnClickListener{
    public final LocationSearchFragment fragment;
    public final int position;
    public final LocationGroupDetail group;
	
	public LocationClickListener(LocationSearchFragment locationSearchFragment, LocationGroupDetail locationGroupDetail, int n) {
        this.position = n;
        this.fragment = locationSearchFragment;
        this.group = locationGroupDetail;
    }

    @Override
	public final void onClick(View view) {
        switch (this.position) {
	    	default: {
	        	int n = LocationSearchFragment.classInitMarker;
	        	this.fragment.selectLocationGroup(this.group);
	        	return;
	    	}
	    	// Case 0 leaves the switch and runs the list-mode code below it.
	    	case 0:
    	}
        LocationGroupDetail locationGroupDetail = this.group;
        LocationSearchFragment locationSearchFragment = this.fragment;
	    locationSearchFragment.displayMode = LocationSearchFragment.DisplayMode.LIST;
	    locationSearchFragment.contentSwitcher.show(locationSearchFragment.listContainer);
	    // The selected marker's icon is rebuilt from this group's image with false before the
	    // selection is cleared. selectedMarker must be non-null at this point.
	    locationSearchFragment.selectedMarker.setIcon(LocationSearchFragment.MarkerIconFactory.fromImage(locationSearchFragment.createMarkerImage(locationGroupDetail, false)));
	    locationSearchFragment.selectedMarker = null;
	}
  
}
