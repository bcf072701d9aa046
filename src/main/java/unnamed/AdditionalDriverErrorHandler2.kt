/*
 * Hides the loading fragment and shows the error on the presenter's view, cast to
 * AdditionalDriverDetailsActivity2; the throwable, even null, is ignored.
 */
package unnamed

import com.syralor.handset.feature.driver.AdditionalDriverDetailsActivity2
import com.syralor.handset.feature.driver.DriverDetailsPresenter
import kotlin.jvm.internal.Lambda

class AdditionalDriverErrorHandler2(val viewRef: DriverDetailsPresenter) : Lambda(1), Function1<Throwable?, Unit> {
    override fun invoke(p1: Throwable?) {
        val view = viewRef.view as AdditionalDriverDetailsActivity2
        view.hideLoadingFragment()
        view.showError()
    }
}
