/*
 * Decides what a protection card shows for one booking and drives a ProtectionCardView to match. A
 * Builder gathers the booking's inputs, and the presenter copies them into fields once at
 * construction. bindView attaches the view and then walks a decision tree over those fields to
 * hide the card, show a protected state with an about button, or show an unprotected state with an
 * add-protection button. The branch is chosen first by hasExcess, then by whether a booked extra,
 * an offered extra or a cover policy is present. Helper methods pick texts from
 * fullProtectionSelected and set the two visibility states.
 */
package unnamed

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.syralor.datepickernew.R
import com.syralor.handset.model.response.CoverPolicyType
import com.syralor.handset.model.response.DerType
import com.syralor.handset.model.response.Extra
import com.syralor.handset.model.response.gson.ApiExtra
import com.syralor.handset.model.response.gson.ApiFee
import com.syralor.handset.model.response.gson.CoverPolicy
import com.syralor.handset.model.response.gson.ExtraInfo
import com.syralor.handset.model.response.gson.FormattedPrepayableExtra

/**
 * Each field takes a snapshot of a Builder value at construction, so reassigning a builder field
 * afterwards does not reach the presenter. Objects such as the fees list are still shared. The
 * Boolean? fields are tested with == true or == false, so null counts as neither value.
 */
class ProtectionCardPresenter(builder: Builder) : BasePresenter2<ProtectionCardView>(1) {
    /**
     * Supplies every getString call and each StringResolver.attach.
     */
    @JvmField
    val activity: Activity = builder.activity
    @JvmField
    val helloRepository: HelloRepository = builder.helloRepository
    /**
     * Selects bindView's top branch. Null hides the card, true leads to the excess texts, and
     * false leads to the protection and cover-policy checks.
     */
    @JvmField
    val hasExcess: Boolean? = builder.hasExcess
    @JvmField
    val showDetails: Boolean? = builder.showDetails
    /**
     * Gates only showProtectedIfNeeded. The add-protection path is gated separately by isDirect.
     */
    @JvmField
    val direct: Boolean? = builder.direct
    /**
     * When exactly true, the title, the add button and the descriptions use the full-protection
     * wording. Null behaves like false.
     */
    @JvmField
    val fullProtectionSelected: Boolean? = builder.fullProtectionSelected
    @JvmField
    val isVoucherApplied: Boolean? = builder.isVoucherApplied
    @JvmField
    val returnDate: String? = builder.returnDate
    /**
     * CANCELLED, QUOTE and COMPLETED block the add-protection path. Null and any other status let
     * it run.
     */
    @JvmField
    val bookingStatus: TripStatusMapper.Status? = builder.bookingStatus
    /**
     * The booked extra. When present, it takes precedence over formattedExtra in both hasExcess
     * branches.
     */
    @JvmField
    val extraInfo: ApiExtra? = builder.extraInfo
    /**
     * Checked only when extraInfo is null and the add-protection path did not run. It takes
     * precedence over secondaryCoverPolicy.
     */
    @JvmField
    val coverPolicy: CoverPolicy? = builder.coverPolicy
    @JvmField
    val secondaryCoverPolicy: CoverPolicy? = builder.secondaryCoverPolicy
    @JvmField
    val formattedExtra: FormattedPrepayableExtra? = builder.formattedExtra
    @JvmField
    val isDirect: Boolean? = builder.isDirect
    @JvmField
    val currency: String? = builder.currency
    @JvmField
    val isLocked: String? = builder.isLocked
    @JvmField
    val isProtected: String? = builder.isProtected
    @JvmField
    val fees: ArrayList<ApiFee>? = builder.fees
    @JvmField
    val pickupText: String? = builder.pickupText
    @JvmField
    val showStatus: Boolean? = builder.showStatus
    @JvmField
    val isCancelled: Boolean? = builder.isCancelled
    @JvmField
    val amendHandler: AmendHandler? = builder.listener
    /**
     * Together with isCancelled, this hides the card straight away.
     */
    @JvmField
    val isReady: Boolean? = builder.isReady

