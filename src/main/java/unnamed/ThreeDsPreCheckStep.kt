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

    /**
     * Opens the issuer's page by posting the redirect's parameters to its url; succeeds when the
     * page reaches the redirect's return address, fails when it is left.
     */
    override fun map(redirect: Redirect): Single<Any> = Single.create { emitter ->
        val html = with(redirect.parameters) {
            "<html><body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\"${redirect.url}\">" +
                "<input type=\"hidden\" name=\"MD\" value=\"$MD\"/><input type=\"hidden\" name=\"PaReq\" value=\"$PaReq\"/>" +
                "<input type=\"hidden\" name=\"TermUrl\" value=\"$TermUrl\"/></form></body></html>"
        }
        launcher.send(html, redirect.redirectUrl, object : ChallengeListener {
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
