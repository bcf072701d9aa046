/*
 * Binds Place items to list rows and reuses a recycled row when one is given. Each row shows the
 * name, the address (or the city when there is no address) and a closed label chosen by the search
 * type. Opening times show only while that row's expanded flag is set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Place;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The rows of the places list: a place's name and address, "Closed" when it is closed at the
 * searched time (for the search type), and its weekly opening times while its row is expanded
 * (openingTimesExpanded, one flag a row, which PlaceListFragment flips).
 */
public final class PlaceAdapter extends ArrayAdapter<Place> {
    /**
     * Holds one flag for each position and starts all false; it is sized from the list given to
     * the constructor.
     */
    public final ArrayList<Boolean> openingTimesExpanded;
    public final TimeSlotMode searchType;

    public PlaceAdapter(BaseLoginActivity activity, ArrayList<Place> places, boolean isNearbySearch, TimeSlotMode searchType) {
        super(activity, 0, places);
        this.searchType = searchType;
        this.openingTimesExpanded = new ArrayList<>(Collections.nCopies(places.size(), false));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.list_item_place, parent, false);
        Place place = getItem(position);
        ((TextView) row.findViewById(R.id.place_name)).setText(place.getmName());
        ((TextView) row.findViewById(R.id.place_address)).setText(place.getAddress() != null ? place.getAddress() : place.getmCity());
        // PICKUP checks the pickup time only and DROPOFF the drop-off time only, while any other
        // mode needs both. For example, a place open at pickup but shut at drop-off shows Closed
        // in every mode except PICKUP.
        boolean open = searchType == TimeSlotMode.PICKUP ? place.isOpenAtPickup()
                : searchType == TimeSlotMode.DROPOFF ? place.isOpenAtDropOff() : place.isOpenAtPickup() && place.isOpenAtDropOff();
        row.findViewById(R.id.place_closed).setVisibility(open ? View.GONE : View.VISIBLE);
        View times = row.findViewById(R.id.place_opening_times);
        // Needs both the flag and non-null opening times. The else branch also hides the times on
        // a recycled row that showed them before.
        if (openingTimesExpanded.get(position) && place.getmOpeningTimes() != null) {
            // Element 0 of the result goes to the days view and element 1 to the hours view, and
            // the localised open and closed words are passed in.
            String[] daysAndHours = place.makeOpeningTimes(place.getmOpeningTimes(), getContext().getString(R.string.androidp_preload_open),
                    getContext().getString(R.string.androidp_preload_closed));
            ((TextView) row.findViewById(R.id.place_opening_days)).setText(daysAndHours[0]);
            ((TextView) row.findViewById(R.id.place_opening_hours)).setText(daysAndHours[1]);
            times.setVisibility(View.VISIBLE);
        } else {
            times.setVisibility(View.GONE);
        }
        return row;
    }
}
