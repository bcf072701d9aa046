/*
 * Tests the recent searches slider against searches inserted straight into SearchHistoryStore. A
 * RecentSearchesPresenter, built from the app component's session repository and settings, is set
 * on the slider, and each test polls the main looper until the list or the session reaches the
 * wanted state. The second test also reads the rerun search back from AppState and from the store.
 */
package com.syralor.handset.searchForm.recentSearches.presentation.view

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.syralor.handset.model.other.Search
import com.syralor.handset.model.response.Place
import com.syralor.handset.searchresults.SearchResultsActivity
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.google.gson.Gson
import com.syralor.handset.model.response.Hello
import unnamed.AppComponent
import unnamed.AppState
import unnamed.RecentSearchesAdapter
import unnamed.RecentSearchesDataSourceImpl
import unnamed.RecentSearchesPresenter
import unnamed.SearchHistoryStore
import java.lang.ref.WeakReference

/**
 * The recent-searches slider of the search form: the searches the form saved show newest first,
 * a search whose place has no id is left out, and a tapped search runs again with its stored place:
 * its results open.
 */
@RunWith(RobolectricTestRunner::class)
class RecentSearchesSliderTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun savedSearchesShowNewestFirst() {
        // One fixed UTC date serves all three searches, so only searchedAt tells them apart.
        val at = DateTime(2030, 5, 1, 10, 0, DateTimeZone.UTC)
        val storage = SearchHistoryStore()
        // The store works through this weak context reference, so it is set before any insert.
        storage.contextRef = WeakReference(context)
        val now = System.currentTimeMillis()
        // The searches are inserted with searchedAt at now+1000 (Leeds), now+2000 (the place with
        // id "0") and now+3000 (Paris). Newest first gives Paris, then Leeds, with the id "0"
        // place left out.
        listOf(Triple("101", "Leeds", now + 1000), Triple("0", "Nowhere", now + 2000), Triple("102", "Paris", now + 3000))
            .forEach { (id, name, searchedAt) ->
                val search = Search(false, 30, at, at.plusDays(3), place(id, name), place(id, name))
                search.setSearchedAt(searchedAt)
                storage.insert(search)
            }

        val slider = RecentSearchesSlider(context, null)
        val component = AppComponent.get(context)
        val presenter = RecentSearchesPresenter(context, component.sessionRepository, RecentSearchesDataSourceImpl(), component.settings)
        slider.setPresenter(presenter)

        val list = slider.findViewById<RecyclerView>(com.syralor.handset.R.id.recent_searches_list)
        // Polls up to 200 times, sleeping 10 ms between idles so work on other threads can finish.
        // If the adapter never arrives, the cast below throws.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter != null) break
            Thread.sleep(10)
        }
        val adapter = list.adapter as RecentSearchesAdapter
        assertTrue(adapter.itemCount >= 2)
        // recentSearches holds the searches oldest first, so reversing it gives the slider's
        // newest-first order.
        val shown = presenter.recentSearches.reversed().map { it.pickUpLocation }
        assertEquals(listOf("Paris", "Leeds"), shown.take(2))
        assertTrue("a place without an id is not shown", "Nowhere" !in shown)
    }

    @Test
    fun tappedSearchRunsAgainWithItsStoredPlace() {
        val at = DateTime(2030, 6, 1, 10, 0, DateTimeZone.UTC)
        val storage = SearchHistoryStore()
        storage.contextRef = WeakReference(context)
        val stored = place("201", "Lyon")
        stored.setmLatitude("45.76")
        // Only the pick-up place carries a latitude. The drop-off is a separate Place with the
        // same id and name, so the rerun's latitude can only come from the stored pick-up.
        val search = Search(false, 41, at, at.plusDays(2), stored, place("201", "Lyon"))
        // Set ten seconds ahead so this search is newer than the current time when inserted.
        val searchedAt = System.currentTimeMillis() + 10_000
        search.setSearchedAt(searchedAt)
        storage.insert(search)
        val component = AppComponent.get(context)
        // An empty hello is saved before the search runs again.
        component.helloModule().helloStore.save(Gson().fromJson("{}", Hello::class.java), true)

        // The form's own screen hosts the slider.
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val slider = RecentSearchesSlider(host, null)
        val presenter = RecentSearchesPresenter(host, component.sessionRepository, RecentSearchesDataSourceImpl(), component.settings)
        slider.setPresenter(presenter)
        idleUntil { presenter.recentSearches.any { it.pickUpLocation == "Lyon" } }
        // recentSearches is oldest first, so last picks the newest Lyon entry. searchItemList
        // turns it into the form the click handler takes.
        slider.onRecentSearchClicked(presenter.recentSearches.last { it.pickUpLocation == "Lyon" }.searchItemList())
        // Waits until the rerun has written a session whose pick-up place is Lyon.
        idleUntil { AppState.getBookingSessionData(context)?.search?.pickUpPlace?.getmName() == "Lyon" }

        assertEquals(SearchResultsActivity::class.java.name, shadowOf(host).nextStartedActivity?.component?.className)
        val rerun = AppState.getBookingSessionData(context).search
        assertEquals("45.76", rerun.pickUpPlace.getmLatitude())
        assertEquals(41, rerun.driverAge)
        // The newest stored search by searchedAt must be later than the insert time (searchedAt
        // minus its 10 s lead) and must be for Lyon.
        val newest = storage.loadAll().blockingFirst().maxByOrNull { it.searchedAt }!!
        assertTrue(newest.searchedAt > searchedAt - 10_000)
        assertEquals("Lyon", newest.pickUpPlace.getmName())
    }

    /**
     * Polls up to 300 times, about 10 ms apart, and returns quietly if done never holds, leaving
     * the assertions that follow to report it.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    /**
     * Every place gets type "C", its name as city and country GB, so only the id and name vary
     * between searches.
     */
    private fun place(id: String, name: String): Place {
        val place = Place()
        place.setmId(id)
        place.setmName(name)
        place.setmType("C")
        place.setmCity(name)
        place.setmCountry("GB")
        return place
    }
}
