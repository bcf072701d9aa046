/*
 * Handles a user toggling a filter chip in a search results list. While the latest load state is a
 * network load the toggle is undone; otherwise the holder's checked flag flips, and the holder's
 * ListCallbacks records or drops the filter, updates its view and tracks the event.
 */
package unnamed;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

public final class SearchFilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
   public final ChipGroupAdapter.ChipViewHolder holder;
   public final ResultGroup group;

   public SearchFilterCheckedListener(ChipGroupAdapter.ChipViewHolder holder, ResultGroup group) {
      this.holder = holder;
      this.group = group;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // isPressed separates user taps from programmatic setChecked calls, such as the revert just
      // below, which would otherwise re-enter this handler.
      if (button.isPressed()) {
         if (isEmptyBothLoading(this.holder.listener)) {
            ((Chip) ViewFinder2.getItemView(this.holder)).setChecked(false);
            return;
         }
         ChipGroupAdapter.ChipViewHolder holder = this.holder;
         // Flips checked and branches on the new value, so true means the chip was just selected.
         if (holder.checked ^= true) {
            holder.selectChip();
            ListCallbacks callbacks = holder.listener;
            if (callbacks != null) {
               String item = this.group.name;
               callbacks.selectedPosition = holder.itemPosition;
               callbacks.selectedFilter = callbacks.findFilter(item);
               SimpleLayoutView view = callbacks.view;
               // When the view is not loading, the state is set to a network load and the items
               // are cleared; when it is loading, the filters are applied instead.
               if (!view.isLoading()) {
                  callbacks.loadState.update(ListCallbacks.LoadState.LOADING_FROM_NETWORK);
                  view.clearItems();
                  view.hideProgress();
               } else {
                  callbacks.applyFilters();
               }

               callbacks.tracker.trackEvent("SearchFilter", "SearchFilterApplied", item, null);
            }
         } else {
            holder.deselectChip();
            ListCallbacks callbacks = holder.listener;
            if (callbacks != null) {
               String item = this.group.name;
               FilterOption selected = callbacks.selectedFilter;
               // Deselecting the chip whose name matches the selected filter changes only the
               // chip; any other name unmarks its option and redisplays the filter list.
               if (!KotlinChecks.areEqual(item, selected != null ? selected.name : null)) {
                  FilterOption option = callbacks.findFilter(item);
                  if (option != null) {
                     option.selected = false;
                  }

                  ArrayList filters = callbacks.filters;
                  callbacks.view.showItems(filters, true);
                  callbacks.tracker.trackEvent("SearchFilter", "SearchFilterDeselected", item, null);
               }
            }
         }
      }
   }

   /**
    * True only for a non-null listener whose latest state entry is LOADING_FROM_NETWORK, looking
    * one entry back past a trailing COMPLETE or Failure. E.g. entries [LOADING_FROM_NETWORK,
    * COMPLETE] give true; a lone COMPLETE leaves null and so false.
    */
   private static final boolean isEmptyBothLoading(ListCallbacks listCallbacks) {
      if (listCallbacks != null) {
         StateHistory.Snapshot state = (StateHistory.Snapshot) listCallbacks.loadState.value;

         // Latest entry, skipping a trailing completion or failure signal
         Object last;
         if (state.size != 0) {
            ArrayList entries = state.entries;
            last = entries.get(state.size - 1);
            if (last == StreamSignal.COMPLETE || last instanceof StreamSignal.Failure) {
               last = null;
               if (state.size != 1) {
                  last = entries.get(state.size - 2);
               }
            }
         } else {
            last = null;
         }

         if (last == ListCallbacks.LoadState.LOADING_FROM_NETWORK) {
            return true;
         }
      }

      return false;
   }
}
