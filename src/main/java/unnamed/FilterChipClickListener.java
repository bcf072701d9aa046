/*
 * Handles a tap on a filter chip. It flips the selection of one entry in the owner's filter map,
 * logs an applied or deselected search event when a context is still available, and then always
 * calls the owner's onFilterChanged callback.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Collection;

public final class FilterChipClickListener implements View.OnClickListener {
   public final int index;
   public final ListFilterOwner owner;

   public FilterChipClickListener(ListFilterOwner owner, int index) {
      this.owner = owner;
      this.index = index;
   }

   @Override
   public final void onClick(View view) {
      ListFilterOwner owner = this.owner;
      Context context = owner.context.get();
      ItemMap filterMap = owner.filterMap;
      Collection values = filterMap.values();
      // The entry is found by its position in the map's value order, so index must be below the
      // number of entries or the array access throws.
      ItemEntry entry = ((ItemEntry[])values.toArray(new ItemEntry[0]))[this.index];
      boolean selected = !entry.selected;
      String key = entry.key;
      filterMap.setSelected(key, selected);
      // When the context reference returns null, only the tracking step is skipped, and the filter
      // change and callback still happen.
      if (context != null) {
         FilterType supplierRating = FilterType.SUPPLIER_RATING;
         // For the supplier-rating filter type the event label is the entry's value; for every
         // other type it is the entry's key.
         String label = filterMap.filterType == supplierRating ? entry.value : key;
         ((AppLogger)ComponentHolder.Provider.INSTANCE.get(context)).getEventTracker().trackEvent(entry.selected ? "SearchFilterApplied" : "SearchFilterDeselected", filterMap.trackingName, label, null);
      }

      owner.onFilterChanged.invoke();
   }
}
