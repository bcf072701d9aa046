package unnamed

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/** The scheduler of the main (UI) thread. */
object UiSchedulers {
    @JvmStatic
    fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
}
