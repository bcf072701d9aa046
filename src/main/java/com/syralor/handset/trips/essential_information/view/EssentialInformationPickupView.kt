/*
 * Renders the pickup checklist for one trip, parsed from a JSON string, and routes taps on its
 * links to other screens. The constructor inflates the layout, wires the four checklist rows to
 * scroll on info-icon taps, and creates the checklist table. It then attaches the presenter and
 * fills each text section by calling this view's show methods back through the presenter's view.
 * createLinkedText and enableLinks turn a bracketed part of a resource string into a blue
 * clickable span. The companion helpers launch the follow-up screens from the view's trip and
 * tripJson, and expect the view's context to be an Activity.
 */
package com.syralor.handset.trips.essential_information.view

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.syralor.handset.R
import com.syralor.handset.ui.activities.login.TermsAndConditionsActivity
import com.syralor.handset.trips.AddFullProtectionActivity
import com.syralor.handset.trips.ContactInformationActivity
import com.syralor.handset.model.response.gson.FormattedPrepayableExtra

import unnamed.AppUtils
import androidx.core.content.ContextCompat
import unnamed.AppComponent
import unnamed.CustomTabsLauncher
import unnamed.DatabaseHelper
import unnamed.DialogHelper
import unnamed.EssentialInformationPresenter
import unnamed.EssentialInformationPresenterImpl
import unnamed.EssentialInformationView
import unnamed.LoginBaseActivity
import unnamed.PickupViewRefresher
import unnamed.SearchTextFormatter
import unnamed.TermBodyFormatter
import unnamed.TripBookingMapper
import unnamed.UiUtils
import com.syralor.handset.model.response.Trip

class EssentialInformationPickupView : LinearLayout, EssentialInformationView, CustomCheckListItem.OnInfoIconClickedObserver {

    /**
     * Parsed once in the constructor; showFuelPolicyText and the companion helpers read it
     * directly, next to tripJson.
     */
    private lateinit var trip: Trip
    private lateinit var paymentCardView: CustomCheckListItem
    private lateinit var identificationView: CustomCheckListItem
    private lateinit var voucherView: CustomCheckListItem
    private lateinit var driverLicenceView: CustomCheckListItem

    private lateinit var presenter: EssentialInformationPresenter
    private val tripJson: String

    constructor(context: Context, tripJSON: String) : super(context) {
        // Inflation has to come first, because every findViewById below, and every show method
        // called later in the constructor, looks up views from this layout.
        LinearLayout.inflate(context, R.layout.essential_information_pickup_view_with_checklist, this)
        this.tripJson = tripJSON
        trip = TripBookingMapper.parseTrip(tripJson)

        paymentCardView = rootView.findViewById(R.id.payment_card_view)
        identificationView = rootView.findViewById(R.id.identification_view)
        voucherView = rootView.findViewById(R.id.voucher_view)
        driverLicenceView = rootView.findViewById(R.id.driving_licence_view)

        // Each row reports an info-icon tap to onInfoIconClicked, which scrolls to that row's
        // explanation.
        paymentCardView.setInfoIconListener(this)
        identificationView.setInfoIconListener(this)
        voucherView.setInfoIconListener(this)
        driverLicenceView.setInfoIconListener(this)

        val createTableStatement = StringBuilder()
            .append("CREATE TABLE ").append("checklist").append(" (")
            .append("_id").append(" INTEGER PRIMARY KEY,")
            .append("booking_reference").append(" TEXT,")
            .append("selected").append(" INTEGER,")
            .append("key").append(" TEXT)")
            .toString()
        // Opening the database makes sure the checklist table exists
        val dbHelper = DatabaseHelper(context, "essentialInformation.db", 1, createTableStatement, "EssentialInformationDBHelper", "checklist")
        dbHelper.getWritableDatabase()
        // The helper is closed at once, so this view holds no open database.
        dbHelper.close()

        presenter = EssentialInformationPresenterImpl(tripJson)
        presenter.attach(this)
        // The cast ties this view to EssentialInformationPresenterImpl, whose trip and getView()
        // drive each section filled below.
        val presenterImpl = presenter as EssentialInformationPresenterImpl

        (presenterImpl.getView() as EssentialInformationView).showPaymentCardText()
        val presenterTrip = presenterImpl.trip
        // A null presenter trip falls back to the no-e-voucher text, the same as a supplier
        // without e-tickets.
        if (presenterTrip != null) {
            if (presenterTrip.vehicleInfo.supplier.isEticket) {
                (presenterImpl.getView() as EssentialInformationView).showEVoucherText()
            } else {
                (presenterImpl.getView() as EssentialInformationView).showNoEVoucherText()
            }
        } else {
            (presenterImpl.getView() as EssentialInformationView).showNoEVoucherText()
        }
        (presenterImpl.getView() as EssentialInformationView).showDrivingLicenceNote()
        (presenterImpl.getView() as EssentialInformationView).showNoteText()

        val tripForExtras = presenterImpl.trip
        val extrasPrices = tripForExtras?.additionalAppInfo?.formattedPrepayableExtrasPrices
        var persistentExtra: FormattedPrepayableExtra? = null
        // Only the last entry survives the loop: with prices [A, B, C], persistentExtra ends as C.
        // A null or empty list leaves it null.
        if (extrasPrices != null) {
            for (price in extrasPrices) {
                persistentExtra = price
            }
        }

        val hasExtra = tripForExtras?.booking?.extras?.let { TripBookingMapper.findPrePayableExtra(it) } != null
        // At most one protection section appears. A prepayable extra already on the booking shows
        // the offer text. Otherwise the last formatted price, if there is one, shows the
        // add-protection link. With neither, both stay hidden.
        if (hasExtra) {
            (presenterImpl.getView() as EssentialInformationView).showProtectionOffer()
        } else if (persistentExtra != null) {
            (presenterImpl.getView() as EssentialInformationView).setDerInfo(persistentExtra)
        }

        val fuelPolicyType = presenterImpl.trip?.booking?.vehicleInfo?.supplier?.fuelPolicyType
        // A null or an empty fuel policy type both lead to the unknown-policy text.
        if (!fuelPolicyType.isNullOrEmpty()) {
            (presenterImpl.getView() as EssentialInformationView).showFuelPolicyText()
        } else {
            (presenterImpl.getView() as EssentialInformationView).showUnknownFuelPolicy()
        }
        (presenterImpl.getView() as EssentialInformationView).showPickupBeOnTime()

        val usefulContactsButton = findViewById<View>(R.id.useful_contacts) as Button
        usefulContactsButton.setOnClickListener { openContactInformation(this) }

    }

