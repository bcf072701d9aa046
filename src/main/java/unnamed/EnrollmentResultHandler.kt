/*
 * Acts on the outcome of an enrollment check that arrives as a SealedHolder. On success, the
 * result of the ThreeDsEnrollmentCheckRS picks the path. An enrolled response with an id and a
 * redirect has its redirect mapped through controller.stateMapper and subscribed with
 * RedirectCallback and ErrorHandler, and the disposable is kept in compositeDisposable. PASSED
 * finishes authentication, DISABLED continues the booking, and other results do nothing. Errors
 * and cancellation continue the booking, and a back event shows the unknown-error dialog. Each
 * navigator use requires a BookingActivity.
 */
package unnamed

import com.syralor.handset.bookingProcess.booking.BookingActivity
import com.syralor.handset.model.threeds.EnrollmentResult
import com.syralor.handset.model.threeds.ThreeDs1AuthenticationDetails
import com.syralor.handset.threeds.response.ThreeDsEnrollmentCheckRS

class EnrollmentResultHandler(val controller: ThreeDsPresenter) :

    Transform<SealedHolder<*>, Unit> {

    override fun invoke(holder: SealedHolder<*>) {
        when (holder) {
            is SuccessResponse<*> -> {
                val data = holder.data
                // The cast throws ClassCastException if success data is of any other type.
                val response = data as ThreeDsEnrollmentCheckRS
                when (response.result) {
                    EnrollmentResult.ENROLLED -> {
                        if (data.id != null && data.redirect != null) {
                            // If compositeDisposable is null, the safe call skips its argument as
                            // well, so no mapping or subscription happens.
                            controller.compositeDisposable?.add(
                                    controller.stateMapper.map(data.redirect).subscribe(RedirectCallback(controller, data),
                                            ErrorHandler(controller))
                            )
                        } else {
                            (controller.navigator as BookingActivity).continueBooking()
                        }
                    }
                    // apply sets result on the details before they are passed on; if the details
                    // are null, null is passed.
                    EnrollmentResult.PASSED -> controller.finishAuthentication(response.threeDsAuthenticationDetails?.apply {
                        result = response.result
                    })
                    EnrollmentResult.DISABLED -> (controller.navigator as BookingActivity).continueBooking()
                    else -> {}
                }

            }
            is ErrorResponse<*> -> (controller.navigator as BookingActivity).continueBooking()
            is CancelEvent -> (controller.navigator as BookingActivity).continueBooking()
            is BackEvent -> (controller.navigator as BookingActivity).showUnknownErrorDialog()
        }
    }


}