    // The inputs under the names the excess cell's clicks read them by.
    @JvmField
    val isAmendment: Boolean? = builder.isAmendable
    /**
     * Holds the same reference as secondaryCoverPolicy. bindView reads secondaryCoverPolicy, not
     * this field.
     */
    @JvmField
    val offeredCoverPolicy: CoverPolicy? = builder.secondaryCoverPolicy
    /**
     * Takes builder.isDirect, so it always holds the same value as isDirect.
     */
    @JvmField
    val addProtectionFlag: Boolean? = builder.isDirect
    @JvmField
    val prepayableExtra: FormattedPrepayableExtra? = builder.formattedExtra
    @JvmField
    val isLoggedIn: Boolean? = builder.showDetails
    @JvmField
    val unfilteredFees: ArrayList<ApiFee>? = builder.fees
    @JvmField
    val protectionExtra: ApiExtra? = builder.extraInfo
    /** The trip as JSON, which the full protection information screen reads. */
    @JvmField
    val fullProtectionInfo: String? = builder.tripJson
    @JvmField
    val supplierName: String? = builder.supplierName
    @JvmField
    val bookingReference: String? = builder.bookingReference
    @JvmField
    val email: String? = builder.email

    /**
     * attachView has to run first, because every later step calls requireView. Example: with
     * hasExcess false, extraInfo null, a formattedExtra carrying an extra, bookingStatus null and
     * isDirect true, control reaches the add-protection block and returns without looking at the
     * cover policies. With isDirect false, the same inputs fall through to coverPolicy and then
     * secondaryCoverPolicy.
     */
    override fun bindView(view: ProtectionCardView) {
        attachView(view)

        // Both comparisons are exact, so a null isReady or a null isCancelled skips this early
        // hide.
        if (isReady == false && isCancelled == true) {
            requireView().hide()
            return
        }
        // Copied to a local so the smart cast to Boolean holds below.
        val excess = hasExcess
        if (excess == null) {
            requireView().hide()
            return
        }
        val context = activity
        val apiExtra = extraInfo
        val formatted = formattedExtra
        // Excess branch: a booked extra that maps to insurance gets the includes-full-protection
        // texts. Without a booked extra, an offered extra that has an inner extra gets the
        // not-included texts.
        if (excess) {
            if (apiExtra != null) {
                // The !! makes a null result from mapExtra throw NullPointerException instead of
                // hiding the card.
                if (ExtraTypeChecks.isInsurance(TripBookingMapper.mapExtra(apiExtra)!!)) {
                    val card = requireView()
                    card.setProtectedText(context.getString(R.string.androidp_preload_includes_fp))
                    card.setDescriptionText(context.getString(R.string.androidp_preload_refund_excess))
                    card.setAllAboutProtectionButtonText(context.getString(R.string.androidp_preload_all_about_full_protection))
                    card.setAnalyticsEventLabelForAboutProtectionButton(context.getString(R.string.analytics_event_full_insurance))
                } else {
                    requireView().hide()
                }
            } else if (formatted != null) {
                val formattedInfo: ExtraInfo? = formatted.extraInfo
                // Both extraInfo and its extra must be present. If either is missing, the card is
                // hidden.
                if (formattedInfo != null && formattedInfo.extra != null) {
                    val card = requireView()
                    card.setUnprotectedText(context.getString(R.string.androidp_preload_no_excess_protection_description))
                    // returnDate and pickupText fill the description string's two format
                    // arguments, in that order.
                    card.setDescriptionText(context.getString(R.string.androidp_preload_ica_pb_not_included_description, returnDate, pickupText))
                    card.setAllAboutProtectionButtonText(context.getString(R.string.androidp_preload_find_out_more))
                    card.setAnalyticsEventLabelForAddProtectionButton(context.getString(R.string.analytics_event_add_full_insurance))
                } else {
                    requireView().hide()
                }
            } else {
                requireView().hide()
            }
        } else {
            // No-excess branch: a booked extra is described first. Without one, the offered extra
            // is tried, then coverPolicy, then secondaryCoverPolicy.
            val fullProtection = fullProtectionSelected
            if (apiExtra != null) {
                val extra2: Extra = TripBookingMapper.mapExtra(apiExtra)!!
                // A null isVoucherApplied is passed as false.
                val details = ProtectionDetailsFactory.create(context, extra2, isVoucherApplied ?: false)
                val card = requireView()

                card.setAllAboutProtectionButtonText(details.allAboutButtonText())
                val v: String
                // With full protection selected, the fixed included text replaces the factory's
                // description.
                if (fullProtection == true) {
                    StringResolver.attach(context)
                    v = StringResolver.getString(R.string.androidp_preload_rcinsurance_voucher_fullprotection_included)
                } else {
                    v = details.descriptionText()
                }
                card.setDescriptionText(v)
                // Runs before the type check, so with direct true showYouAreProtected is called
                // even when the extra turns out to be neither type and the card is then hidden.
                showProtectedIfNeeded()

                // Insurance gets a title and the full-insurance analytics label. Full protection
                // gets no title and its own label. Any other type hides the card.
                if (ExtraTypeChecks.isInsurance(extra2)) {
                    val protectedCard = requireView()
                    protectedCard.setTitle(getTitleText())
                    protectedCard.setProtectedText(details.statusText())
                    // In this class, StringResolver.attach with the activity always comes before
                    // StringResolver.getString.
                    StringResolver.attach(context)
                    protectedCard.setAnalyticsEventLabelForAboutProtectionButton(StringResolver.getString(R.string.analytics_event_full_insurance))
                    showProtectedState()
                } else if (ExtraTypeChecks.isFullProtection(extra2)) {
                    val protectedCard = requireView()
                    protectedCard.setProtectedText(details.statusText())
                    StringResolver.attach(context)
                    protectedCard.setAnalyticsEventLabelForAboutProtectionButton(StringResolver.getString(R.string.analytics_event_full_protection))
                    showProtectedState()
                } else {
                    requireView().hide()
                }
            } else {
                // The add-protection path needs an offered extra, a status other than CANCELLED,
                // QUOTE or COMPLETED, and isDirect exactly true. Otherwise control drops to the
                // cover-policy checks below.
                if (formatted != null) {
                    val bookingStatus = this.bookingStatus
                    if (bookingStatus != TripStatusMapper.Status.CANCELLED &&
                        bookingStatus != TripStatusMapper.Status.QUOTE &&
                        bookingStatus != TripStatusMapper.Status.COMPLETED
                    ) {
                        if (isDirect == true) {
                            // Stays false when the offered extra has no extraInfo or no inner
                            // extra, which makes the card hide before the return.
                            var shown = false
                            val formattedInfo: ExtraInfo? = formatted.extraInfo
                            if (formattedInfo != null) {
                                val infoExtra = formattedInfo.extra
                                if (infoExtra != null) {
                                    // The details are built with the voucher flag fixed to false,
                                    // unlike the booked-extra path.
                                    val optionDetails2 = ProtectionDetailsFactory.create(context, TripBookingMapper.mapExtra(infoExtra)!!, false)
                                    if (fullProtection == true) {
                                        val v2 = "[" + context.getString(R.string.androidp_preload_rcinsurance_add_full_protection) + "] " + context.getString(R.string.androidp_preload_peace_of_mind)
                                        requireView().setSpannableDescriptionText(v2)
                                    } else {
                                        requireView().setDescriptionText(optionDetails2.descriptionText())
                                    }
                                    showProtectedIfNeeded()
                                    if (ExtraTypeChecks.isInsuranceExtra(formatted)) {
                                        // An empty derTypes makes this throw. The first entry's
                                        // name fills the excess-not-protected string.
                                        val derType: DerType = formatted.extraInfo.derTypes[0]
                                        val array = arrayOf<Any?>(derType.name)
                                        val card = requireView()
                                        card.setTitle(getTitleText())
                                        StringResolver.attach(context)
                                        card.setUnprotectedText(StringResolver.getString(R.string.androidp_preload_rcinsurance_excessnotprotected, *array))
                                        card.setAddProtectionButtonText(getAddProtectionButtonText())
                                        StringResolver.attach(context)
                                        card.setAnalyticsEventLabelForAddProtectionButton(StringResolver.getString(R.string.analytics_event_add_full_insurance))
                                        showUnprotectedState()
                                    } else if (ExtraTypeChecks.isFullProtectionExtra(formatted)) {
                                        val card = requireView()
                                        StringResolver.attach(context)
                                        card.setUnprotectedText(StringResolver.getString(R.string.androidp_preload_excessnotprotected))
                                        card.setAddProtectionButtonText(getAddProtectionButtonText())
                                        StringResolver.attach(context)
                                        card.setAnalyticsEventLabelForAddProtectionButton(StringResolver.getString(R.string.analytics_event_add_full_protection))
                                        showUnprotectedState()
                                    } else {
                                        requireView().hide()
                                    }
                                    shown = true
                                }
                            }
                            if (!shown) {
                                requireView().hide()
                            }
                            // Once the add-protection path is chosen, this return always runs, so
                            // the cover policies are never consulted.
                            return
                        }
                    }
                }
                // If the policy's type is null, the view is left untouched: it is neither hidden
                // nor put into a state.
                val coverPolicy = this.coverPolicy
                if (coverPolicy != null) {
                    val type: CoverPolicyType? = coverPolicy.type
                    if (type != null) {
                        showProtectedIfNeeded()
                        when (type) {
                            // EXTRA_COVER and DESTINATION_USA share the extra-cover texts and the
                            // protected state. FULL_PROTECTION sets only the tick icon, the colour
                            // and the label. Any other type hides the card.
                            CoverPolicyType.EXTRA_COVER, CoverPolicyType.DESTINATION_USA -> {
                                val card = requireView()
                                StringResolver.attach(context)
                                card.setAllAboutProtectionButtonText(StringResolver.getString(R.string.androidp_preload_all_about_extra_cover))
                                StringResolver.attach(context)
                                card.setDescriptionText(StringResolver.getString(R.string.androidp_preload_all_about_extra_cover_description))
                                StringResolver.attach(context)
                                card.setAnalyticsEventLabelForAboutProtectionButton(StringResolver.getString(R.string.analytics_event_rental_cover_extra_cover))
                                showProtectedIfNeeded()
                                showProtectedState()
                            }
                            CoverPolicyType.FULL_PROTECTION -> {
                                val card = requireView()
                                StringResolver.attach(context)
                                card.setProtectedIcon(R.color.rc_dark_blue, StringResolver.getString(R.string.rcicons_solid_tick))
                                card.setYouAreProtectedTextColor(R.color.rc_dark_blue)
                                StringResolver.attach(context)
                                card.setAnalyticsEventLabelForAboutProtectionButton(StringResolver.getString(R.string.analytics_event_rental_cover_full_protection))
                                showProtectedIfNeeded()
                                showProtectedState()
                            }
                            else -> requireView().hide()
                        }
                    }
                } else {
                    // An offered policy leads to the unprotected state with add-protection
                    // analytics labels. This mirrors the coverPolicy cases above.
                    val secondaryCoverPolicy = this.secondaryCoverPolicy
                    if (secondaryCoverPolicy != null) {
                        val type: CoverPolicyType? = secondaryCoverPolicy.type
                        if (type != null) {
                            showProtectedIfNeeded()
                            when (type) {
                                CoverPolicyType.EXTRA_COVER, CoverPolicyType.DESTINATION_USA -> {
                                    val card = requireView()
                                    StringResolver.attach(context)
                                    card.setAllAboutProtectionButtonText(StringResolver.getString(R.string.androidp_preload_all_about_extra_cover))
                                    StringResolver.attach(context)
                                    card.setDescriptionText(StringResolver.getString(R.string.androidp_preload_all_about_extra_cover_description))
                                    StringResolver.attach(context)
                                    card.setAnalyticsEventLabelForAddProtectionButton(StringResolver.getString(R.string.analytics_event_add_rental_cover_extra_cover))
                                    showUnprotectedState()
                                }
                                CoverPolicyType.FULL_PROTECTION -> {
                                    val card = requireView()
                                    StringResolver.attach(context)
                                    card.setAnalyticsEventLabelForAddProtectionButton(StringResolver.getString(R.string.analytics_event_add_rental_cover_full_protection))
                                    showUnprotectedState()
                                }
                                else -> requireView().hide()
                            }
                        }
                    } else {
                        // With no booked extra, no qualifying offered extra and no policy, there
                        // is nothing to show.
                        requireView().hide()
                    }
                }
            }
        }
    }

