package unnamed

import android.app.Activity
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds the grouped important-information request of a car, the schedulers it runs on and the
 * details view its answer goes to; disposable is the running fetch.
 */
class InfoPresenter(val request: ImportantInfoFetcher, val ioScheduler: Scheduler, val mainScheduler: Scheduler, val activity: Activity) {
    private var view: DetailsView? = null
    var disposable: AtomicReference<Disposable>? = null

    fun attachView(view: DetailsView) {
        this.view = view
    }

    fun attachedView(): DetailsView? = view
}
