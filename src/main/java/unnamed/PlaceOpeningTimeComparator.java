package unnamed;

import com.syralor.handset.model.response.OpeningTime;
import com.syralor.network.response.Place;

import java.util.Comparator;

/** Orders a place's opening times by weekday (Sunday first, as Calendar.DAY_OF_WEEK). */
public class PlaceOpeningTimeComparator implements Comparator<OpeningTime> {

    private final Place place;

    public PlaceOpeningTimeComparator(Place place) {
        this.place = place;
    }

    @Override
    public int compare(OpeningTime a, OpeningTime b) {
        return Integer.compare(a.getmDay(), b.getmDay());
    }
}
