package unnamed

import com.syralor.handset.threeds.response.ThreeDsEnrollmentCheckRS
import io.reactivex.functions.Consumer

/** The issuer's page of an enrolled card came back: its authentication result is polled. */
class RedirectCallback(val controller: ThreeDsPresenter, val response: ThreeDsEnrollmentCheckRS) : Consumer<Any> {
    override fun accept(result: Any) {
        val redirect = response.redirect!!
        controller.pollAuthResult(response.id!!, redirect, redirect.timeToPoll)
    }
}
