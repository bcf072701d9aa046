package unnamed

import android.content.Intent
import com.google.gson.Gson
import com.syralor.datepickernew.R
import com.syralor.handset.main.MainActivity
import com.syralor.handset.model.response.Hello
import com.syralor.handset.model.response.Trip
import com.syralor.handset.session.SPManager
import com.syralor.handset.account.AccountCreateActivity
import com.syralor.handset.bookingProcess.bookingcomplete.view.BookingCompleteActivity

/**
 * Where the booking confirmation leads, and what it reads from the app's stores.
 */
class BookingCompleteNavigator(val activity: BookingCompleteActivity) {

    fun spManager(): SPManager = AppComponentHolder.get(activity).sessionManager

    /** References of the bookings this device already stores. */
    fun bookedTrips(): List<String?> = spManager().bookings.map { it.bookingRef }

    fun getDisplayCurrency(hello: Hello?): String? = hello?.displayCurrency?.code

    /** The call centre's direct number, else the app's contact number. */
    fun phoneNumber(): String =
        AppComponentHolder.get(activity).helloModule().helloStore.getHello()?.directDialPhoneNumber
            ?: activity.getString(R.string.androidp_preload_contact_number)

    fun createProtectionPresenterBuilder(helloModule: HelloModule): ProtectionCardPresenter.Builder =
        ProtectionCardPresenter.Builder(activity, null, HelloRepository(helloModule.helloStore))

    /**
     * Home (MainActivity, where the confirmation's manage-booking step leads) on the bookings tab, the booking flow
     * left behind: a new, cleared task (as the payment's own confirmation starts), so back can't reach its screens.
     */
    fun navigateHome() {
        activity.startActivity(MainActivity.createFragmentIntent(activity, 10, true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finish()
    }

    fun openTrip(trip: Trip) {
        activity.startActivity(MainActivity.createTripIntent(activity, Gson().toJson(trip)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finish()
    }

    fun openSignUp() {
        activity.startActivity(Intent(activity, AccountCreateActivity::class.java))
    }
}