    override fun showNoEVoucherText() {
        (findViewById<View>(R.id.txt_needed_1) as TextView).setText(R.string.androidp_preload_checklist_whattotake_noevoucher)
    }

    override fun showEVoucherText() {
        val resourceText = resources.getString(R.string.androidp_preload_checklist_whattotake_evoucher)
        // The bracketed part of the e-voucher string becomes a link that opens trip options for
        // this trip.
        val linkedText = createLinkedText(resourceText) { openTripOptions(this) }
        (findViewById<View>(R.id.txt_needed_1) as TextView).text = linkedText
        enableLinks(findViewById<View>(R.id.txt_needed_1) as TextView)
    }

    override fun showDrivingLicenceNote() {
        val spannableString =
            SpannableString(resources.getString(R.string.androidp_preload_checklist_whattotake_driverslicence_expl2_updated))
        // The underline covers the whole string, and the click goes to the whole TextView rather
        // than to a span.
        spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
        findViewById<TextView>(R.id.txt_needed_3_2).text = spannableString
        findViewById<TextView>(R.id.txt_needed_3_2).setOnClickListener { onUkLicenceLinkClick(this) }
    }

    internal fun openUkLicenceChangesArticle() {
        CustomTabsLauncher.launchCustomTab(context, Uri.parse("http://www.travelhub.example/en/magazine/press/uk-driving-licence-changes/"))
    }

    override fun showPaymentCardText() {
        val resourceText = resources.getString(R.string.androidp_preload_checklist_whattotake_paymentcard)
        val linkedText = createLinkedText(resourceText) { openTermsAndConditions(this) }
        (findViewById<View>(R.id.txt_needed_2) as TextView).text = linkedText
        enableLinks(findViewById<View>(R.id.txt_needed_2) as TextView)
    }

    override fun showNoteText() {
        var resourceText = resources.getString(R.string.androidp_preload_checklist_whattotake_note)
        // The note heading and note content are joined with no separator before the bracketed part
        // is located.
        resourceText += resources.getString(R.string.androidp_preload_checklist_whattotake_notecontent)
        val linkedText = createLinkedText(resourceText, PickupViewRefresher(this))
        (findViewById<View>(R.id.txt_needed_note) as TextView).text = linkedText
        enableLinks(findViewById<View>(R.id.txt_needed_note) as TextView)
    }