    /**
     * A null fullProtectionSelected picks the voucher add-protection text. The !! makes a null
     * from StringResolver.getString throw NullPointerException.
     */
    fun getAddProtectionButtonText(): String {
        val text: String
        if (fullProtectionSelected == true) {
            StringResolver.attach(activity)
            text = StringResolver.getString(R.string.androidp_preload_ins_fp_details)!!
        } else {
            StringResolver.attach(activity)
            text = StringResolver.getString(R.string.androidp_preload_voucher_addProtection)!!
        }
        return text
    }

    /**
     * Makes the same choice as getAddProtectionButtonText: the full-protection title is used only
     * when fullProtectionSelected is exactly true.
     */
    fun getTitleText(): String {
        val text: String
        if (fullProtectionSelected == true) {
            StringResolver.attach(activity)
            text = StringResolver.getString(R.string.androidp_preload_der_text_fullprotection)!!
        } else {
            StringResolver.attach(activity)
            text = StringResolver.getString(R.string.androidp_preload_rcinsurance_excessProtection)!!
        }
        return text
    }

    /**
     * Keyed on direct, not isDirect. When direct is false or null, the view is left as it is.
     */
    fun showProtectedIfNeeded() {
        if (direct == true) {
            requireView().showYouAreProtected()
        }
    }

