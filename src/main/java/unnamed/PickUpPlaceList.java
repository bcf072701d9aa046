/*
 * Configures BaseListMapper to take searches whose pay-local flag matches the argument and that
 * have a pickup place, and to map each search to that place. A place is kept only if it is not
 * native and not already in mappedList.
 */
package unnamed;

import com.syralor.handset.model.other.Search;
import com.syralor.handset.model.response.Place;

import java.util.List;

public final class PickUpPlaceList extends BaseListMapper {
    public PickUpPlaceList(boolean isOnlyPayLocal) {
        this.sourceFilter = new PayLocalSearchFilter(isOnlyPayLocal);
        this.targetFilter = new Predicate() {
            @Override
            public final boolean match(Object obj) {
                Place place = (Place) obj;
                return !ChangedFlagsKt.isNativePlace(place) && !PickUpPlaceList.getMappedList(PickUpPlaceList.this).contains(place);
            }
        };
    }

    public static List getMappedList(PickUpPlaceList t) {
        return t.mappedList;
    }

    @Override // unnamed.BaseListMapper
    public final Object map(Object obj) {
        return ((Search) obj).getPickUpPlace();
    }
}