    override fun showPickupBeOnTime() {
        val resourceText =
            resources.getString(R.string.androidp_preload_checklist_pickup_beontime)
        val linkedText = createLinkedText(resourceText) { openContactInformation(this) }
        (findViewById<View>(R.id.txt_pickup_2) as TextView).text = linkedText
        enableLinks(findViewById<View>(R.id.txt_pickup_2) as TextView)
    }

    override fun showFuelPolicyText() {

        // The fuel label is read from the trip field parsed in the constructor, not from the
        // presenter's trip.
        val text = resources.getString(R.string.androidp_preload_checklist_pickup_fuel) +
                ' ' +
                SearchTextFormatter.getFuelPolicyLabel(
                    trip.booking.vehicleInfo.supplier.fuelPolicyType,
                    resources
                )

        val linkedText = createLinkedText(text) { openTermsAndConditions(this) }
        // The bold span runs from 0 to the heading's length minus 2. For a 12-character heading,
        // the first 10 characters of the combined text are bold. showUnknownFuelPolicy uses the
        // same bound.
        linkedText.setSpan(StyleSpan(Typeface.BOLD), 0, resources.getString(R.string.androidp_preload_checklist_pickup_fuel).length - 2, 0)
        (findViewById<View>(R.id.txt_fuel_note) as TextView).text = linkedText
        enableLinks(findViewById<View>(R.id.txt_fuel_note) as TextView)
    }

    override fun showUnknownFuelPolicy() {

        val text: String =
            StringBuilder(resources.getString(R.string.androidp_preload_checklist_pickup_fuel)).append(" ")
                .append(resources.getString(R.string.androidp_preload_app_checklist_pickup_fuelunknown))
                .toString()

        // Unlike the known-policy text, the link here opens contact information instead of the
        // terms.
        val linkedText: SpannableString = createLinkedText(text) { openContactInformation(this) }
        linkedText.setSpan(
            StyleSpan(Typeface.BOLD), 0,
            resources.getString(R.string.androidp_preload_checklist_pickup_fuel).length - 2, 0
        )
        (findViewById<View>(R.id.txt_fuel_note) as TextView).text = linkedText
        enableLinks(findViewById<View>(R.id.txt_fuel_note) as TextView)
    }

    override fun showProtectionOffer() {
        val text: String = resources.getString(R.string.androidp_preload_providers_protection_offer)
        (findViewById<View>(R.id.txt_der_note) as TextView).text = text
        // The note is made visible only here. setDerInfo reveals a separate layout instead.
        findViewById<View>(R.id.txt_der_note).setVisibility(View.VISIBLE)
    }

