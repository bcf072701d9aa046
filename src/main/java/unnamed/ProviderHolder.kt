/*
 * Exposes two RxJava schedulers; the first one may be null.
 */
package unnamed

import io.reactivex.Scheduler

interface ProviderHolder {
    val firstProvider: Scheduler?
    val secondProvider: Scheduler
}
