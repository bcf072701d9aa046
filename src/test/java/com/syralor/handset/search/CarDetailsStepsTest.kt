package com.syralor.handset.search

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.syralor.backend.TestBackend
import com.syralor.backend.TestBackend.waitFor
import com.syralor.handset.account.DriverDetailsActivity
import com.syralor.handset.bookingProcess.BookingSummaryActivity
import com.syralor.handset.bookingProcess.PaymentDetailsActivity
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
 * Car details' steps reached from the home screen's search form: at Heathrow its three tabs,
 * special requests and the protection terms; at Barcelona the rental cover
 * offer's price; at Malaga Airport, where rental
 * cover is sold, a car whose supplier sells no DER gets the rental cover offer and its documents, a pay-at-desk
 * car the CDW offer (on payment the cover taken is priced beside the car's euros, a CDW declined
 * is not, nor on that car's summary), a young driver the fee in the car's euros and a
 * resident of Spain the simplified insurance screen; away from an airport, the supplier's desk on a map.
 */
@RunWith(RobolectricTestRunner::class)
class CarDetailsStepsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestBackend.start()
        TestBackend.helloAnswered(app)
        // ButterKnife's debounced taps (the protection offer's "View the terms") may be left off by an earlier test.
        TestBackend.enableTaps()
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

    private val heathrow = Place().apply {
        setmId("11001"); setmName("London Heathrow Airport"); setmCity("London"); setmCountry("United Kingdom")
        setmType("A"); setTimeZoneOffset("0"); setmLatitude("51.47"); setmLongitude("-0.45")
    }

    private val malaga = Place().apply {
        setmId("12002"); setmName("Malaga Airport"); setmCity("Malaga"); setmCountry("Spain")
        setmType("A"); setTimeZoneOffset("1"); setmLatitude("36.67"); setmLongitude("-4.49")
    }

    private val barcelona = Place().apply {
        setmId("12001"); setmName("Barcelona El Prat Airport"); setmCity("Barcelona"); setmCountry("Spain")
        setmType("A"); setTimeZoneOffset("1"); setmLatitude("41.30"); setmLongitude("2.08")
    }

    /** The car's details, from a search of the place sent by the home screen's search form (with the driver's age, if given). */
    private fun details(place: Place, car: String, age: Int? = null): CarDetailsActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        val form = waitFor { home.supportFragmentManager.fragments.firstOrNull { it is SearchFormFragment && it.isResumed } as SearchFormFragment? }!!
        age?.let { form.driverAgeSwitch.switch.isChecked = false; form.driverAgeInput.setText(it.toString()) }
        form.presenter.search.pickUpPlace = place
        form.presenter.search.dropOffPlace = place
        // Victoria's desk is closed on Sundays (the stand-in's opening hours): next Monday to Thursday
        val monday = org.joda.time.LocalDate.now().plusDays(1).let { it.plusDays((8 - it.dayOfWeek) % 7) }
        val pickUp = monday.toDateTime(org.joda.time.LocalTime(10, 0), org.joda.time.DateTimeZone.UTC)
        form.showDateRange(pickUp, pickUp.plusDays(3))
        listOf(2131363608, com.adyen.threeds2.R.id.search_button).map { form.requireView().findViewById<View>(it) }
            .first { it.visibility == View.VISIBLE }.performClick()
        tap(next(SearchResultsActivity::class.java), car)
        return next(CarDetailsActivity::class.java)
    }

    /** The car (its air conditioning), supplier and important-information tabs; the supplier's rating in words; the excess and deposit open on a tap. */
    @Test
    fun carDetailsShowThreeTabs() {
        val details = details(heathrow, "VW Golf")
        waitFor { details.tabLayout?.takeIf { it.tabCount == 3 } }
        shown(details, "Customer rating: Very good")
        shown(details, "Air conditioning")
        details.tabLayout!!.getTabAt(2)!!.select()
        tap(details, "Excess and deposit")
        shown(details, "The most you pay if the car is damaged or stolen.")
    }

    /** The extras' special requests, written and kept. */
    @Test
    fun specialRequestsAreKept() {
        tap(details(heathrow, "VW Golf"), "Choose from additional extras")
        val extras = next(ExtrasActivity::class.java)
        extras.findViewById<View>(com.syralor.handset.R.id.rowSpecialRequests).performClick()
        val requests = next(SpecialRequestsActivity::class.java)
        requests.findViewById<EditText>(com.syralor.handset.R.id.special_requests_input).setText("Baby seat fitted, please")
        shadowOf(requests).clickMenuItem(com.syralor.handset.R.id.menu_save)
        assertTrue(requests.isFinishing)
        // The host hands the extras screen its result as the finished screen closes.
        shadowOf(extras).receiveResult(requests.intent, Activity.RESULT_CANCELED, null)
        shown(extras, "Special requests added")
    }

    /** The full protection step's "policy terms" link opens the policy's terms. */
    @Test
    fun thePolicyTermsLinkOpensTheTerms() {
        val details = details(heathrow, "VW Golf")
        waitFor { details.carInfoFragment?.protectionCell?.takeIf { it.isShown } }!!.performClick()
        val terms = shown(next(ExtrasProtectionActivity::class.java), "policy terms") as TextView
        (terms.text as Spanned).getSpans(0, terms.text.length, ClickableSpan::class.java).single().onClick(terms)
        assertEquals("https://www.cover-terms.example/full_protection/policy_terms", shadowOf(app).nextStartedActivity.dataString)
    }

    /**
     * At Barcelona, a resident of Ireland (whose market pre-adds protection: no opt-in) gets
     * for a car without a DER, whose supplier sells full protection at the desk, the rental cover
     * offer priced at the cover's daily price, which is what its button adds; its terms link
     * opens the policy's document from its words.
     */
    @Test
    fun theRentalCoverOfferShowsTheCoversPrice() {
        val hellos = AppComponentHolder.get(app).helloModule().helloStore
        hellos.save(hellos.get()!!.apply { setCOR("ie") }, true)
        TestBackend.helloAnswered(app)
        val details = details(barcelona, "Renault Clio")
        waitFor { details.bookButton.takeIf { it.isShown } }!!.performClick()
        val offer = next(ExtrasProtectionActivity::class.java)
        shown(offer, "EUR 6.50")
        tap(offer, "View the terms")
        assertEquals("https://www.cover-terms.example/policies/rc-excess.pdf", shadowOf(app).nextStartedActivity.dataString)
    }

    /** Its protection cell offers rental cover (bold "Go to book", no brackets), whose two documents open from their words. */
    @Test
    fun aCarWithoutDerOffersRentalCover() {
        val details = details(malaga, "Hyundai i10")
        // The EUR rate (17.00 a day, three days) shown in the user's pounds.
        shown(details, "£43.59")
        waitFor { details.carInfoFragment?.protectionCell?.takeIf { it.isShown } }!!.performClick()
        val cover = next(RentalCoverProtectionActivity::class.java)
        shown(cover, "Go to book With extra cover")
        shown(cover, "EUR 6.50")
        tap(cover, "Full policy wording")
        assertEquals("https://www.cover-terms.example/policies/rc-excess.pdf", shadowOf(app).nextStartedActivity.dataString)
        tap(cover, "Insurance product information")
        assertEquals("https://www.cover-terms.example/policies/rc-excess-ipid.pdf", shadowOf(app).nextStartedActivity.dataString)
    }

    /**
     * The cover taken on the booking path is priced once on payment, named, and paid today with the car (17.00 a day, three days),
     * in pounds and in euros (EUR 70.50), as the booking summary adds it in pounds (EUR 19.50 is £16.67) to the car's £43.59.
     */
    @Test
    fun theRentalCoverTakenIsPricedOnPaymentBesideTheCarsEurosAndInPoundsOnTheSummary() {
        val details = details(malaga, "Hyundai i10")
        waitFor { details.bookButton.takeIf { it.isShown } }!!.performClick()
        tap(next(RentalCoverProtectionActivity::class.java), "Go to book With extra cover")
        val payment = pay(next(DriverDetailsActivity::class.java))
        shown(payment, "£60.26")
        shown(payment, "€70.50")
        // The cover's price shows once, with its words.
        shown(payment, "Extra cover EUR 19.50")
        assertEquals(1, ArrayList<View>().apply {
            payment.window.decorView.findViewsWithText(this, "EUR 19.50", View.FIND_VIEWS_WITH_TEXT) }.count { it.isShown })
        tap(payment, "Booking summary")
        val summary = next(BookingSummaryActivity::class.java)
        shown(summary, "£16.67")
        shown(summary, "€70.50")
        shown(summary, "About £60.26")
    }

    /** Booked without the cover, the summary's protection icon opens the rental cover screen, whose add puts the cover's row (£16.67) in the totals and whose remove takes it out. */
    @Test
    fun theSummarysProtectionIconAddsAndRemovesTheRentalCover() {
        val details = details(malaga, "Hyundai i10")
        waitFor { details.bookButton.takeIf { it.isShown } }!!.performClick()
        tap(next(RentalCoverProtectionActivity::class.java), "Go to book Without extra cover")
        tap(pay(next(DriverDetailsActivity::class.java)), "Booking summary")
        val summary = next(BookingSummaryActivity::class.java)
        for ((button, row, total) in listOf(Triple("Add extra cover", "Extra cover is included with this booking", "About £60.26"),
                Triple("Remove extra cover", "You are not protected against excess charges", "About £43.59"))) {
            waitFor { summary.findViewById<View>(com.syralor.handset.R.id.item_summary_txt_action_icon)?.takeIf { it.isShown } }!!.performClick()
            val cover = next(RentalCoverProtectionActivity::class.java)
            tap(cover, button)
            assertTrue(cover.isFinishing)
            // The host hands the summary the result of request 400 as the cover screen closes.
            shadowOf(summary).receiveResult(cover.intent, Activity.RESULT_CANCELED, null)
            shown(summary, row)
            shown(summary, total)
        }
        assertTrue(ArrayList<View>().apply { summary.window.decorView.findViewsWithText(this, "£16.67", View.FIND_VIEWS_WITH_TEXT) }.none { it.isShown })
    }

    /** Away from an airport, the desk's opening hours open its map with the address of the supplier's desk there. */
    @Test
    fun theOpeningHoursOpenTheDesksMap() {
        val victoria = Place().apply {
            setmId("11002"); setmName("London Victoria Station"); setmCity("London"); setmCountry("United Kingdom")
            setmType("T"); setTimeZoneOffset("0"); setmLatitude("51.49"); setmLongitude("-0.14")
        }
        tap(details(victoria, "VW Golf"), "Opening hours")
        val map = next(SupplierLocationActivity::class.java)
        assertEquals("Victoria Station, Terminus Place, London SW1V 1JU",
            map.panelView.findViewById<TextView>(com.syralor.handset.R.id.address).text.toString())
    }

    /**
     * Booking a car paid at the desk opens the CDW offer first; with it taken, the driver's step, its price named on
     * payment, and the booking summary's row of the CDW cover, each amount named; as the CDW needs a card, the summary comes before payment: its button goes back
     * to payment, where the card is given, not on to the booking with none.
     */
    @Test
    fun aPayAtDeskCarOpensTheCdwOffer() {
        val details = details(malaga, "Seat Ibiza")
        waitFor { details.bookButton.takeIf { it.isShown } }!!.performClick()
        val cdw = next(CdwActivity::class.java)
        shown(cdw, "No thanks, I accept the excess")
        cdw.findViewById<View>(com.syralor.handset.R.id.cdw_basic_coverage_radio_button_positive).performClick()
        tap(cdw, "Continue to book")
        val payment = pay(next(DriverDetailsActivity::class.java))
        shown(payment, "Extra cover EUR 19.50")
        tap(payment, "Booking summary")
        val summary = next(BookingSummaryActivity::class.java)
        assertTrue(summary.findViewById<View>(com.syralor.handset.R.id.pay_local_cover_row).isShown)
        // Each amount (the cover's EUR 19.50 twice, the car's GBP 40.26 before taxes) has its words beside it.
        mapOf(com.syralor.handset.R.id.pay_local_cover_cost to "Collision damage cover",
            com.syralor.handset.R.id.pay_local_cover_base_cost to "Price for the whole rental",
            com.syralor.handset.R.id.pickup_price_details to "Car hire charge").forEach { (amount, words) ->
            val row = summary.findViewById<View>(amount).parent as android.view.ViewGroup
            assertTrue(words, ArrayList<View>().apply { row.findViewsWithText(this, words, View.FIND_VIEWS_WITH_TEXT) }.any { it.isShown })
        }
        tap(summary, "Continue to payment")
        assertEquals(2001, shadowOf(summary).resultCode)
        assertTrue(summary.isFinishing)
    }

    /**
     * The CDW declined is not priced on payment, where nothing is payable today; the summary of that car paid at
     * the desk prices it in pounds alone (EUR 57.00 is £48.72: £40.26 and Spain's 21% tax), without the breakdown of a car
     * paid online, and its taxes open on a tap.
     */
    @Test
    fun aDeclinedCdwIsNotPricedOnPaymentNorTheSummary() {
        val details = details(malaga, "Seat Ibiza")
        waitFor { details.bookButton.takeIf { it.isShown } }!!.performClick()
        val cdw = next(CdwActivity::class.java)
        cdw.findViewById<View>(com.syralor.handset.R.id.cdw_basic_coverage_radio_button_negative).performClick()
        cdw.findViewById<View>(com.syralor.handset.R.id.cdw_continue_button_negative).performClick()
        val payment = pay(next(DriverDetailsActivity::class.java))
        shown(payment, "£0")
        assertEquals(View.GONE, payment.findViewById<View>(com.syralor.handset.R.id.car_hire_fees).visibility)
        tap(payment, "Booking summary")
        val summary = next(BookingSummaryActivity::class.java)
        shown(summary, "GBP 40.26")
        tap(summary, "Including taxes and charges of £8")
        assertEquals(View.GONE, summary.priceBreakdownCell.visibility)
        shown(summary, "Local sales tax (21.00%): 8.46 GBP")
    }

    /** The CDW declined on the step and taken from the booking summary's protection icon is priced, named, on payment once the summary goes back to it. */
    @Test
    fun theCdwTakenFromTheSummarysIconIsPricedOnPayment() {
        val details = details(malaga, "Seat Ibiza")
        waitFor { details.bookButton.takeIf { it.isShown } }!!.performClick()
        val offer = next(CdwActivity::class.java)
        offer.findViewById<View>(com.syralor.handset.R.id.cdw_basic_coverage_radio_button_negative).performClick()
        offer.findViewById<View>(com.syralor.handset.R.id.cdw_continue_button_negative).performClick()
        val payment = pay(next(DriverDetailsActivity::class.java))
        tap(payment, "Booking summary")
        val summary = next(BookingSummaryActivity::class.java)
        summary.findViewById<View>(com.syralor.handset.R.id.item_summary_txt_action_icon).performClick()
        val opened = shadowOf(summary).nextStartedActivityForResult
        val cdw = Robolectric.buildActivity(CdwActivity::class.java, opened.intent).setup().get()
        cdw.findViewById<View>(com.syralor.handset.R.id.cdw_basic_coverage_radio_button_positive).performClick()
        tap(cdw, "Continue to book")
        shadowOf(summary).receiveResult(opened.intent, shadowOf(cdw).resultCode, null)
        tap(summary, "Book now - 100% secure")
        shadowOf(payment).receiveResult(summary.intent, shadowOf(summary).resultCode, null)
        shown(payment, "Extra cover EUR 19.50")
    }

    /**
     * A young driver's fee on a car priced in euros is due at pick-up in them (12.50 a day, three days), about £32 on
     * payment and the summary, whose total adds those pounds to the car's £43.59.
     */
    @Test
    fun aYoungDriversFeeIsDueInTheCarsEurosAndTotalledInPounds() {
        val details = details(malaga, "Hyundai i10", 20)
        waitFor { details.bookButton.takeIf { it.isShown } }!!.performClick()
        val payment = pay(next(DriverDetailsActivity::class.java))
        shown(payment, "about £32.05")
        tap(payment, "Booking summary")
        val summary = next(BookingSummaryActivity::class.java)
        shown(summary, "€37.50")
        shown(summary, "About £32.05")
        shown(summary, "£75.64")
    }

    /**
     * The desk's full protection (Costa Cars' EUR 12.00 a day) is listed in the car's euros, as the other extras
     * paid at the counter, and payment and the summary total it in them (three days: €36.00), not the pounds' amount.
     */
    @Test
    fun theDesksFullProtectionIsPricedInTheCarsEuros() {
        val details = details(barcelona, "Hyundai i10")
        tap(details, "Choose from additional extras")
        val extras = next(ExtrasActivity::class.java)
        shown(extras, "€12.00 per day")
        extras.extrasFragment.extraItems.first { it.getmExtra().getmName() == "Full protection" }.quantitySpinner.setSelection(1)
        extras.findViewById<View>(com.syralor.handset.R.id.button_continue).performClick()
        waitFor { details.bookButton.takeIf { it.isShown } }!!.performClick()
        tap(next(RentalCoverProtectionActivity::class.java), "Go to book Without extra cover")
        val payment = pay(next(DriverDetailsActivity::class.java))
        shown(payment, "€36.00")
        tap(payment, "Booking summary")
        val summary = next(BookingSummaryActivity::class.java)
        shown(summary, "Full protection x1")
        shown(summary, "€36.00")
    }

    /** A new driver's details typed and confirmed: the payment step. */
    private fun pay(driver: DriverDetailsActivity): PaymentDetailsActivity {
        mapOf(com.syralor.handset.R.id.firstNameEditText to "Lucia", com.syralor.handset.R.id.lastNameEditText to "Ortega",
            com.syralor.handset.R.id.inputEmail to "lucia.ortega@example.es", com.syralor.handset.R.id.input_phone_number to "+34600111222")
            .forEach { (field, text) -> driver.findViewById<EditText>(field).setText(text) }
        driver.findViewById<View>(com.syralor.handset.R.id.advanceButtonDriver).performClick()
        return next(PaymentDetailsActivity::class.java)
    }

    /** For a resident of Spain, booking opens the simplified insurance screen: the rental cover, totalled in euros on the summary, or the supplier's DER over the car's excess, in the car's pounds. */
    @Test
    fun aResidentOfSpainChoosesOnTheSimplifiedInsuranceScreen() {
        // As the country-of-residence picker does: the stored hello's country changed, then the hello sent again.
        val helloStore = AppComponentHolder.get(app).helloModule().helloStore
        helloStore.save(helloStore.get()!!.apply { setCOR("es") }, true)
        TestBackend.helloAnswered(app)
        assertTrue(helloStore.get()!!.showSimplifiedInsurance())

        val details = details(malaga, "Hyundai i10")
        waitFor { details.bookButton.takeIf { it.isShown } }!!.performClick()
        tap(next(SimplifiedInsuranceActivity::class.java), "Add full protection")
        val payment = pay(next(DriverDetailsActivity::class.java))
        tap(payment, "Booking summary")
        // The summary's Total payable online and Total in euros: the car's 51.0 and the cover's 19.50 (the car not read as 510, grouped by '.').
        val summary = next(BookingSummaryActivity::class.java)
        waitFor { ArrayList<View>().apply { summary.window.decorView.findViewsWithText(this, "70,50 €", View.FIND_VIEWS_WITH_TEXT) }.filter { it.isShown }.takeIf { it.size == 2 } }

        val golf = details(heathrow, "VW Golf")
        waitFor { golf.bookButton.takeIf { it.isShown } }!!.performClick()
        shown(next(SimplifiedInsuranceActivity::class.java), "Covers the damage excess (£1,100.00) and the theft excess (£1,100.00)")
    }

    /** With nothing due at pick-up, the summary of a car priced in euros still says that its pounds are approximate. */
    @Test
    fun theSummaryOfACarInEurosWithNothingDueAtPickUpNotesThePoundsAreApproximate() {
        val details = details(malaga, "Hyundai i10")
        waitFor { details.bookButton.takeIf { it.isShown } }!!.performClick()
        tap(next(RentalCoverProtectionActivity::class.java), "Go to book Without extra cover")
        tap(pay(next(DriverDetailsActivity::class.java)), "Booking summary")
        shown(next(BookingSummaryActivity::class.java), "Prices in GBP are approximate; you pay in EUR.")
    }

    /**
     * A car paid at the desk, its CDW declined: the booking summary's protection icon opens the CDW offer again, the
     * cover taken there is on the summary, priced (EUR 6.50 a day, three days), and declined there again it is off.
     */
    @Test
    fun theSummarysProtectionIconOpensTheCdwOfferAndTheCoverTakenIsOnTheSummary() {
        val details = details(malaga, "Seat Ibiza")
        waitFor { details.bookButton.takeIf { it.isShown } }!!.performClick()
        val offer = next(CdwActivity::class.java)
        offer.findViewById<View>(com.syralor.handset.R.id.cdw_basic_coverage_radio_button_negative).performClick()
        offer.findViewById<View>(com.syralor.handset.R.id.cdw_continue_button_negative).performClick()
        tap(pay(next(DriverDetailsActivity::class.java)), "Booking summary")
        val summary = next(BookingSummaryActivity::class.java)
        shown(summary, "Collision damage cover is not included")
        summary.findViewById<View>(com.syralor.handset.R.id.item_summary_txt_action_icon).performClick()
        val opened = shadowOf(summary).nextStartedActivityForResult
        assertEquals(CdwActivity::class.java.name, opened.intent.component?.className)
        val cdw = Robolectric.buildActivity(CdwActivity::class.java, opened.intent).setup().get()
        cdw.findViewById<View>(com.syralor.handset.R.id.cdw_basic_coverage_radio_button_positive).performClick()
        tap(cdw, "Continue to book")
        assertTrue(cdw.isFinishing)
        shadowOf(summary).receiveResult(opened.intent, shadowOf(cdw).resultCode, null)
        shown(summary, "Collision damage cover is included")
        shown(summary, "EUR 19.50")
        // Declined there again: the row reads so and the cover's price is off the summary.
        summary.findViewById<View>(com.syralor.handset.R.id.item_summary_txt_action_icon).performClick()
        val again = shadowOf(summary).nextStartedActivityForResult
        val cdwAgain = Robolectric.buildActivity(CdwActivity::class.java, again.intent).setup().get()
        cdwAgain.findViewById<View>(com.syralor.handset.R.id.cdw_basic_coverage_radio_button_negative).performClick()
        cdwAgain.findViewById<View>(com.syralor.handset.R.id.cdw_continue_button_negative).performClick()
        shadowOf(summary).receiveResult(again.intent, shadowOf(cdwAgain).resultCode, null)
        shown(summary, "Collision damage cover is not included")
        assertEquals(View.GONE, summary.findViewById<View>(com.syralor.handset.R.id.pay_local_cover_row).visibility)
    }
}
