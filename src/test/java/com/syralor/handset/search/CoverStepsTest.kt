package com.syralor.handset.search

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.syralor.backend.TestBackend
import com.syralor.backend.TestBackend.waitFor
import com.syralor.handset.home.HomeActivity
import com.syralor.handset.insurance.rentalcover.RentalCoverProtectionActivity
import com.syralor.handset.model.response.Place
import com.syralor.handset.search.cdw.CdwActivity
import com.syralor.handset.search.simplifiedinsurance.view.SimplifiedInsuranceActivity
import com.syralor.handset.searchresults.SearchResultsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppComponentHolder
import unnamed.SearchFormFragment

/**
 * Car details' steps reached from the home screen's search form: at Malaga Airport, where rental
 * cover is sold, a car whose supplier sells no DER gets the rental cover offer (J26), a pay-at-desk
 * car the CDW offer (J27) and a resident of Spain the simplified insurance screen (J28); away from
 * an airport, the supplier's desk on a map (J21).
 */
@RunWith(RobolectricTestRunner::class)
class CoverStepsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestBackend.start()
        TestBackend.helloAnswered(app)
    }

    private fun <T : Activity> next(screen: Class<T>): T {
        val intent = waitFor {
            val started: Intent? = shadowOf(app).nextStartedActivity
            if (started == null || started.component?.className == screen.name) started else null
        }
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    private fun shown(activity: Activity, text: String): View = waitFor {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT or View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        found.firstOrNull { it.isShown }
    }!!

    private fun tap(activity: Activity, text: String) {
        var view = shown(activity, text)
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    private val malaga = Place().apply {
        setmId("12002"); setmName("Malaga Airport"); setmCity("Malaga"); setmCountry("Spain")
        setmType("A"); setTimeZoneOffset("1"); setmLatitude("36.67"); setmLongitude("-4.49")
    }

    /** The car's details, from a search of the place sent by the home screen's search form. */
    private fun details(place: Place, car: String): CarDetailsActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        val form = waitFor { home.supportFragmentManager.fragments.firstOrNull { it is SearchFormFragment && it.isResumed } as SearchFormFragment? }!!
        form.presenter.search.pickUpPlace = place
        form.presenter.search.dropOffPlace = place
        listOf(2131363608, com.adyen.threeds2.R.id.search_button).map { form.requireView().findViewById<View>(it) }
            .first { it.visibility == View.VISIBLE }.performClick()
        tap(next(SearchResultsActivity::class.java), car)
        return next(CarDetailsActivity::class.java)
    }

    /** J26: its protection cell offers rental cover (bold "Go to book", no brackets). */
    @Test
    fun aCarWithoutDerOffersRentalCover() {
        val details = details(malaga, "Hyundai i10")
        // The EUR rate (17.00 a day, three days) shown in the user's pounds.
        shown(details, "£44")
        waitFor { details.carInfoFragment?.protectionCell?.takeIf { it.isShown } }!!.performClick()
        val cover = next(RentalCoverProtectionActivity::class.java)
        shown(cover, "Go to book With extra cover")
        shown(cover, "EUR 6.50")
    }

    /** J21: away from an airport, the desk's opening hours open its map with the supplier's address. */
    @Test
    fun theOpeningHoursOpenTheDesksMap() {
        val victoria = Place().apply {
            setmId("11002"); setmName("London Victoria Station"); setmCity("London"); setmCountry("United Kingdom")
            setmType("T"); setTimeZoneOffset("0"); setmLatitude("51.49"); setmLongitude("-0.14")
        }
        tap(details(victoria, "VW Golf"), "Opening hours")
        val map = next(SupplierLocationActivity::class.java)
        assertEquals("Car Rental Centre, Northern Perimeter Road, Heathrow TW6 2QD",
            map.panelView.findViewById<TextView>(com.syralor.handset.R.id.address).text.toString())
    }

    /** J27: booking a car paid at the desk opens the CDW offer first. */
    @Test
    fun aPayAtDeskCarOpensTheCdwOffer() {
        val details = details(malaga, "Seat Ibiza")
        waitFor { details.bookButton.takeIf { it.isShown } }!!.performClick()
        shown(next(CdwActivity::class.java), "No thanks, I accept the excess")
    }

    /** J28: for a resident of Spain, booking opens the simplified insurance screen. */
    @Test
    fun aResidentOfSpainChoosesOnTheSimplifiedInsuranceScreen() {
        // As the country-of-residence picker does: the stored hello's country changed, then the hello sent again.
        val helloStore = AppComponentHolder.get(app).helloModule().helloStore
        helloStore.save(helloStore.get()!!.apply { setCOR("es") }, true)
        TestBackend.helloAnswered(app)
        assertTrue(helloStore.get()!!.showSimplifiedInsurance())

        val details = details(malaga, "Hyundai i10")
        waitFor { details.bookButton.takeIf { it.isShown } }!!.performClick()
        shown(next(SimplifiedInsuranceActivity::class.java), "No thanks")
    }
}
