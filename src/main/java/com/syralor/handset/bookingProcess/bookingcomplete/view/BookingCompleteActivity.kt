/*
 * Runs the screen shown once a booking is finished, as the view for BookingCompletePresenter and
 * as the receiver of calendar callbacks. initialize does all setup in a fixed order. It wires the
 * buttons, adds the password criteria fragment and picks a protection cell. It builds the linked
 * tax text, then creates and attaches the presenter, which calls back into showCarDetails,
 * hideProtection and setPresenter. After that it records the first booking, sets up the insurance
 * upsell card and the trips sync, and only at the end reads the view model and observes its
 * sign-up state and effects. The calendar path runs from onPermissionGranted, through the chooser
 * or the single calendar, to onCalendarChosen, which writes two events and swaps the calendar
 * button for the added message. The presenter field is shared by the back, calendar and response
 * handlers, so initialize must run before any of them.
 */
package com.syralor.handset.bookingProcess.bookingcomplete.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.commit

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.syralor.handset.R
import com.syralor.handset.model.response.AppLoyaltyPointsAndDiscountsRS
import com.syralor.handset.model.response.DerType
import com.syralor.handset.model.response.TripList
import com.syralor.handset.model.response.Vehicle
import com.syralor.handset.model.response.gson.ApiExtra
import com.syralor.handset.model.response.gson.ExtraInfo
import com.syralor.handset.model.response.gson.FormattedPrepayableExtra
import com.syralor.handset.repository.appTripAccount.AppTripAccountRS
import com.syralor.handset.trips.ui.view.ExcessProtectionCell
import com.syralor.handset.trips.ui.view.FullProtectionCell
import com.syralor.handset.ui.BookingCompleteCarView
import com.syralor.handset.ui.BookingCompleteFailedView
import com.syralor.handset.ui.BookingCompleteSuccessView
import com.syralor.handset.ui.ExpandableInfoViewRoboto
import com.syralor.handset.ui.analytics.GAEventTrackedLinearLayout
import com.syralor.handset.utils.SecureSPManager

import unnamed.AnalyticsProvider
import unnamed.AppComponent
import unnamed.AppComponentHolder
import unnamed.AssetTextLoader
import unnamed.BaseBookingActivity
import unnamed.BookingCompleteActionClickListener
import unnamed.BookingCompleteCell
import unnamed.BookingCompleteClickListener
import unnamed.BookingCompleteEffect
import unnamed.BookingCompleteNavigator
import unnamed.BookingCompletePresenter
import unnamed.BookingCompleteView
import unnamed.BookingCompleteViewModel
import unnamed.BookingCompleteViewModelFactory
import unnamed.BookingConfirmationActions
import unnamed.AppState
import unnamed.BookingSuccessMessageHandler
import unnamed.CalendarChooserDialog
import unnamed.CalendarHelper
import unnamed.RentalCoverHelper
import unnamed.CallbackClickListener
import androidx.core.content.ContextCompat
import unnamed.DefaultClickListener
import unnamed.DialPhoneAction
import unnamed.EventObserver
import unnamed.FrenchTaxLinkSpan
import unnamed.HandsetUtils
import unnamed.HelloExtensions
import unnamed.LoadingFragmentFactory as LoadingFragment
import unnamed.PasswordCriteriaWatcher
import unnamed.PasswordEvents
import unnamed.PasswordRequirementsFragment
import unnamed.ProtectionCardPresenter
import unnamed.ProtectionCardView
import unnamed.ScrollAndFocusTask
import unnamed.SignUpClickListener
import unnamed.SignUpTracker
import unnamed.SocialSecurityLinkSpan
import unnamed.StringResolver
import unnamed.TripAccountRepository
import unnamed.TripEventStore
import unnamed.UiUtils
import unnamed.ViewFinder
import unnamed.ViewUtils

import java.util.ArrayList

/**
 * Booking complete screen.
 */
