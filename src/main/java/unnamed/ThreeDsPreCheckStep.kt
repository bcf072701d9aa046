package unnamed

import com.syralor.handset.bookingProcess.booking.BookingActivity
import com.syralor.handset.threeds.model.Redirect
import io.reactivex.Single

/**
 * The enrollment-check step of the 3DS version 1 path, on the booking screen that the challenge
 * launcher shows its pages on: the answer goes to the screen's EnrollmentResultHandler, and an
 * issuer redirect is shown as the challenge page.
 */
class ThreeDsPreCheckStep(private val launcher: ThreeDsChallengeLauncher) : ThreeDsStateMapper {

    override fun map(result: SealedHolder<*>) {
        EnrollmentResultHandler((launcher.activity as BookingActivity).paymentFlow.presenter).invoke(result)
    }

    /** Succeeds when the page reaches the redirect's return address, fails when it is left. */
    override fun map(redirect: Redirect): Single<Any> = Single.create { emitter ->
        launcher.send(null, redirect.redirectUrl, object : ChallengeListener {
            override fun onSuccess() {
                launcher.reset()
                emitter.onSuccess(redirect)
            }

            override fun onCancel() {
                launcher.reset()
                emitter.onError(IllegalStateException("3DS page left"))
            }
        })
    }
}
