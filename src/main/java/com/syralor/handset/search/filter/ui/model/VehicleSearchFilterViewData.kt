/*
 * Defines the contracts that keep the filter view data free of Android: OSDependants provides
 * platform services and persistence, and Resources provides resource ids.
 */
package com.syralor.handset.search.filter.ui.model

import android.app.Activity
import com.syralor.handset.recentSearch.recentSearchFilters.model.RecentSearchFilter
import com.syralor.network.response.Place
import com.syralor.network.response.Vehicle
import unnamed.AbTestFlagSource
import unnamed.AnalyticsHelper
import unnamed.CarTypeAdapterListener
import unnamed.CarTypeScrollListener
import unnamed.FilterExpandableAdapter
import unnamed.FilterManager
import unnamed.ResourcesWrapper

interface VehicleSearchFilterViewData {
    interface OSDependants {
        /**
         * Call this first: the FilterManager it returns is the one getNewFilterAdapter takes to
         * build its adapter.
         */
        fun getNewVehicleSearchFilterVehicleSearchFilter(vehicles: ArrayList<Vehicle>, isAmendsSearch: Boolean, isShowSortPicker: Boolean, isShowFilterPicker: Boolean): FilterManager
        fun getNewFilterAdapter(filterManager: FilterManager, carTypeAdapterListener: CarTypeAdapterListener, carTypeScrollListener: CarTypeScrollListener, collectionPoint: Place?): FilterExpandableAdapter
        fun getStringFormatter(stringToFormat: String, fontName: String, fontSize: Int): CharSequence
        fun deleteSearchFilters(searchedAt: Long)
        fun insertSearchFilters(recentSearchFilterList: List<RecentSearchFilter>, searchedAt: Long)
        /**
         * Declared nullable, so callers must handle null even though the Context-backed
         * implementation returns a String.
         */
        fun getStringWithArguments(resId: Int, arguments: Array<String>): String?
        fun onBackPressed()
        /**
         * These properties are nullable in the contract. The implementation in this package
         * returns non-null values or throws when a cast fails.
         */
        val newVehicleSearchFilterVehicleSearchFilterResources: ResourcesWrapper?
        val activityReference: Activity?
        val experimentsRepo: AbTestFlagSource?
        val analyticsLogger: AnalyticsHelper?
    }

    interface Resources {
        fun getCarsAvailableString(): Int
    }
}
