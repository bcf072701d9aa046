/*
 * Filter panel for vehicle search results, made of an expandable list of filter groups and their
 * options, apply and reset buttons, and a loading overlay. A feature flag picks the layout at
 * construction. presenter and host are lateinit and must be assigned before setupListeners runs or
 * any event arrives, since every handler forwards to them. The presenter supplies a FilterAdapter
 * through setAdapter and drives list refresh, car-type expansion, the overlay and no-results
 * visibility. Toggling an option writes the new state into its group and reports it to analytics.
 */
package com.syralor.handset.search.filter.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ExpandableListView
import android.widget.RelativeLayout
import com.syralor.datepickernew.R
import com.syralor.handset.ui.analytics.GAEventTrackedButton
import unnamed.AnalyticsComponent
import unnamed.AppComponent
import unnamed.AppComponentAccess
import unnamed.AppComponentHolder
import unnamed.FilterAdapter
import unnamed.FilterHost
import unnamed.FilterKind
import unnamed.ItemEntry
import unnamed.ItemMap
import unnamed.ResourceCache
import unnamed.VehicleSearchFilterContract
import unnamed.VehicleSearchFilterPresenter

class VehicleSearchFilterView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0, 0), VehicleSearchFilterContract, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener, View.OnClickListener {
    lateinit var presenter: VehicleSearchFilterPresenter
    lateinit var host: FilterHost
    /**
     * Null until setAdapter; before then, the methods that use it do nothing, and
     * expandCarTypeGroups loops zero times.
     */
    private var filterAdapter: FilterAdapter? = null

    init {

        // Inflates search_filter_v3 when filterLayoutToggle is enabled and search_filter_v2
        // otherwise; the other methods look up ids in whichever layout was inflated.
        View.inflate(context, if ((AppComponentHolder.get(getContext()) as AppComponent).featureFlags().filterLayoutToggle.isEnabled()
        ) R.layout.search_filter_v3 else R.layout.search_filter_v2, this)
    }

    /**
     * Keeps the adapter for later lookups by position and installs it on the list.
     */
    override fun setAdapter(filterAdapter: FilterAdapter) {
        this.filterAdapter = filterAdapter
        getListView().setAdapter(this.filterAdapter)
    }

    override fun setupListeners() {
        val filterBtn = findViewById<GAEventTrackedButton>(R.id.no_results_apply_filters)
        // The no-results button resets to the presenter's defaults, and the reset button reports
        // that all filters were chosen.
        filterBtn.setOnClickListener { presenter.useDefaults() }

        val useAllBtn = findViewById<GAEventTrackedButton>(R.id.reset_filters_button)
        useAllBtn.setOnClickListener { useAllFilterClicked() }

        getListView().setChildDivider(null)
        // The child divider ends up as the white colour resolved through ResourceCache with the
        // current theme.
        getListView().setChildDivider(
                ResourceCache.findResource(resources, R.color.white, context.theme))
        // This view receives child clicks and group expand and collapse events, and passes each
        // one straight to the presenter by position.
        getListView().setOnChildClickListener(this)
        getListView().setOnGroupExpandListener(this)
        getListView().setOnGroupCollapseListener(this)
    }


    /**
     * Scans indexes from 0 up to groupCount and expands each group whose kind is CAR_TYPE. With
     * three groups where only the second is CAR_TYPE, only index 1 expands.
     */
    override fun expandCarTypeGroups() {
        var i = 0
        val n = filterAdapter?.groupCount ?: 0
        while (i < n) {
            if (filterAdapter?.filterGroups?.get(i)?.kind == FilterKind.CAR_TYPE) {
                getListView().expandGroup(i)
            }
            i++
        }
    }

    /**
     * Handles only a view whose id is group and whose tag is an ItemMap, passing that tag to the
     * presenter as the clicked group; it ignores all other views.
     */
    override fun onClick(v: View?) {
        if (v != null
                && v.id == R.id.group
                && v.tag != null
                && v.tag is ItemMap) {
            val filter = v.tag as ItemMap
            presenter.onGroupClicked(filter)
        }
    }

    override fun onChildClick(parent: ExpandableListView, v: View, groupPosition: Int, childPosition: Int, id: Long): Boolean {
        presenter.onChildSelected(groupPosition, childPosition)
        // Returning true tells the list that the click was handled.
        return true
    }

    override fun onGroupExpand(groupPosition: Int) {
        presenter.onGroupExpand(groupPosition)
    }

    override fun onGroupCollapse(groupPosition: Int) {
        presenter.onGroupCollapse(groupPosition)
    }

    override fun showOverlay() {
        val overlay = findViewById<RelativeLayout>(R.id.loading_overlay)
        overlay.visibility = View.VISIBLE
    }

    private fun useAllFilterClicked() {
        presenter.allFiltersClicked()
    }

    /**
     * A layout without no_results_container leaves this with nothing to hide.
     */
    override fun hideNoResults() {
        val container = findViewById<RelativeLayout>(R.id.no_results_container)
        container?.visibility = View.GONE
    }

    /**
     * Takes the group at groupPosition and its child at childIndex, flips the child's state and
     * stores it in the group under the child's key. A selected child is stored as false, for
     * example.
     */
    override fun onFilterChildToggled(groupPosition: Int, childIndex: Int) {
        filterAdapter?.let {
            val filter = it.filterGroups[groupPosition]
            val child = it.getChild(groupPosition, childIndex) as ItemEntry
            val selected = !child.isSelected
            val key = child.key
            filter.set(key, selected)
            val trackerContext = it.tracker.context
            // Tracking runs only when the adapter's tracker has a context. The event name follows
            // child.isSelected as read after filter.set, and the group title serves as the
            // category.
            if (trackerContext != null) {
                // Supplier rating filters are tracked by their rating label instead of their key
                val label = if (filter.kind == FilterKind.SUPPLIER_RATING) child.ratingLabel else key
                (AppComponentAccess.instance.provider.get(trackerContext) as AnalyticsComponent).analyticsTracker()
                        .trackEvent(if (child.isSelected) "SearchFilterApplied" else "SearchFilterDeselected", filter.title, label, null)
            }
        }
    }

    /**
     * Redraws the list from the adapter's current data; before setAdapter, this does nothing.
     */
    override fun refreshAdapter() {
        filterAdapter ?.notifyDataSetChanged()
    }

    override fun refreshHost() {
        host.refreshHost()
    }

    /**
     * Looks the list up again on every call instead of caching it.
     */
    override fun getListView(): ExpandableListView {
        return findViewById<ExpandableListView>(R.id.filter_list)
    }

    override fun setSubTitleToolbar(subTitle: CharSequence) {
        host.setSubTitleToolbar(subTitle)
    }
}
