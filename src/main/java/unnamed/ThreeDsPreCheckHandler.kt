/*
 * Routes the result of a 3-D Secure pre-check to the next step on the presenter. On success with
 * sca set, the reported ThreeDs version picks the path. On success without sca, threeDsEnabled
 * decides between subscribing to the integration status and continuing the booking. Errors and
 * cancels also continue the booking, and a back event shows the unknown-error dialog.
 */
package unnamed

import com.syralor.handset.threeds.model.ThreeDsVersion
import com.syralor.handset.threeds.response.ThreeDsPreCheckRS

internal class ThreeDsPreCheckHandler(private val viewModel: ThreeDsPresenter) :
    Function1<SealedHolder<ThreeDsPreCheckRS>, Unit> {

    override fun invoke(hb: SealedHolder<ThreeDsPreCheckRS>) {
        when (hb) {
            is SuccessResponse -> {
                val response = hb.data
                with(viewModel) {
                    if (response.sca) {
                        when (response.threeDsVersion) {
                            // A V1 flow goes straight to requesting the auth status.
                            ThreeDsVersion.V1 -> requestAuthStatus()
                            ThreeDsVersion.V2 -> {
                                // If a billing address is already present, the enrollment check
                                // starts at once; otherwise the billing address result is first
                                // awaited from integrationStatusWrapper.
                                if (response.billingAddress != null) {
                                    startEnrollmentCheck()
                                } else {
                                    // Because of the safe call, a null compositeDisposable means
                                    // the argument is never evaluated, so no subscription is made
                                    // and the flow stops here.
                                    compositeDisposable?.add(
                                        integrationStatusWrapper
                                            .toObservable()
                                            .subscribe(
                                                { integrationStatusWrapper ->
                                                    billingAddressAction(
                                                        integrationStatusWrapper
                                                    )
                                                },
                                                { throwable ->
                                                    billingAddressFailureAction(throwable)
                                                },
                                            ),
                                    )
                                }
                            }

                            // An unknown version skips authentication and continues the booking,
                            // while any other version value does nothing.
                            ThreeDsVersion.Unknown -> navigator.continueBooking()
                            else -> {}
                        }
                    } else {
                        // Without sca, authentication runs only when 3DS is enabled. The wrapper's
                        // emission goes to authStatusAction and its error goes to
                        // authFailureAction.
                        if (threeDsEnabled) {
                            compositeDisposable?.add(
                                integrationStatusWrapper
                                    .toObservable()
                                    .subscribe(
                                        { integrationStatusWrapper ->
                                            authStatusAction(
                                                integrationStatusWrapper,
                                            )
                                        },
                                        { throwable ->
                                            authFailureAction(
                                                throwable,
                                            )
                                        },
                                    ),
                            )
                        } else {
                            navigator.continueBooking()
                        }
                    }
                }
            }

            is ErrorResponse -> {
                // A failed pre-check continues the booking, just as an unknown version does.
                viewModel.navigator.continueBooking()
            }

            is CancelEvent -> {
                viewModel.navigator.continueBooking()
            }

            is BackEvent -> {
                // Back is the only outcome that shows an error dialog instead of continuing.
                viewModel.navigator.showUnknownErrorDialog()
            }
        }
    }

}
