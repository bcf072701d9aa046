/*
 * Implements the platform side of the vehicle search filter: it wraps an Android Context, which
 * has to be an Activity, and hands out analytics, experiment flags, resource wrappers, a filter
 * manager and the adapter that displays it. It also maintains the recent-search filter table.
 * Saving a search replaces the rows for its timestamp and drops the oldest timestamp group once
 * more than eleven are stored. Getters recompute their value on each read instead of caching it.
 */
package com.syralor.handset.search.filter.ui.model

import android.app.Activity
import android.content.Context
import android.database.sqlite.SQLiteException
import com.syralor.handset.recentSearch.recentSearchFilters.model.RecentSearchFilter
import com.syralor.handset.searchresults.SearchResultsActivity
import com.syralor.network.response.Place
import com.syralor.network.response.Vehicle
import unnamed.AbTestFlagSource
import unnamed.AnalyticsContextHolder
import unnamed.AnalyticsHelper
import unnamed.AndroidContextWrapper
import unnamed.AppContextHolder
import unnamed.CarTypeAdapterListener
import unnamed.CarTypeScrollListener
import unnamed.Completion
import unnamed.ContextHolder
import unnamed.DataProvider
import unnamed.DialogHelper
import unnamed.ExperimentsHolder
import unnamed.FilterExpandableAdapter
import unnamed.FilterManager
import unnamed.FilterManagerImpl
import unnamed.ListUtils
import unnamed.ObserveScheduler
import unnamed.OsDependantInfo
import unnamed.RecentSearchDatabase
import unnamed.RecentSearchModule
import unnamed.RepositoryProvider
import unnamed.ResourcesWrapper
import unnamed.SubscribeScheduler

class VehicleSearchFilterOsDependants : VehicleSearchFilterViewData.OSDependants {
    constructor(context: Context) {
        this.context = context
    }

    private val context: Context

    override fun deleteSearchFilters(searchedAt: Long) {
        // Opens the database through a new RecentSearchModule on every call, so no connection is
        // held between calls.
        val recentSearchDatabase = RecentSearchDatabase.from(RecentSearchModule(context).provider.dataSource.get())
        recentSearchDatabase.deleteSearchedAt(searchedAt)
        // The Completion is subscribed only after the delete call returns, using the shared
        // subscribe and observe schedulers.
        Completion.create().subscribeOn(SubscribeScheduler.get()).observeOn(ObserveScheduler.get()).subscribe()
    }

    /**
     * Precondition: context must be an Activity, or reading this property throws
     * ClassCastException.
     */
    override val activityReference: Activity
        get() = context as Activity

    override fun insertSearchFilters(recentSearchFilterList: List<RecentSearchFilter>, searchedAt: Long) {
        val coopContextHolder = RecentSearchModule(context).provider
        // Removing the rows for this searchedAt first makes a repeat save replace that search's
        // filters rather than add duplicates.
        RecentSearchDatabase.from(coopContextHolder.dataSource.get()).deleteSearchedAt(searchedAt)
        val db = RecentSearchDatabase.from(coopContextHolder.dataSource.get()).writableDatabase
        try {
            // An empty list inserts nothing, so the call then only clears this timestamp's rows
            // and runs the trimming below.
            if (ListUtils.isListNotEmpty(recentSearchFilterList)) {
                for (recentSearchFilter in recentSearchFilterList) {
                    // Each filter becomes one row bound as searchedAt, category and tag. An
                    // SQLiteException ends the loop, and rows already inserted stay because no
                    // transaction wraps them.
                    db.execSQL(
                            "INSERT INTO recentsearchfilters ( searched_at , category , tag ) " + " VALUES ( ? , ? , ? " + " );", arrayOf<Any?>(searchedAt, recentSearchFilter.category, recentSearchFilter.tag))
                }
            }
        } catch (e: SQLiteException) {
            // failures are ignored
        }
        db.close()
        val db2 = RecentSearchDatabase.from(coopContextHolder.dataSource.get()).writableDatabase
        try {
            // Counts distinct search timestamps, that is saved searches, not individual filter
            // rows.
            val cursor = db2.rawQuery("SELECT DISTINCT(searched_at) FROM recentsearchfilters ;", null)
            val dbCount = cursor.count
            cursor.close()
            // Example: with 12 stored timestamps the count exceeds 11, so one group is removed and
            // 11 remain. Only one group is dropped per call.
            if (dbCount > 11) {
                // The row with the smallest _id marks the earliest inserted search, and its
                // searched_at selects the whole group to delete.
                val cur = db2.rawQuery("SELECT searched_at FROM recentsearchfilters WHERE _id=(SELECT MIN(_id) " + " FROM  recentsearchfilters) ;", null)
                while (cur.moveToNext()) {
                    db2.execSQL("DELETE FROM recentsearchfilters WHERE searched_at = ? ;", arrayOf<Any>(cur.getLong(0)))
                }
                cur.close()
            }
        } catch (e: SQLiteException) {
            // failures are ignored
        }
        db2.close()
        Completion.create().subscribeOn(SubscribeScheduler.get()).observeOn(ObserveScheduler.get()).subscribe()
    }

    override fun onBackPressed() {
        // Forwards the back press only when the host is SearchResultsActivity. With any other
        // context this does nothing.
        if (context is SearchResultsActivity) (context as SearchResultsActivity).onBackPressed()
    }

    override val analyticsLogger: AnalyticsHelper
        get() {
            return AnalyticsHelper(AnalyticsHelper.get(context), AnalyticsContextHolder(context))
        }

    override val experimentsRepo: AbTestFlagSource
        get() {
            // Expects DataProvider to return a RepositoryProvider whose experiments repository is
            // an ExperimentsHolder; if either cast fails, this throws.
            return ((DataProvider.get(context) as RepositoryProvider).experimentsRepository as ExperimentsHolder).experimentFlags
        }

    override fun getNewVehicleSearchFilterVehicleSearchFilter(vehicles: ArrayList<Vehicle>, isAmendsSearch: Boolean, isShowSortPicker: Boolean, isShowFilterPicker: Boolean): FilterManager {
        // Reads experimentsRepo and the resources property afresh, so each manager receives a
        // newly built resources wrapper.
        return FilterManagerImpl(
                experimentsRepo,
                isAmendsSearch,
                isShowSortPicker,
                isShowFilterPicker,
                vehicles
                , newVehicleSearchFilterVehicleSearchFilterResources,
                ContextHolder(context),
                AppContextHolder(context))
    }

    override fun getNewFilterAdapter(
            filterManager: FilterManager,
            carTypeAdapterListener: CarTypeAdapterListener,
            carTypeScrollListener: CarTypeScrollListener,
            collectionPoint: Place?): FilterExpandableAdapter {
        // collectionPoint may be null and is passed to the adapter unchanged, next to the same
        // experiment flags source the manager uses.
        return FilterExpandableAdapter(
                filterManager,
                carTypeAdapterListener,
                carTypeScrollListener,
                experimentsRepo,
                collectionPoint,
                OsDependantInfo(context))
    }

    override val newVehicleSearchFilterVehicleSearchFilterResources: ResourcesWrapper
        get() {
            val resources: ResourcesWrapper = AndroidContextWrapper(context)
            return resources
        }

    override fun getStringFormatter(stringToFormat: String, fontName: String, fontSize: Int): CharSequence {
        return DialogHelper.formatTitle(stringToFormat, fontName, fontSize, context)
    }

    override fun getStringWithArguments(resId: Int, arguments: Array<String>): String {
        return DialogHelper.getStringWithArguments(context, resId, arguments)
    }
}
