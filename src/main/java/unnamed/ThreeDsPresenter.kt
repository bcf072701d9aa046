/*
 * Drives 3-D Secure checks for a booking and sends each outcome to the booking screen. A flow
 * starts in billingAddressAction, which attaches a submitted billing address and then runs the
 * enrollment check, or in authStatusAction, which runs the check directly. startEnrollmentCheck
 * then branches by result code into a status check, fingerprint identification, or booking with or
 * without authentication details. In the enrollment, polling and identify handlers, error and
 * cancel responses continue booking, while back events and refused results show the unknown-error
 * dialog.
 */
package unnamed

import com.syralor.handset.bookingProcess.booking.BookingActivity
import com.syralor.handset.model.threeds.BillingAddress
import com.syralor.handset.model.threeds.EnrollmentResult
import com.syralor.handset.model.threeds.ThreeDsAuthenticationDetails
import com.syralor.handset.threeds.model.Redirect
import com.syralor.handset.threeds.model.ResultCode
import com.syralor.handset.threeds.response.ThreeDsAuthRS
import com.syralor.handset.threeds.response.ThreeDsAuthResultRS
import com.syralor.handset.threeds.response.ThreeDsIdentifyRS

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ThreeDsPresenter(
    val threeDsService: ThreeDsRequestService,
    val navigator: BookingScreen,
    val stateMapper: ThreeDsStateMapper,
    val authDetailsService: RequestScope,
    val resultHandler: ThreeDsCallback,
    val view: ThreeDsView,
    val bookingReference: String?,
    val amount: Double,
    val currencyCode: String,
    val startTime: Calendar,
    val threeDsEnabled: Boolean
) {
    /**
     * When this is null, the requests in startEnrollmentCheck, pollAuthResult, requestAuthStatus
     * and the billing-address submit are never subscribed, because the argument of a null safe
     * call isn't evaluated. sendAuthAdditionalDetails still subscribes and only skips tracking the
     * subscription.
     */
    @JvmField
    var compositeDisposable: CompositeDisposable? = null
    /** The setup and challenge subscriptions that the booking screen disposes with the set above. */
    @JvmField
    var setupDisposable: Disposable = Disposables.disposed()
    @JvmField
    var challengeDisposable: Disposable = Disposables.disposed()
    /**
     * Counts the re-polls pollAuthResult makes after Pending results and is compared against the
     * redirect's attemptsToPoll.
     */
    var pollAttempts = 0

    /**
     * Asks the service to authenticate the amount, using an empty reference when none is set, and
     * dispatches on the response type and result code. It returns without any request if no
     * container is set.
     */
    fun startEnrollmentCheck() {
        val disposables = compositeDisposable ?: return
        disposables.add(
            threeDsService.authenticate(bookingReference ?: "", currencyCode, amount)
                .subscribe { hb ->
                    when (hb) {
                        is SuccessResponse<*> -> {
                            // The cast expects authenticate to deliver a ThreeDsAuthRS as its
                            // success payload, and any other payload throws ClassCastException.
                            val response = hb.data as ThreeDsAuthRS
                            when (response.resultCode) {
                                // A redirect result is not polled here; the enrollment status is
                                // requested through requestAuthStatus instead.
                                ResultCode.RedirectShopper -> requestAuthStatus()
                                // Identify and challenge results both go through the same
                                // additional-details fingerprint flow.
                                ResultCode.IdentifyShopper -> sendAuthAdditionalDetails(response)
                                ResultCode.ChallengeShopper -> sendAuthAdditionalDetails(response)
                                ResultCode.Authorised -> navigator.continueBooking()
                                ResultCode.Refused -> navigator.showUnknownErrorDialog()
                                else -> navigator.continueBooking()
                            }
                        }

                        is ErrorResponse -> navigator.continueBooking()
                        is CancelEvent -> navigator.continueBooking()
                        is BackEvent -> navigator.showUnknownErrorDialog()
                    }
                }
        )
    }

    /**
     * Passes seconds and xid to checkAuthenticationResult, and on Pending polls again with the
     * redirect's own timeToPoll. For example, with attemptsToPoll 2, Pending answers at
     * pollAttempts 0 and 1 each schedule another check, and a third Pending at 2 continues
     * booking.
     */
    fun pollAuthResult(xid: String, redirect: Redirect, seconds: Long) {
        val disposables = compositeDisposable ?: return
        disposables.add(
            threeDsService.checkAuthenticationResult(seconds, xid)
                .subscribe { hb ->
                    when (hb) {
                        is SuccessResponse<*> -> {
                            val response = hb.data as ThreeDsAuthResultRS
                            when (response.resultCode) {
                                ResultCode.AuthenticationFinished -> {
                                    val authenticationDetails = response.threeDsAuthenticationDetails
                                    // The finished details are marked ENROLLED before booking uses
                                    // them. Null details skip the marking, and
                                    // finishAuthentication then falls back to plain booking.
                                    authenticationDetails?.result = EnrollmentResult.ENROLLED
                                    finishAuthentication(authenticationDetails)
                                }

                                ResultCode.Pending -> {
                                    // Poll again until the redirect's attempt limit is reached
                                    if (pollAttempts >= redirect.attemptsToPoll) {
                                        navigator.continueBooking()
                                    } else {
                                        pollAttempts++
                                        pollAuthResult(xid, redirect, redirect.timeToPoll)
                                    }
                                }

                                ResultCode.Refused -> navigator.showUnknownErrorDialog()
                                else -> navigator.continueBooking()
                            }
                        }

                        is ErrorResponse -> navigator.continueBooking()
                        is CancelEvent -> navigator.continueBooking()
                        is BackEvent -> navigator.showUnknownErrorDialog()
                    }
                }
        )
    }

    /**
     * Without threeDsAdditionalDetails, booking continues at once. Otherwise the details are
     * fetched on the IO scheduler and handled on the main thread. A SuccessEvent's fingerprint is
     * then sent with the 3DS2 token and server transaction id to identify, and a finished result
     * books with its authentication details.
     */
    fun sendAuthAdditionalDetails(response: ThreeDsAuthRS) {
        response.threeDsAdditionalDetails?.let { additionalDetails ->
            authDetailsService.getDetails(additionalDetails)
                .subscribeOn(Schedulers.io())
                .observeOn(UiSchedulers.mainThread())
                .subscribe({
                    when (it) {
                        is SuccessEvent -> {
                            view.hideLoading()
                            compositeDisposable?.add(
                                threeDsService.identify(
                                    it.fingerprint,
                                    additionalDetails.threeDS2Token,
                                    additionalDetails.threeDSServerTransID
                                ).subscribe { hb ->
                                    when (hb) {
                                        is SuccessResponse<*> -> {
                                            val response = hb.data as ThreeDsIdentifyRS
                                            when (response.resultCode) {
                                                ResultCode.AuthenticationFinished ->
                                                    finishAuthentication(response.threeDsAuthenticationDetails)
                                                ResultCode.Refused -> navigator.showUnknownErrorDialog()
                                                else -> navigator.continueBooking()
                                            }
                                        }

                                        is ErrorResponse -> navigator.continueBooking()
                                        is CancelEvent -> navigator.continueBooking()
                                        is BackEvent -> navigator.showUnknownErrorDialog()
                                    }
                                }
                            )
                        }

                        is FailureEvent -> {
                            // A failure event and a stream error both show the message and still
                            // continue booking, so the payment proceeds without 3DS details.
                            view.showError(it.error.message)
                            navigator.continueBooking()
                        }
                    }
                }, {
                    view.showError(it.message)
                    navigator.continueBooking()
                }).also { compositeDisposable?.add(it) }
        } ?: navigator.continueBooking()
    }

    /**
     * Books with the details when they are present. The navigator must be a BookingActivity at
     * this point, since the cast throws otherwise.
     */
    fun finishAuthentication(authenticationDetails: ThreeDsAuthenticationDetails?) {
        if (authenticationDetails == null) {
            navigator.continueBooking()
            return
        }
        (navigator as BookingActivity).continueBookingWithThreeDs(authenticationDetails)
    }

    /**
     * Formats the start time as yyyy-MM-dd HH:mm:ss in the default locale and sends it with the
     * amount, currency and reference to checkEnrollment, passing each emission to stateMapper.
     */
    fun requestAuthStatus() {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val start = format.format(startTime.time)
        compositeDisposable?.add(
            threeDsService.checkEnrollment(amount, currencyCode, start, bookingReference ?: "")
                .subscribe {
                    stateMapper.map(it)
                }
        )
    }

    /**
     * Whether the billing-address and enrollment steps run for this payment: the 3DS switch the
     * screen hands in.
     */
    val integrationStatusWrapper: Single<Boolean>
        get() = Single.just(threeDsEnabled)

    /**
     * Asks for the billing address, or books without 3DS. The confirmed address is attached to the
     * card, the form closes and the enrollment check follows; leaving the form ends on the error.
     */
    fun billingAddressAction(enabled: Boolean) {
        if (!enabled) return navigator.continueBooking()
        // The listener goes to resultHandler with two null arguments. The attach call runs on IO,
        // is observed on the main thread, and hands any error to billingAddressFailureAction.
        resultHandler.onAuthenticate(object : AddressCaptureListener {
            override fun onBillingAddressSubmitted(billingAddress: BillingAddress) {
                compositeDisposable?.add(
                    threeDsService.attachBillingAddress(bookingReference ?: "", billingAddress)
                        .subscribeOn(Schedulers.io())
                        .observeOn(UiSchedulers.mainThread())
                        .subscribe({ resultHandler.onFailed(); startEnrollmentCheck() }, ::billingAddressFailureAction)
                )
            }

            override fun onBillingAddressCancelled() = navigator.showUnknownErrorDialog()
        }, null, null)
    }

    /**
     * Shared by billing-address and auth errors: the throwable's message, which may be null, is
     * shown and booking continues without 3DS.
     */
    fun billingAddressFailureAction(throwable: Throwable) {
        view.showError(throwable.message)
        navigator.continueBooking()
    }

    /** Checks the card's enrollment, or books without 3DS. */
    fun authStatusAction(enabled: Boolean) {
        if (enabled) startEnrollmentCheck() else navigator.continueBooking()
    }

    fun authFailureAction(throwable: Throwable) = billingAddressFailureAction(throwable)
}
