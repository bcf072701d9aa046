package unnamed

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The scheduler that reads and writes on a background thread (disk, network). */
object BackgroundSchedulers {
    @JvmField
    val io: Scheduler = Schedulers.io()
}