class BookingCompleteActivity : BaseBookingActivity(),
    BookingCompleteView, CalendarHelper.PermissionGrantedCallback, CalendarChooserDialog.OnCalendarSelected
{
    // Stays null until the view model factory block runs and reads the intent extra; the value,
    // null included, is handed to BookingCompleteViewModelFactory unchanged.
    var tripAccount: AppTripAccountRS? = null
    // Written from the same intent extra in two places, the factory block and initialize, with
    // false when the extra is absent; the presenter receives the value read in initialize.
    var isPayLocalCor = false
    // Defaults to false without the extra; the presenter gets it at construction and exposes it
    // again as isPreAuthFailed for the success message handler.
    var preAuthFailed = false
    // Assigned in initialize; onBackPressed, onCalendarChosen and handleResponse all read it, so
    // if any of them runs before initialize, a lateinit access exception is thrown.
    lateinit var presenter: BookingCompletePresenter
    // Holds whichever protection cell initialize created; it stays null when the hello config
    // hides protection, and setPresenter then ignores the presenter it is given.
    var protectionCell: FrameLayout? = null

    val frenchTaxUrl = "https://www.impots.gouv.fr/portail/node/10841"
    val socialSecurityUrl = "https://www.urssaf.fr/portail/home/espaces-dedies/activites-relevant-de-leconomie.html"

    // Every dependency is built new inside this block. A SecureSPManager and a
    // TripAccountRepository are built over the shared api client and experiments, and a
    // SignUpTracker is built over the analytics tracker. The login and the booking session data
    // are read from app-wide stores at the moment the block runs.
    val viewModel: BookingCompleteViewModel by viewModels {
        // intent extras are read when the view model is first requested
        val intent = intent
        tripAccount = intent.getParcelableExtra<AppTripAccountRS>("extra.userHasAssociatedAccount")
        isPayLocalCor = intent.getBooleanExtra("extra.isPayLocalCOR", false)
        preAuthFailed = intent.getBooleanExtra("extra.failedPreAuth", false)
        // This local shadows the field, so the factory receives exactly the value just read from
        // the intent.
        val tripAccount = tripAccount
        val experiments = (AppComponentHolder.get(this) as AppComponent).experimentsModule().experiments
        val login = (AppComponentHolder.get(this) as AppComponent).loginModule().loginStore.getLogin()
        val apiClient = (AppComponentHolder.get(this) as AppComponent).apiClient
        val secureSPManager = SecureSPManager(this)
        val tripAccountRepository = TripAccountRepository(apiClient, experiments)
        val analytics = AnalyticsProvider(this).tracker
        val signUpTracker = SignUpTracker(analytics)
        val viewUtils = ViewUtils()
        val bookingSessionData = AppState.getBookingSessionData(this)
        BookingCompleteViewModelFactory(
            viewUtils,
            tripAccountRepository,
            signUpTracker,
            bookingSessionData,
            login,
            tripAccount,
            secureSPManager
        )
    }

    override fun getAnalyticsKey(): String = "BookingConfirmation"

    override fun getLayoutResource(): Int = R.layout.activity_booking_complete

    override fun getToolbarTitle(): Int = com.syralor.datepickernew.R.string.androidp_preload_booking_complete

    // The order here matters: the presenter must exist and be attached before the success message,
    // the car details and the protection card are set up, because those go through
    // presenter.getAttachedView(). The same listener classes serve several buttons and differ only
    // by the integer they are built with.
    override fun initialize() {
        (ViewFinder.find(this, R.id.bookingcomplete_btn_create_account) as AppCompatButton).setOnClickListener(BookingCompleteClickListener(this, 0))
        (ViewFinder.find(this, R.id.bookingcomplete_lyt_account_banner) as RelativeLayout).setOnClickListener(BookingCompleteActionClickListener(this, 0))
        (ViewFinder.find(this, R.id.bookingcomplete_btn_add_trip_to_calendar) as GAEventTrackedLinearLayout).setOnClickListener(BookingCompleteClickListener(this, 1))
        (ViewFinder.find(this, R.id.bookingcomplete_lyt_trip_added_to_calendar) as RelativeLayout).setOnClickListener(DefaultClickListener())
        (ViewFinder.find(this, R.id.bookingcomplete_btn_skip) as AppCompatButton).setOnClickListener(BookingCompleteClickListener(this, 2))
        (ViewFinder.find(this, R.id.bookingcomplete_btn_verify) as AppCompatButton).setOnClickListener(BookingCompleteActionClickListener(this, 1))
        (ViewFinder.find(this, R.id.bookingcomplete_btn_manage_booking) as MaterialButton).setOnClickListener(BookingCompleteClickListener(this, 3))
        (ViewFinder.find(this, R.id.bookingcomplete_btn_close_banner) as MaterialButton).setOnClickListener(BookingCompleteActionClickListener(this, 2))
        (ViewFinder.find(this, R.id.bookingcomplete_password_field) as TextInputEditText).post(ScrollAndFocusTask(this, 1))

        // The fragment is added under a tag so that renderSignUpCell can find it later with
        // findFragmentByTag. Its arguments carry false under the show-recent-password key.
        val passwordRequirementsFragment = PasswordRequirementsFragment()
        val bundle = Bundle()
        bundle.putBoolean("ARGS_SHOW_RECENT_PASSWORD_TEXT_KEY", false)
        passwordRequirementsFragment.arguments = bundle
        supportFragmentManager.commit {
            add(R.id.bookingcomplete_password_criteria_container, passwordRequirementsFragment, "TAG_PASSWORD_CRITERIA")
        }

        // The watcher is built with this activity and listens on the password field that the
        // posted ScrollAndFocusTask also targets.
        val passwordCriteriaWatcher = PasswordCriteriaWatcher(this)
        (ViewFinder.find(this, R.id.bookingcomplete_password_field) as TextInputEditText).addTextChangedListener(passwordCriteriaWatcher)

        val hello = (AppComponentHolder.get(this) as AppComponent).helloModule().helloStore.getHello()
        val experiments = (AppComponentHolder.get(this) as AppComponent).experimentsModule().experiments

        // When hello hides protection, only the title and container are hidden and protectionCell
        // remains null, so a later setPresenter call has no cell to forward to.
        if (HelloExtensions.isProtectionHidden(hello)) {
            hideProtection()
        } else {

            // choose the protection cell variant
            protectionCell = if (experiments.isFullProtectionCellEnabled()) {
                FullProtectionCell(this)
            } else {
                ExcessProtectionCell(this, null)
            }
            val frProtectionContainer: ViewGroup = ViewFinder.find(this, R.id.bookingcomplete_protection_container) as FrameLayout
            frProtectionContainer.addView(protectionCell as View)
        }

        // get localised copy of text that contains links
        StringResolver.init(this)
        // StringResolver must be initialised with this activity before getString; the !! makes a
        // missing message throw at once.
        val frenchTaxMessage = StringResolver.getString(com.syralor.datepickernew.R.string.androidp_preload_french_tax_message)!!
        val frenchTaxSpan: ClickableSpan = FrenchTaxLinkSpan(this)
        val socialSecuritySpan: ClickableSpan = SocialSecurityLinkSpan(this)

        // Each link text is the slice between its start and end markers. For example, with "Pay
        // {start_french_tax_link}tax{end_french_tax_link}." the start marker sits at 4 and is 23
        // characters long, so the slice runs from 27 to the end marker and gives "tax". If a
        // marker is absent, indexOf yields -1 and substring throws.
        val frenchTaxDescription = frenchTaxMessage.substring(
                frenchTaxMessage.indexOf("{start_french_tax_link}") + "{start_french_tax_link}".length,
                frenchTaxMessage.indexOf("{end_french_tax_link}"))
        val socialSecurityDescription = frenchTaxMessage.substring(
                frenchTaxMessage.indexOf("{start_french_social_security_link}") + "{start_french_social_security_link}".length,
                frenchTaxMessage.indexOf("{end_french_social_security_link}"))

        // remove tags
        val characterReplacedMessage = frenchTaxMessage
                .replace("{start_french_tax_link}", "")
                .replace("{end_french_tax_link}", "")
                .replace("{start_french_social_security_link}", "")
                .replace("{end_french_social_security_link}", "")

        // The supplier name comes from the booking session; when it is null, the literal
        // {Supplier} placeholder stays in the text.
        val supplierName = AppState.getBookingSessionData(this).booking.getmVehicle().getmPackage().getmSupplier().supplierName
        val messageWithSupplierName = characterReplacedMessage.replace("{Supplier}", supplierName ?: "{Supplier}")

        // linkify pairs the descriptions with the spans by array position, so the first span goes
        // on the tax words and the second on the social security words. The TextView then needs
        // LinkMovementMethod for the ClickableSpans to react to taps.
        val frTaxSocialSecSpannable = AssetTextLoader.linkify(this,
                messageWithSupplierName,
                arrayOf(frenchTaxDescription, socialSecurityDescription),
                arrayOf(frenchTaxSpan, socialSecuritySpan))

        (ViewFinder.find(this, R.id.bookingcomplete_french_tax_text) as TextView).movementMethod = LinkMovementMethod.getInstance()
        (ViewFinder.find(this, R.id.bookingcomplete_french_tax_text) as TextView).setText(frTaxSocialSecSpannable, TextView.BufferType.SPANNABLE)

        // The booking and the loyalty discounts are read again from the session, so they are the
        // same data the view model factory will read later.
        val booking = AppState.getBookingSessionData(this).booking
        val hubPointsDiscounts = AppState.getBookingSessionData(this).hubPointsDiscounts
        isPayLocalCor = intent.getBooleanExtra("extra.isPayLocalCOR", false)
        preAuthFailed = intent.getBooleanExtra("extra.failedPreAuth", false)
        // The navigator and the actions both wrap this activity. The presenter is stored in the
        // field before attachView, so any callback that reads this.presenter during or after
        // attaching finds it.
        val presenter = BookingCompletePresenter(BookingCompleteNavigator(this),
                BookingConfirmationActions(this, this),
                booking,
                isPayLocalCor,
                preAuthFailed,
                hubPointsDiscounts,
                (AppComponentHolder.get(this) as AppComponent).helloModule(),
                (AppComponentHolder.get(this) as AppComponent).experimentsModule().experiments)
        this.presenter = presenter
        presenter.attachView(this)

        // The driver's email and the booking reference are stored on the presenter;
        // onCalendarChosen, the protection builder and the trips sync all read them back from
        // there.
        val completedBooking = presenter.booking
        val driver = completedBooking.getmDriver()
        val firstName = driver.getmFirstName()
        val bookedSupplierName = completedBooking.getmVehicle().getmPackage().getmSupplier().supplierName
        presenter.email = driver.getmEmail()
        presenter.bookingReference = completedBooking.getmReferenceNumber()
        // The !! makes a booking whose supplier name is null throw here, before any message is
        // shown.
        val supplier = bookedSupplierName!!
        val email = presenter.email
        val bookingReference = presenter.bookingReference
        val interactor = presenter.interactor
        // The presenter fills two of the handler's roles. The message is shown only when the
        // email, the reference and the first name are all non-null; otherwise nothing is shown.
        val successMessageHandler = BookingSuccessMessageHandler(presenter.isPreAuthFailed, presenter, interactor, presenter)
        if (email != null && bookingReference != null && firstName != null) {
            successMessageHandler.showMessage(email, bookingReference, firstName, supplier)
        }
        firstName!!

        // Car details are pushed only when a view is attached. isMember is true only when the
        // stored user type equals 2.
        val attachedView = presenter.getAttachedView()
        if (attachedView != null) {
            val vehicle = completedBooking.getmVehicle()
            val isMember = interactor.spManager().getUserType() == 2
            val bookedVehicle = completedBooking.getmVehicle()
            // For pay-local packages, RentalCoverHelper decides whether CDW was taken. Otherwise
            // any extra flagged DER with a number above zero counts. For example, extras [DER with
            // 0, DER with 1] give true, and a null extras list gives false.
            val hasCdwBeenTaken = if (bookedVehicle?.getmPackage() != null && bookedVehicle.getmPackage().ismIsPayLocal()) {
                RentalCoverHelper.getHasRentalCoverCdwBeenTaken(completedBooking)
            } else {
                completedBooking.getmExtras()?.any { it.getmIsDER() && it.getmNumber() > 0 } ?: false
            }
            attachedView.showCarDetails(presenter.hubPointsDiscounts, vehicle, firstName, isMember, hasCdwBeenTaken, presenter.isPayLocalCor)
        }

        // The sign-in state gets true when this reference is not yet among the trips stored for
        // the user, and false when it is.
        presenter.updateSignInState(!interactor.bookedTrips().contains(presenter.bookingReference))
        // The flag is written with commit, which returns only once the write is done, before
        // notifyChanged, so listeners see the new value.
        val spManager = interactor.spManager()
        val editor = spManager.editor
        editor.putBoolean("FirstBookingCreated", true)
        editor.commit()
        spManager.notifyChanged()

        // Nothing protection-related happens without a reference. With one, the card is set up
        // only when insurance is offered and none was bought; in every other case the protection
        // area is hidden.
        val reference = presenter.bookingReference
        val featureToggles = presenter.featureToggles
        if (reference != null) {
            if (completedBooking.insuranceAvailableForPurchase != null && completedBooking.insurancePurchased == null) {
                val insuranceAvailableForPurchase = completedBooking.insuranceAvailableForPurchase
                val helloModule = presenter.helloModule
                val builder = interactor.createProtectionPresenterBuilder(helloModule)
                if (insuranceAvailableForPurchase != null) {
                    // The offered insurance is copied into a FormattedPrepayableExtra. Quantity
                    // takes the extra's number, amount takes its max number, and the price becomes
                    // a double. The prepayable value is "Yes" for DER extras and "No" for the
                    // rest, and the full-protection flag follows the same DER value.
                    val prepayableExtra = FormattedPrepayableExtra()
                    val extraInfo = ExtraInfo()
                    val apiExtra = ApiExtra()
                    apiExtra.setId(insuranceAvailableForPurchase.getmId())
                    apiExtra.setName(insuranceAvailableForPurchase.getmName())
                    apiExtra.setImage(insuranceAvailableForPurchase.getmImageUrl())
                    apiExtra.setComments(insuranceAvailableForPurchase.getmComments())
                    apiExtra.setQuantity(insuranceAvailableForPurchase.getmNumber())
                    apiExtra.setAmount(insuranceAvailableForPurchase.getmMaxNumber())
                    apiExtra.setPrice(insuranceAvailableForPurchase.getmPrice().toDouble())
                    apiExtra.setPricePerRentalDisplay(insuranceAvailableForPurchase.getPricePerRentalDisplay())
                    apiExtra.setCurrency(insuranceAvailableForPurchase.getCurrency())
                    apiExtra.setDerTypeId(insuranceAvailableForPurchase.getDerTypeId())
                    apiExtra.setInsuranceURLs(insuranceAvailableForPurchase.getInsuranceUrls())
                    apiExtra.setDerFlag(insuranceAvailableForPurchase.getmIsDER())
                    if (insuranceAvailableForPurchase.getmIsDER()) {
                        apiExtra.setPrePayable("Yes")
                    } else {
                        apiExtra.setPrePayable("No")
                    }
                    // The extra's DER type id is converted to int and wrapped as the only entry of
                    // the DerTypes list.
                    val derTypes = ArrayList<DerType>()
                    val derType = DerType()
                    derType.setId(insuranceAvailableForPurchase.getDerTypeId().toInt())
                    derTypes.add(derType)
                    extraInfo.setExtra(apiExtra)
                    extraInfo.setDerTypes(derTypes)
                    extraInfo.setDerFullProtection(insuranceAvailableForPurchase.getmIsDER())
                    prepayableExtra.setExtraInfo(extraInfo)
                    builder.prepayableExtra = prepayableExtra
                } else if (completedBooking.getmVehicle().getmPackage().getUnfilteredFeesTC() != null) {
                    builder.feesTc = ArrayList(completedBooking.getmVehicle().getmPackage().getUnfilteredFeesTC())
                }
                // The builder's remaining fields are filled only when a view is still attached.
                // The card presenter built from it goes to setPresenter, which hands it on to the
                // protection cell.
                val protectionView = presenter.getAttachedView()
                if (protectionView != null) {
                    builder.isBookingComplete = true
                    builder.supplierName = supplier
                    builder.bookingReference = reference
                    builder.email = presenter.email
                    builder.isPostBooking = true
                    builder.insuranceUpsellEnabled = featureToggles.isInsuranceUpsellEnabled()
                    builder.insuranceBannerEnabled = featureToggles.isInsuranceBannerEnabled()
                    // The display currency is worked out from the hello read at this moment, not
                    // from the one read at the top of initialize.
                    builder.displayCurrency = interactor.getDisplayCurrency(helloModule.helloStore.getHello())
                    protectionView.setPresenter(ProtectionCardPresenter(builder))
                }
            } else {
                presenter.getAttachedView()?.hideProtection()
            }
        }

        // When trips sync is on, the request is started before the reference is passed on.
        // onBookingReference is empty in this class, and the !! throws if no view is attached.
        if (featureToggles.isTripsSyncEnabled()) {
            presenter.tripsRequester.requestTrips()
            val tripReference = presenter.bookingReference
            if (tripReference != null) {
                presenter.getAttachedView()!!.onBookingReference(tripReference)
            }
        }

        // This is the first read of viewModel in initialize, so the factory lambda and its
        // extra-reading side effect run here. The presenter built above read isPayLocalCor and
        // preAuthFailed from the intent directly.
        viewModel.signUpCellState.observe(this, ::renderSignUpCell)
        // Effects arrive wrapped for EventObserver, and each one reaches handleEffect.
        viewModel.effects.observe(this, EventObserver(::handleEffect))
    }

    // Renders the sign-up cell state from the view model: visibility, then loading, then password
    // error, in that order.
    private fun renderSignUpCell(state: BookingCompleteCell.SignUpCellState) {
        val fragment = supportFragmentManager.findFragmentByTag("TAG_PASSWORD_CRITERIA")
        val passwordRequirementsFragment = fragment as? PasswordRequirementsFragment
        // Hiding is one-way: a visible state does not show the cell or the divider again. The
        // keyboard is dismissed along with them.
        if (!state.isVisible) {
            ViewFinder.find(this, R.id.bookingcomplete_signup_cell)!!.visibility = View.GONE
            ViewFinder.find(this, R.id.bookingcomplete_signup_divider)!!.visibility = View.GONE
            UiUtils.hideKeyboard(this)
        }
        // A loading state shows the generic loading fragment. Any other state calls
        // hideLoadingFragment, even if nothing was shown.
        if (state.isLoading) {
            UiUtils.hideKeyboard(this)
            showLoadingFragment(LoadingFragment.LoadingType.GENERIC)
        } else {
            hideLoadingFragment()
        }
        var errorText = ""
        // On an invalid password, the error is set on the layout first. The error TextView inside
        // it is then looked up by id, and its text, or "" if it is not found, is sent to the
        // criteria fragment's view model. This happens only when that fragment exists.
        if (!state.isPasswordValid) {
            (ViewFinder.find(this, R.id.bookingcomplete_createpassword_edittext) as TextInputLayout).error =
                    getString(com.syralor.datepickernew.R.string.androidp_preload_password_insufficient_complexity_error)
            (ViewFinder.find(this, R.id.bookingcomplete_createpassword_edittext) as TextInputLayout).isErrorEnabled = true
            if (passwordRequirementsFragment != null) {
                val errorView = ViewUtils.findChild(butterknife.R.id.text,
                        ViewFinder.find(this, R.id.bookingcomplete_createpassword_edittext) as TextInputLayout) as TextView?
                errorText = errorView?.text?.toString() ?: ""
                passwordRequirementsFragment.viewModel.onEvent(PasswordEvents.ErrorTextChanged(errorText))
            }
        } else {
            (ViewFinder.find(this, R.id.bookingcomplete_createpassword_edittext) as TextInputLayout).error = ""
            (ViewFinder.find(this, R.id.bookingcomplete_createpassword_edittext) as TextInputLayout).isErrorEnabled = false
        }
    }

    private fun handleEffect(effect: BookingCompleteEffect) {
        // A new BookingCompleteEffectHandler is built for each effect and called through its
        // invoke operator.
        BookingCompleteEffectHandler(this)(effect)
    }

    // Shows the add-to-calendar button and hides the added message; showProgress does the reverse.
    override fun hideProgress() {
        (ViewFinder.find(this, R.id.bookingcomplete_btn_add_trip_to_calendar) as GAEventTrackedLinearLayout).visibility = View.VISIBLE
        (ViewFinder.find(this, R.id.bookingcomplete_lyt_trip_added_to_calendar) as RelativeLayout).visibility = View.GONE
    }

    override fun showProgress() {
        (ViewFinder.find(this, R.id.bookingcomplete_lyt_trip_added_to_calendar) as RelativeLayout).visibility = View.VISIBLE
        (ViewFinder.find(this, R.id.bookingcomplete_btn_add_trip_to_calendar) as GAEventTrackedLinearLayout).visibility = View.GONE
    }

    // With several calendars the user picks one, a single one is used directly, and with none a
    // toast tells so.
    override fun onPermissionGranted() {
        val calendars = TripEventStore(this).getCalendarEntries()
        if (calendars.size > 1) {
            val calendarChooser = CalendarChooserDialog()
            calendarChooser.listener = this
            val args = CalendarChooserDialog.Args()
            args.context = this
            args.calendars = calendars
            calendarChooser.args = args
            // The chooser is shown through HandsetUtils.runOnHandler. Because its listener is this
            // activity, the picked calendar comes back through onCalendarChosen.
            HandsetUtils.runOnHandler(this, calendarChooser, supportFragmentManager)
        } else if (calendars.size == 1) {
            onCalendarChosen(calendars[0].id)
        } else {
            Toast.makeText(this, getString(com.syralor.datepickernew.R.string.androidp_preload_no_calendars_where_found), Toast.LENGTH_SHORT).show()
        }
    }

    // Adds the pick-up and the drop-off, half an hour each, with the booking's manage link. Only
    // once both are saved does the button give way to the added message.
    override fun onCalendarChosen(id: Long) {
        val store = TripEventStore(this)
        val booking = presenter.booking
        // The link is built from the reference and email that initialize stored on the presenter;
        // both may be null here.
        val url = CalendarHelper.buildReservationUrl(presenter.bookingReference, presenter.email)
        val pickup = booking.getmPickupDateTime()
        val dropoff = booking.getmDropoffDateTime()
        // Each title is a localised label plus the place name, with an empty description. Times
        // are epoch milliseconds with the Calendar's zone id; for example, a pickup at 1,000,000
        // ms gets an end of 2,800,000 ms.
        val pickupEventId = store.addEvent(id, getString(com.syralor.datepickernew.R.string.androidp_preload_myAccount_booking_item_pickup) + " " + booking.getmPickupPlace().getmName(),
                "", pickup.timeInMillis, pickup.timeInMillis + 1800000L, pickup.timeZone.id, url)
        val dropoffEventId = store.addEvent(id, getString(com.syralor.datepickernew.R.string.androidp_preload_myAccount_booking_item_dropoff) + " " + booking.getmDropoffPlace().getmName(),
                "", dropoff.timeInMillis, dropoff.timeInMillis + 1800000L, dropoff.timeZone.id, url)
        // Both ids must be above -1. Because of the short-circuit, saveEvents runs only when both
        // inserts worked, and its result decides between the added message and the generic error.
        if (pickupEventId > -1 && dropoffEventId > -1 && store.saveEvents(presenter.bookingReference, pickupEventId, dropoffEventId)) {
            showProgress()
            Toast.makeText(this, getString(com.syralor.datepickernew.R.string.androidp_preload_trip_added_description), Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, getString(com.syralor.datepickernew.R.string.androidp_preload_generic_error_message), Toast.LENGTH_SHORT).show()
        }
    }

    // The !! throws if the layout lacks the linked account message view.
    override fun showLinkedAccountMessage() {
        ViewFinder.find(this, R.id.bookingcomplete_linked_account_message)!!.visibility = View.VISIBLE
    }

    override fun hideProtection() {
        ViewUtils.hide(ViewFinder.find(this, R.id.bookingcomplete_protection_title))
        ViewUtils.hide(ViewFinder.find(this, R.id.bookingcomplete_protection_container) as FrameLayout)
    }

    // The protection presenter is forwarded to the cell cast as ProtectionCardView. With no cell
    // nothing happens; with a cell, a null presenter throws through !!.
    override fun setPresenter(protectionPresenter: ProtectionCardPresenter?) {
        val protectionCell = protectionCell
        if (protectionCell != null) {
            (protectionCell as ProtectionCardView).setPresenter(protectionPresenter!!)
        }
    }

    // The car view binds all the data in one call, and its hub points box gets the default
    // listener.
    override fun showCarDetails(appLoyaltyPointsAndDiscountsRS: AppLoyaltyPointsAndDiscountsRS?,
                                vehicle: Vehicle?,
                                firstName: String?,
                                isMember: Boolean,
                                hasCdwBeenTaken: Boolean,
                                isPayLocalCor: Boolean) {
        (ViewFinder.find(this, R.id.bookingcomplete_car_view) as BookingCompleteCarView).bindVehicle(this, appLoyaltyPointsAndDiscountsRS, vehicle, firstName, isMember, hasCdwBeenTaken, isPayLocalCor)
        (ViewFinder.find(this, R.id.bookingcomplete_car_view) as BookingCompleteCarView).setHubEarnedPointsBoxOnClickListener(DefaultClickListener())
    }

    // The title is formatted with the booking reference. The thanks text is formatted with the
    // first name, email and supplier, then run through HandsetUtils.formatMarkup before being set.
    override fun showBookingSuccess(firstName: String, supplier: String, email: String, bookingReference: String) {
        val bookingSuccessView: View = ViewFinder.find(this, R.id.bookingcomplete_success_view) as BookingCompleteSuccessView
        bookingSuccessView.findViewById<TextView>(R.id.bookingcomplete_txt_title).text = bookingSuccessView.context
                .getString(com.syralor.datepickernew.R.string.androidp_preload_bookingsuccessful_updated, bookingReference)

        val thanksTextView = bookingSuccessView.findViewById<TextView>(R.id.bookingcomplete_txt_thanks)
        val bookingSuccessThankText = bookingSuccessView.context
                .getString(com.syralor.datepickernew.R.string.androidp_preload_thank_you_for_booking_with_syralor_dot_com_firstname, firstName, email, supplier)
        // Bracket positions are searched in the raw string, before formatMarkup: the first "[",
        // the "]" after it, and the next "[" after that "]". Each span is applied only when its
        // index is above 0.
        val startIndex = TextUtils.indexOf(bookingSuccessThankText, "[") // start
        val endIndex = TextUtils.indexOf(bookingSuccessThankText, "]", startIndex) // end
        val startEmailIndex = TextUtils.indexOf(bookingSuccessThankText, "[", endIndex) // start of supplier name

        val startSupplierName = SpannableString(HandsetUtils.formatMarkup(bookingSuccessThankText))

        if (startIndex > 0 && endIndex > startIndex) {
            startSupplierName.setSpan(TextAppearanceSpan(bookingSuccessView.context, com.syralor.datepickernew.R.attr.textBody), startIndex, startIndex + email.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        if (startEmailIndex > 0) {
            startSupplierName.setSpan(TextAppearanceSpan(bookingSuccessView.context, com.syralor.datepickernew.R.attr.textBody), startEmailIndex - 2, startEmailIndex - 2 + supplier.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        thanksTextView.text = startSupplierName
        (ViewFinder.find(this, R.id.bookingcomplete_success_view) as BookingCompleteSuccessView).visibility = View.VISIBLE
    }

    // Empty here; initialize calls it when trips sync is enabled and a reference exists.
    override fun onBookingReference(referenceId: String?) {
    }

    // Always false, since this screen follows a completed booking.
    override fun isPreBooking(): Boolean {
        return false
    }

    override fun getPageType(): AppState.BookingFlowStep =
        AppState.BookingFlowStep.BOOKING_CONFIRMATION

    // The payment-failed view gets its title from the quote reference, a create-account button
    // that forwards to the callback, and two expandable info panels. Each call adds two more
    // panels to the container.
    override fun showPaymentFailed(reference: String, phoneNumber: String, callback: SignUpClickListener) {
        val bookingFailedView = ViewFinder.find(this, R.id.bookingcomplete_failed_view) as BookingCompleteFailedView
        bookingFailedView.findViewById<TextView>(R.id.bookingcomplete_txt_title).text = bookingFailedView.context
                .getString(com.syralor.datepickernew.R.string.androidp_preload_paymentFailed_quoteReference_updated, reference)

        val createAccountButton = ViewUtils.findChild(R.id.bookingcomplete_failed_btn_create_account, bookingFailedView) as Button
        createAccountButton.setOnClickListener(CallbackClickListener(8, callback))

        val infoView = ExpandableInfoViewRoboto(bookingFailedView.context)
        // The separator of the first panel is hidden, and the panel keeps the title and body from
        // resources.
        val infoSeparator = infoView.findViewById<View>(R.id.expandable_separator)
        ViewUtils.hide(infoSeparator)
        val infoTitle = bookingFailedView.context.getString(com.syralor.datepickernew.R.string.androidp_preload_preauth_why)
        val infoDescription = bookingFailedView.context.getString(com.syralor.datepickernew.R.string.androidp_preload_preauth_why_body)
        infoView.setTitleAndDescription(infoTitle, infoDescription)

        (ViewUtils.findChild(R.id.bookingcomplete_failed_info_container, bookingFailedView) as LinearLayout).addView(infoView)

        val infoMainView = ExpandableInfoViewRoboto(bookingFailedView.context)
        val infoMainTitle = bookingFailedView.context.getString(com.syralor.datepickernew.R.string.androidp_preload_preauth_next)

        val textOne = bookingFailedView.context.getString(com.syralor.datepickernew.R.string.androidp_preload_preauth_next_body1)
        val textTwo = bookingFailedView.context.getString(com.syralor.datepickernew.R.string.androidp_preload_preauth_next_body2, phoneNumber)
        // The second panel's body joins the two texts with a blank line; the phone number is
        // inserted into the second one.
        val infoMainDescription = "$textOne\n\n$textTwo"

        val telephoneStartIndex = infoMainDescription.indexOf("[")
        val telephoneEndIndex = infoMainDescription.indexOf("]") - 3

        val infoDescription2Formatted = HandsetUtils.formatMarkup(infoMainDescription)
        val formattedTextView = SpannableString(infoDescription2Formatted)
        // The phone span is added only when the raw text has a "[". Its range starts at that
        // bracket and is measured on the raw text; the text is made tappable to dial and coloured.
        if (telephoneStartIndex != -1) {
            UiUtils.clickify(formattedTextView, formattedTextView.subSequence(telephoneStartIndex, telephoneEndIndex).toString(), DialPhoneAction(bookingFailedView, phoneNumber))
            val color = ContextCompat.getColor(bookingFailedView.context, com.syralor.datepickernew.R.color.rc_blue)
            formattedTextView.setSpan(ForegroundColorSpan(color), telephoneStartIndex, telephoneEndIndex, 0)
        }

        infoMainView.setTitleAndDescription(infoMainTitle, formattedTextView)
        // LinkMovementMethod lets the clickable phone span react to taps, and the panel is made
        // focusable.
        infoMainView.findViewById<TextView>(R.id.txtDescription).movementMethod = LinkMovementMethod.getInstance()
        infoMainView.isFocusable = true
        (ViewUtils.findChild(R.id.bookingcomplete_failed_info_container, bookingFailedView) as LinearLayout).addView(infoMainView)

        (ViewFinder.find(this, R.id.bookingcomplete_failed_view) as BookingCompleteFailedView).visibility = View.VISIBLE
    }

    // Back does not call super or finish this screen; it asks the interactor to go home.
    override fun onBackPressed() {
        presenter.interactor.navigateHome()
    }


    // A result for request 401 hides protection only when it is RESULT_OK. All other request codes
    // go to the base class.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 401) {
            if (resultCode == Activity.RESULT_OK) {
                hideProtection()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // Only request 64 is handled. For response 0, data is cast to TripList, which throws on any
    // other type, and the first trip is opened when the list is non-null and non-empty. Every
    // other outcome goes home.
    override fun handleResponse(requestCode: Int, responseCode: Int, data: Any) {
        val presenter = presenter
        if (requestCode == 64) {
            val interactor = presenter.interactor
            if (responseCode == 0) {
                val tripList = data as TripList
                if (tripList.trips != null) {
                    val trips = tripList.trips
                    if (trips.isNotEmpty()) {
                        val trip = tripList.trips[DEFAULT_INDEX]
                        interactor.openTrip(trip)
                        return
                    }
                }
                interactor.navigateHome()
            } else {
                interactor.navigateHome()
            }
        }
    }

    companion object {

        /**
         * The position of the trip opened from the list.
         */
        const val DEFAULT_INDEX = 0
    }
}
