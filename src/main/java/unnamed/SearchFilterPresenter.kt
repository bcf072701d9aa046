/*
 * Presents the search filter screen. It keeps filter groups in the model, builds the list adapter
 * through the helper, and pushes updates to the attached SearchFilterView. Clearing a group,
 * changing a range and refreshing all follow one path: change model.filters, notify the view, then
 * recompute the subtitle from the vehicle count. Every callback reads the lateinit model, so it
 * must be assigned before any callback runs, and attachView also registers this presenter as the
 * range listener. persistFilters collects the selected filter IDs of every group, saves them under
 * the search timestamp, finishes the screen and commits the filters.
 */
package unnamed

import android.text.SpannableString

import com.syralor.datepickernew.R
import com.syralor.handset.model.other.Search
import com.syralor.handset.model.response.Place

class SearchFilterPresenter(ruleIndex: Int) : BasePresenter(ruleIndex), SearchFilterContract, FilterGroupListener, RangeFilterListener {

    lateinit var model: SearchFilterModel
    lateinit var helper: SearchFilterHelper
    lateinit var holder: SearchFilterHolder
    lateinit var listener: FilterSelectionListener
    /**
     * Tracks the expansion of the filter group at [position].
     *
     * @param position the position of the group in the list
     */
    override fun onGroupExpand(position: Int) {
        // If the filter list or the group is missing, the event is still tracked, with a null
        // analytics name.
        val filter: FilterGroup? = model.filters?.getGroup(position)
        val attributeName: String? = filter?.analyticsName
        helper.analytics().trackEvent("SearchFilterViewed", attributeName, "Click", null)
    }

    override fun onGroupCollapse(position: Int) {
        val filter: FilterGroup? = model.filters?.getGroup(position)
        val attributeName: String? = filter?.analyticsName
        helper.analytics().trackEvent("SearchFilterViewed", attributeName, "Collapse", null)
    }

    override fun onResume() {
        setupAdapter(model.filters)
    }

    override fun onSearchLoaded() {
        // Nothing happens until a search is loaded. Filters are loaded by that search's timestamp.
        val search: Search = model.search ?: run {
            return
        }
        val searchedAt: Long = search.searchedAt
        helper.loadFilters(searchedAt)

        val filters: FilterGroupList? = model.filters

        if (filters != null) {
            val groupFilters: LinkedHashMap<FilterGroupType, FilterGroup>? = filters.getGroupMap()
            if (groupFilters != null) {
                val groups: Int = groupFilters.size

                model.filters?.reset()

                // collapse as many groups as there were before the reset
                for (position: Int in 0 until groups) {
                    // The view is fetched again on each pass. If no view is attached, that
                    // collapse is skipped and the loop goes on.
                    val filterView = getAttachedView() as SearchFilterView?
                    if (filterView != null) {
                        filterView.getFilterList().collapseGroup(position)
                    }
                }

                (getAttachedView() as SearchFilterView?)?.notifyDataChanged()

                updateSubtitle()
            }
        }

        // Posts a ViewPostTask to the UI thread whether or not filters are present.
        helper.activity().runOnUiThread(ViewPostTask(22, this))

        (getAttachedView() as SearchFilterView?)?.onFiltersLoaded()
    }

    /**
     * Tracks the clearing of a filter group and clears its selection.
     *
     * @param filter the filter group to clear
     */

    override fun clearFilter(filter: FilterGroup) {
        val attributeName: String? = filter.analyticsName
        helper.analytics().trackEvent("SearchFilterViewed", attributeName, "Clear", null)

        // The group is cleared by its type as the key, not by the group instance.
        model.filters?.clearGroup(filter.type)

        (getAttachedView() as SearchFilterView?)?.notifyDataChanged()

        updateSubtitle()
    }

    /**
     * Sets up the view list adapter with the data in [filters].
     *
     * @param filters list of filter groups of the current search
     */

    fun setupAdapter(filters: FilterGroupList?) {
        // A null list leaves the current adapter and subtitle unchanged.
        if (filters != null) {
            // The pick-up place is null when no search is loaded and is passed to the adapter as
            // it is.
            val place: Place? = model.search?.pickUpPlace
            val adapter: FilterAdapter = helper.createAdapter(filters, this, listener, place)
            (getAttachedView() as SearchFilterView?)?.setAdapter(adapter)
            updateSubtitle()
        }
    }

    /**
     * Updates the subtitle text of the screen according to the number of cars in results.
     */
    fun updateSubtitle() {
        // Missing filters or vehicles count as zero. For example, null filters give the string
        // formatted with "0".
        val resultCount: Int = model.filters?.getVehicles()?.size ?: 0
        val androidpPreloadXCarsAvailableString: String? = helper.getString(R.string.androidp_preload_x_cars_available, resultCount.toString())
        val colouredSubtitle: SpannableString? = helper.colourSubtitle(androidpPreloadXCarsAvailableString)

        (getAttachedView() as SearchFilterView?)?.setSubTitleToolbar(colouredSubtitle)
    }

    override fun persistFilters() {
        // collect the selected filters of every group so they can be stored
        val search: Search? = model.search
        if (search != null) {
            val selectedFilters: ArrayList<SelectedFilter> = ArrayList()
            val groupedFilters: LinkedHashMap<FilterGroupType, FilterGroup>? = model.filters?.getGroupMap()
            if (groupedFilters != null) {
                for (group: FilterGroup in groupedFilters.values) {
                    for (childFilter: FilterItem in group.values) {
                        val filterId: String = childFilter.id
                        // Only items the group reports as selected are saved, each tagged with its
                        // group's type name. For example, two selected items in one group give two
                        // entries with the same groupName.
                        if (group.isSelected(filterId)) {
                            val name: String = group.type.name
                            val searchFilter = SelectedFilter()
                            searchFilter.groupName = name
                            searchFilter.filterId = filterId
                            selectedFilters.add(searchFilter)
                        }
                    }
                }
            }

            // Saved under searchedAt, the same key onSearchLoaded passes to loadFilters.
            helper.saveFilters(search.searchedAt, selectedFilters)
        }
        // finish and commit run even without a search, so leaving the screen this way always
        // commits the filter state.
        helper.finish()

        model.filters?.commit()
    }

    override fun refresh() {
        // The model is updated before the view is notified, so the list and subtitle read the
        // updated data.
        model.filters?.update()

        (getAttachedView() as SearchFilterView?)?.notifyDataChanged()

        updateSubtitle()
    }

    override fun setFilters(filters: FilterGroupList?) {
        // Stored first, because updateSubtitle, called from setupAdapter, reads model.filters.
        model.filters = filters
        setupAdapter(filters)
        (getAttachedView() as SearchFilterView?)?.showFilterList()
        (getAttachedView() as SearchFilterView?)?.hideLoadingIndicator()
        (getAttachedView() as SearchFilterView?)?.updateActions()
    }

    /**
     * Updates the range shown in the view, then refreshes the filters, the list and the subtitle.
     */
    override fun onRangeChanged(rangeMin: Int, rangeMax: Int) {
        (getAttachedView() as SearchFilterView?)?.setRange(rangeMin, rangeMax)

        refresh()
    }

    override fun attachView(view: BaseView?) {
        // The cast throws ClassCastException for any non-null view that is not a SearchFilterView.
        super.attachView(view as SearchFilterView?)

        (getAttachedView() as SearchFilterView?)?.initViews()

        // Registers for range changes only when the model has a range source.
        model.rangeSource?.setRangeListener(this)
    }
}
