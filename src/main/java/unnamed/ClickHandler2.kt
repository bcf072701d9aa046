/*
 * A single click listener that switches on an integer viewType to run one of ten actions against a
 * payload given at construction. The payload's runtime type must match the cast its viewType
 * branch performs, or onClick throws ClassCastException. Any viewType other than 0 to 9 falls
 * through to the privacy page branch. The handler keeps no state of its own: each branch reads a
 * presenter, view or listener off the payload and forwards the click to it.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.syralor.datepickernew.R
import com.syralor.handset.model.other.BookingSessionData
import com.syralor.handset.model.response.Trip
import com.syralor.handset.style.text.EmojilessMaterialEditText
import com.syralor.handset.threeds.billing_address.capture.view.BillingAddressBrandedView
import com.syralor.handset.trips.ContactInformationActivity
import com.syralor.handset.trips.captureInsurance.screen.view.CaptureInsuranceView
import com.syralor.handset.trips.essential_information.view.CustomCheckListItem
import com.syralor.handset.trips.essential_information.view.EssentialInformationPickupView
import com.syralor.handset.ui.ExpandableInfoViewRoboto

class ClickHandler2(private val viewType: Int, private val payload: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (viewType) {
            0 -> (payload as BillingAddressBrandedView).listener?.onClicked()
            1 -> {
                val presenter = (payload as BillingAddressFragment).presenter
                // The view is closed only when nothing is loading, but goBack runs in either case.
                if (!presenter.isLoading) {
                    presenter.view?.close()
                }
                presenter.router?.goBack()
            }
            2 -> {
                val presenter = (payload as AddressSearchFragment).presenter
                presenter.tracker.trackClose()
                presenter.view.hideKeyboard()
                presenter.router.close()
            }
            3 -> (payload as ThreeDsChallengeFragment).presenter.listener.onCancel()
            4 -> {
                val view = payload as CaptureInsuranceView
                // Focus is cleared before the postcode is read, and the text is trimmed so
                // surrounding whitespace does not affect validation.
                view.findViewById<EmojilessMaterialEditText>(R.id.capture_insurance_edittxt_postcode).clearFocus()
                val presenter = view.presenter
                val postcode = view.findViewById<EmojilessMaterialEditText>(R.id.capture_insurance_edittxt_postcode)
                    .text.toString().trim()
                // A valid postcode starts a lookup. Otherwise the attached view must be a
                // CaptureInsuranceScreen, which shows the error.
                if (isValidPostcode(postcode)) {
                    presenter.interactor.lookupPostcode(postcode)
                } else {
                    (presenter.attachedView() as CaptureInsuranceScreen).showInvalidPostcodeError()
                }
            }
            5 -> {
                val item = payload as CustomCheckListItem
                item.listener?.onItemClicked(item)
            }
            6 -> {
                val view = payload as EssentialInformationPickupView
                view.context.startActivity(ContactInformationActivity.createTripContactIntent(view.context as Activity,
                    view.tripJson))
            }
            7 -> {
                val presenter = payload as ProtectionCardPresenter
                // The trip is parsed from the presenter's stored JSON and turned into session
                // data. That data is written to the booking store before the booking activity
                // starts with request code 401.
                val trip: Trip = Gson().fromJson(presenter.tripJson, Trip::class.java)
                val activity = presenter.activity
                val data: BookingSessionData = createBookingSessionData(trip, activity, null, false, true)
                (ComponentStore.provider.get(activity) as AppComponent).bookingStore().sessionData.update(data)
                activity.startActivityForResult(createBookingIntent(activity, false, null), 401)
            }
            8 -> (payload as BookingFailedCallback).onRetry()
            9 -> {
                val view = payload as ExpandableInfoViewRoboto
                // Description text and its chevron icon
                val description = view.findViewById<TextView>(2131364123)
                // The current visibility decides the direction. A visible description collapses
                // and its chevron points down; a hidden one expands and its chevron points up.
                if (description.visibility == View.VISIBLE) {
                    collapse(description)
                    view.findViewById<TextView>(2131362071).setText(R.string.rcicons_solid_chevron_down)
                } else {
                    expand(description)
                    view.findViewById<TextView>(2131362071).setText(R.string.rcicons_solid_chevron_up)
                }
            }
            else -> (payload as PrivacyPageFragment).viewModel.value.onAction(PrivacyPageAction.ButtonClicked)
        }
    }
}
