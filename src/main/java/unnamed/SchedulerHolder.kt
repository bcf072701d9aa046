package unnamed

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** RxJava's shared schedulers, as the request services name them. */
object SchedulerHolder {
    @JvmField
    val io: Scheduler = Schedulers.io()

    @JvmField
    val computation: Scheduler = Schedulers.computation()
}
