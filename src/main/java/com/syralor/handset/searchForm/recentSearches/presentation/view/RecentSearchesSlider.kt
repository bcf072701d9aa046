/*
 * A vertical LinearLayout that inflates its own layout and lists recent searches in a horizontal
 * RecyclerView. setPresenter must run first, because the click handler reads the lateinit
 * presenter. When the presenter's settings are enabled, the slider reads the stored searches
 * itself, trims and tags them, saves them on the presenter and shows them; otherwise the presenter
 * loads them. A click rebuilds a Search from the matching stored entry, looks up its pick-up place
 * in the background and passes the result to SearchLaunchConsumer.
 */
package com.syralor.handset.searchForm.recentSearches.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.syralor.datepickernew.R
import com.syralor.handset.model.other.Search

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import unnamed.AnalyticsHelper
import unnamed.BackgroundSchedulers
import unnamed.DividerDecoration
import unnamed.PlaceSearchTask
import unnamed.RecentSearchClickListener
import unnamed.RecentSearchItem
import unnamed.RecentSearchesAdapter
import unnamed.RecentSearchesContract
import unnamed.RecentSearchesPresenter
import unnamed.SearchLaunchConsumer
import unnamed.UiSchedulers
import unnamed.bindView

/**
 * Acts both as the presenter's view and as the click listener given to each RecentSearchesAdapter.
 */
class RecentSearchesSlider : LinearLayout, RecentSearchesContract, RecentSearchClickListener {

    private val recentSearchesList by bindView<RecyclerView>(R.id.recent_searches_list, this)

    private lateinit var presenter: RecentSearchesPresenter

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        // Inflating with this as the root attaches the layout's children directly to the slider,
        // so the bind and the list lookup below search its own children.
        val view = LayoutInflater.from(context).inflate(R.layout.view_recent_searches_slider, this)
        ButterKnife.bind(view, this)
        orientation = VERTICAL

        // Horizontal and not reversed, so items run sideways in adapter order.
        recentSearchesList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        val divider = DividerDecoration(context)
        val drawable = ContextCompat.getDrawable(context, R.drawable.divider_invisible_horizontal)

        // getDrawable can return null, so the divider drawable is assigned only when one is found.
        if (drawable != null) {
            divider.drawable = drawable
        }

        recentSearchesList.addItemDecoration(divider)
    }

    override fun showRecentSearches(recentSearches: MutableList<RecentSearchItem>) {
        recentSearchesList.adapter = RecentSearchesAdapter(recentSearches, this)
    }

    override fun onRecentSearchClicked(item: RecentSearchItem) {
        val context = presenter.context
        AnalyticsHelper.getInstance(context).trackEvent("SearchForm", "RecentSearchComponent", "Click", "1")

        // Only the first stored search matching the clicked item is launched
        val recentSearch = presenter.recentSearches.filter {
            it.hashCode() == item.searchHash
        }.firstOrNull()

        // When no stored search has a hashCode equal to item.searchHash, the click only records
        // the analytics event.
        if (recentSearch != null) {
            val pickUpPlace = RecentSearchesPresenter.createPlace(
                    recentSearch.pickUpLocationId.toString(),
                    recentSearch.pickUpLocationType,
                    recentSearch.pickUpLocation,
                    recentSearch.pickUpCity,
                    recentSearch.pickUpCountry
            )
            val dropOffPlace = RecentSearchesPresenter.createPlace(
                    recentSearch.dropOffLocationId.toString(),
                    recentSearch.dropOffLocationType,
                    recentSearch.dropOffLocation,
                    recentSearch.dropOffCity,
                    recentSearch.dropOffCountry
            )
            // The !! throws NullPointerException when helloProvider yields null; its isPayLocal
            // becomes the first argument of Search.
            val hello = presenter.appSession.helloProvider.get()!!
            val search = Search(
                    hello.isPayLocal,
                    recentSearch.driverAge,
                    recentSearch.pickUpDate,
                    recentSearch.dropOffDate,
                    pickUpPlace,
                    dropOffPlace
            )
            search.setSearchedAt(DateTime(DateTimeZone.UTC).millis)

            // The place lookup runs on the io scheduler, and its result reaches
            // SearchLaunchConsumer on the main thread together with the search and the presenter.
            val placeSearchTask = PlaceSearchTask()
            placeSearchTask.context = context
            placeSearchTask.place = search.pickUpPlace
            placeSearchTask.execute()
                    .subscribeOn(BackgroundSchedulers.io)
                    .observeOn(UiSchedulers.mainThread())
                    .subscribe(SearchLaunchConsumer(search, presenter))
        }
    }

    override fun hideSlider() {
        visibility = View.GONE
    }

    fun setPresenter(presenter: RecentSearchesPresenter) {
        this.presenter = presenter
        // Attaching must come first: the load below reports through presenter.view, and the safe
        // calls there do nothing while it is null.
        presenter.attachView(this)

        when(presenter.searchOptions.settings.isEnabled) {
            true -> {
                val dataSource = presenter.dataSource
                // Example: nine stored searches are cut to the first seven, and one with a zero id
                // is dropped, leaving six. These six are reversed and tagged
                // RECENT_SEARCH_TYPES[0] to [5] in that reversed order, so the array needs an
                // entry for every index, up to seven.
                dataSource.store.read(presenter.context)
                        .subscribeOn(dataSource.workScheduler)
                        .observeOn(dataSource.resultScheduler)
                        .map { it.searchesList }
                        .map { it.take(7) }
                        .map { it.filter {
                            it.pickUpLocationId != 0L && it.dropOffLocationId != 0L
                        }}
                        .map { it.reversed() }
                        .map { searches ->
                            searches.forEachIndexed { i, s -> s.recentSearchType = RecentSearchesPresenter.Companion.RECENT_SEARCH_TYPES[i] }
                            searches
                        }
                        .map {
                            presenter.recentSearches = it
                            it
                        }
                        .subscribe(
                                {
                                    // Reversed once more, so the searches appear in stored order
                                    // while their types were assigned in reverse: stored A, B and
                                    // C get types 2, 1 and 0.
                                    presenter.view?.showRecentSearches(
                                            presenter
                                                    .recentSearches
                                                    .map { it.searchItemList() }
                                                    .reversed()
                                                    .toMutableList()
                                    )
                                },
                                {
                                    // Any failure in reading or mapping hides the whole slider
                                    // instead of showing a partial list.
                                    presenter.view?.hideSlider()
                                }
                        )
            }
            // With the settings disabled, loading is left to the presenter's own
            // loadRecentSearches.
            false -> presenter.loadRecentSearches()
        }
    }
}
