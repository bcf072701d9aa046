/*
 * Base for a runnable task carrying a mutable timeout and scheduler.
 */
package unnamed

abstract class AbstractTimedTask(
    @JvmField var timeoutMillis: Long, @JvmField var scheduler: Scheduler
) : Runnable {

    constructor() : this(0L, Schedulers.DEFAULT)

}