    override fun setDerInfo(formattedPrepayableExtra: FormattedPrepayableExtra) {
        // The add-protection layout is made visible before its link text is set, and the click
        // passes the chosen extra to the protection screen.
        findViewById<View>(R.id.add_protection_layout).setVisibility(View.VISIBLE)
        val text: String = resources.getString(R.string.androidp_preload_add_full_protection)
        // Clickable and colour spans are applied to the stripped text, and the colour span covers
        // the whole stripped text.
        val linkedText = SpannableString(DialogHelper.stripFormatting(text))
        UiUtils.clickify(linkedText, text) { openAddFullProtection(this, formattedPrepayableExtra) }
        linkedText.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context, R.color
                        .blue_hyperlink
                )
            ), 0, linkedText.length, 0
        )
        (findViewById<View>(R.id.add_protection_button) as TextView).text = linkedText
        enableLinks(findViewById<View>(R.id.add_protection_button) as TextView)

    }

    /**
     * Finds the first '[' and first ']' in the raw string. It makes positions start to end, where
     * end is the ']' index minus 1, clickable and blue in the stripped text. For "Read [terms]
     * now", start is 5 and end is 10, so characters 5 to 9 of the stripped text get the link and
     * the colour.
     */
    internal fun createLinkedText(string: String, callback: Function0<Unit>): SpannableString {
        val start = string.indexOf("[")
        val end = string.indexOf("]") - 1
        val linkedText = SpannableString(DialogHelper.stripFormatting(string))
        // Without a '[' no span is added, and the stripped text is returned with no link.
        if (start != -1) {
            UiUtils.clickify(linkedText, linkedText.subSequence(start, end).toString(), callback)
            linkedText.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context, R.color
                            .blue_hyperlink
                    )
                ), start, end, 0
            )
        }
        return linkedText
    }

    internal fun enableLinks(textView: TextView) {
        // ClickableSpans only react to taps when the TextView uses LinkMovementMethod, so every
        // linked text above calls this after setting its text.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.isFocusable = true
    }

    /**
     * Scrolls the scroll view to the top of the explanation for the tapped row. Any other view id
     * leaves the scroll position unchanged.
     */
    override fun onInfoIconClicked(view: View) {
        var offset = 0
        when (view.id) {
        R.id.driving_licence_view -> {
            findViewById<ScrollView>(R.id.scroll_view).smoothScrollTo(0, findViewById<TextView>(R.id.txt_needed_3).getTop())
        }
        R.id.identification_view -> {
            offset = findViewById<TextView>(R.id.txt_needed_4).getTop()
            findViewById<ScrollView>(R.id.scroll_view).smoothScrollTo(0, offset)
        }
        R.id.payment_card_view -> {
            offset = findViewById<TextView>(R.id.txt_needed_2).getTop()
            findViewById<ScrollView>(R.id.scroll_view).smoothScrollTo(0, offset)
        }
        R.id.voucher_view -> {
            offset = findViewById<TextView>(R.id.txt_needed_1).getTop()
            findViewById<ScrollView>(R.id.scroll_view).smoothScrollTo(0, offset)
        }
    }
    }

    /**
     * The helpers take the view as a parameter so they can read its private trip and tripJson. The
     * lambdas above pass `this` into them.
     */
    companion object {
        internal fun onUkLicenceLinkClick(view: EssentialInformationPickupView) {
            view.openUkLicenceChangesArticle()
        }

        fun openTripOptions(view: EssentialInformationPickupView) {
            // The hosting context must be a LoginBaseActivity, or this cast throws
            // ClassCastException.
            val context = view.getContext() as LoginBaseActivity
            AppUtils.startTripOptions(context, view.trip, view.tripJson)
        }

        fun openAddFullProtection(view: EssentialInformationPickupView, extra: FormattedPrepayableExtra) {
            val context : Activity = view.getContext() as Activity
            val hello = AppComponent.get(view.getContext()).helloModule().helloStore.get()
            // The result goes to the hosting activity's onActivityResult, not to this view. Cover
            // availability is computed from the trip and the stored hello value.
            context.startActivityForResult(
                AddFullProtectionActivity.createFormattedExtraIntent(
                    view.context,
                    view.trip.booking.reference,
                    view.trip.booking.driverInfo.email,
                    view.tripJson,
                    extra,
                    view.trip.booking.vehicleInfo.supplier.name,
                    AppUtils.isCoverAvailable(view.trip, hello)
                ),
                // request code for the full protection screen
                401
            )
        }

        fun openContactInformation(view: EssentialInformationPickupView) {
            // The context is cast to Activity to build the intent, so the view must be hosted in
            // an Activity.
            view.getContext()
                .startActivity(ContactInformationActivity.createTripContactIntent(view.getContext() as Activity, view.tripJson))
        }

        fun openTermsAndConditions(view: EssentialInformationPickupView) {
            // Both branches end by starting the terms screen built from the trip. Only locally
            // payable suppliers first walk the trip's terms.
            when (view.trip.vehicleInfo.supplier.isPayableLocally) {
                true -> {
                    val terms = view.trip.terms
                    val context = view.context
                    val activity = context as Activity
                    val tripDetails = view.trip
                    val termsOfUse = StringBuilder("<html>")
                    if (terms != null) {
                        if (terms.size > 0) {
                            // Each item in each term group is appended as an h2 caption followed
                            // by a body that has been run through TermBodyFormatter. A null or
                            // empty terms list appends nothing.
                            terms.forEach { term ->
                                term.forEach { termItem ->
                                    termsOfUse.append(
                                        "<h2 style=\"font-family:verdana; text-align: left; color:#52a9e3\">").append(termItem.caption).append("</h2>")
                                    termsOfUse.append("<body style=\"font-family:verdana; color:#6d6d6d\">")
                                    val buffer = StringBuffer(termItem.body)
                                    TermBodyFormatter.format(buffer)
                                    termsOfUse.append(buffer.toString())
                                    termsOfUse.append("</body>")
                                }


                            }

                        }
                    }
                    activity.startActivity(TermsAndConditionsActivity.intentFromTrip(activity, tripDetails))
                }
                false -> {
                    view.getContext().startActivity(
                        TermsAndConditionsActivity.intentFromTrip(view.context as Activity, view
                            .trip
                        )
                    )
                }
            }
        }
    }
}
