package unnamed

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The app's request schedulers: answers on the main thread, work on the io threads. */
object AppSchedulers : ProviderHolder {
    override val firstProvider: Scheduler? = UiSchedulers.mainThread()
    override val secondProvider: Scheduler = Schedulers.io()
}