    /**
     * The about button goes with the protected text, and the add button goes with the unprotected
     * text. showUnprotectedState sets the opposite four values, so whichever of the two runs last
     * decides the card's state.
     */
    fun showProtectedState() {
        val card = requireView()
        card.setAboutButtonVisible(true)
        card.setAddButtonVisible(false)
        card.setProtectedVisible(true)
        card.setUnprotectedVisible(false)
    }

    fun showUnprotectedState() {
        val card = requireView()
        card.setAboutButtonVisible(false)
        card.setAddButtonVisible(true)
        card.setProtectedVisible(false)
        card.setUnprotectedVisible(true)
    }

    /**
     * Collects the presenter's inputs in mutable fields. activity, bookingStatus and
     * helloRepository are fixed at construction, and the rest default to null or false. The
     * presenter reads the builder only in its constructor, so every field must be set before the
     * presenter is built.
     */
    class Builder(context: FragmentActivity, b1: TripStatusMapper.Status?, helloRepository: HelloRepository) {
        @JvmField
        var extraInfo: ApiExtra? = null
        @JvmField
        var formattedExtra: FormattedPrepayableExtra? = null
        @JvmField
        var coverPolicy: CoverPolicy? = null
        @JvmField
        var secondaryCoverPolicy: CoverPolicy? = null
        @JvmField
        var currency: String? = null
        @JvmField
        var isLocked: String? = null
        @JvmField
        var isProtected: String? = null
        @JvmField
        var fees: ArrayList<ApiFee>? = null
        @JvmField
        var returnDate: String? = null
        @JvmField
        var pickupText: String? = null
        @JvmField
        var listener: AmendHandler? = null
        @JvmField
        var isAmendable: Boolean? = false
        @JvmField
        var tripJson: String? = null
        /**
         * The FragmentActivity is stored as an Activity, and the presenter uses it for all string
         * lookups.
         */
        @JvmField
        val activity: Activity = context
        @JvmField
        val bookingStatus: TripStatusMapper.Status? = b1
        @JvmField
        val helloRepository: HelloRepository = helloRepository
        @JvmField
        var isVoucherApplied: Boolean? = false
        @JvmField
        var fullProtectionSelected: Boolean? = false
        @JvmField
        var direct: Boolean? = false
        @JvmField
        var showDetails: Boolean? = false
        /**
         * Because this defaults to false, bindView's null check hides the card only when a caller
         * explicitly sets null.
         */
        @JvmField
        var hasExcess: Boolean? = false
        @JvmField
        var isDirect: Boolean? = false
        @JvmField
        var isCancelled: Boolean? = false
        @JvmField
        var showStatus: Boolean? = false
        @JvmField
        var isReady: Boolean? = false

        /** The offered extra, under the name the booking confirmation sets it by. */
        var prepayableExtra: FormattedPrepayableExtra?
            get() = formattedExtra
            set(value) {
                formattedExtra = value
            }
        /** The fees' terms, under the name the booking confirmation sets them by. */
        var feesTc: ArrayList<ApiFee>?
            get() = fees
            set(value) {
                fees = value
            }
        /**
         * Reading and writing go through currency, the field the presenter copies.
         */
        var displayCurrency: String?
            get() = currency
            set(value) {
                currency = value
            }
        @JvmField
        var isBookingComplete: Boolean = false
        @JvmField
        var supplierName: String? = null
        @JvmField
        var bookingReference: String? = null
        @JvmField
        var email: String? = null
        @JvmField
        var isPostBooking: Boolean = false
        /** The add-protection path's flag (isDirect), under the name the booking confirmation sets it by. */
        var insuranceUpsellEnabled: Boolean
            get() = isDirect == true
            set(value) {
                // Writing stores a non-null isDirect, while reading gives false when isDirect is
                // null.
                isDirect = value
            }
        @JvmField
        var insuranceBannerEnabled: Boolean = false
    }
}
