package unnamed

import com.syralor.handset.bookingProcess.booking.BookingActivity
import com.syralor.handset.model.threeds.EnrollmentResult
import com.syralor.handset.threeds.response.ThreeDsEnrollmentCheckRS

/**
 * The enrollment-check step of the 3DS version 1 path, on the booking screen that the challenge
 * launcher shows its pages on: a card enrolled with an issuer redirect gets the issuer's page
 * (its result is then polled), an enrolled card already authenticated books with those details,
 * and any other answer books without 3DS.
 */
class ThreeDsPreCheckStep(private val launcher: ThreeDsChallengeLauncher) : ThreeDsStateMapper {

    override fun map(result: SealedHolder<*>) {
        val screen = launcher.activity as BookingActivity
        val response = (result as? SuccessResponse<*>)?.data as? ThreeDsEnrollmentCheckRS
        val redirect = response?.redirect
        val details = response?.threeDsAuthenticationDetails
        when {
            response?.result != EnrollmentResult.ENROLLED -> screen.continueBooking()
            redirect != null -> launcher.send(null, redirect.redirectUrl, object : ChallengeListener {
                override fun onSuccess() {
                    launcher.reset()
                    screen.paymentFlow.presenter.pollAuthResult(response.id ?: "", redirect, redirect.timeToPoll)
                }

                override fun onCancel() {
                    launcher.reset()
                    screen.showUnknownErrorDialog()
                }
            })
            details != null -> screen.paymentFlow.presenter.finishAuthentication(details)
            else -> screen.continueBooking()
        }
    }
}
