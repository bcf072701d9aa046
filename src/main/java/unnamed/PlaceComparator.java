package unnamed;

import com.syralor.handset.model.response.Place;

import java.util.Comparator;

/** Orders the places of a location answer alphabetically by name (case-insensitive); a place with no name goes last. */
public class PlaceComparator implements Comparator<Place> {

    @Override
    public int compare(Place first, Place second) {
        String firstName = first.getmName();
        String secondName = second.getmName();
        if (firstName == null || secondName == null) {
            return firstName == null ? (secondName == null ? 0 : 1) : -1;
        }
        return firstName.compareToIgnoreCase(secondName);
    }
}
