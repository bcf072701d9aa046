package unnamed

import io.reactivex.Scheduler

/** Where the slider reads recent searches, and on which threads. */
class RecentSearchesDataSourceImpl {
    val store = RecentSearchesStore()
    val workScheduler: Scheduler = BackgroundSchedulers.io
    val resultScheduler: Scheduler = UiSchedulers.mainThread()
}
