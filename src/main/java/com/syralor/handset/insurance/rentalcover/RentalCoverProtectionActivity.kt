/*
 * Shows the details of one rental cover policy and records whether the user takes it up. initViews
 * reads the policy and the entry-point flags from the launching intent, builds the fragment, adds
 * it once, and then styles the toolbar as a footnote title or a tinted logo. The fragment reports
 * back through the listener callbacks, which write the added flag and the recomputed total into
 * the shared booking state and then call exitOrRoute. The entry-point flags pick both the
 * analytics key suffix and whether the screen finishes or moves on to the next booking step.
 */
package com.syralor.handset.insurance.rentalcover

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import com.syralor.datepickernew.R
import com.syralor.handset.model.response.gson.ApiFee
import com.syralor.handset.model.response.gson.CoverPolicy
import unnamed.BaseBookingActivity
import unnamed.BookingIntentResolver
import unnamed.AppState
import androidx.core.content.ContextCompat
import unnamed.CoverPolicyFragment
import unnamed.ProtectionStatusListener
import unnamed.isAddable
import unnamed.isFullProtection

class RentalCoverProtectionActivity : BaseBookingActivity(),
    ProtectionStatusListener {

    /**
     * Assigned in initViews, so exitOrRoute must not run before that or the lateinit access
     * throws.
     */
    private lateinit var screenRouter: BookingIntentResolver
    /**
     * Set only from intent extras in initViews; read by getAnalyticsKey and exitOrRoute.
     */
    private var fromProtectionCell: Boolean = false
    private var postBooking: Boolean = false
    private var bookingSummary: Boolean = false

    override fun getLayoutResource() = R.layout.simple_fragment_container

    override fun getDisplayHomeAsUpEnabled() = true

    override fun logToAnalyticsOnCreation() = false

    /**
     * Flags are checked in order, so the first true one wins: with fromProtectionCell true the key
     * is RCFullProtectionDetailsCarDetailsPanel, whatever the other two hold, and with all three
     * false it is RCFullProtectionDetailsBookingPath.
     */
    override fun getAnalyticsKey() =
        "RCFullProtectionDetails" + when {
            fromProtectionCell -> FROM_PROTECTION_CTA
            postBooking -> POST_BOOKING_CTA
            bookingSummary -> FROM_BOOKING_SUMMARY_CTA
            else -> FROM_CAR_ROUTE_PATH
        }

    override fun initViews() {
        screenRouter = BookingIntentResolver(this)

        // A missing policy extra throws IllegalStateException here, so every launching intent must
        // carry one.
        val coverPolicy = checkNotNull(intent.getParcelableExtra<CoverPolicy>(EXTRA_COVER_POLICY))
        val coverAdded = intent.getBooleanExtra(EXTRA_COVER_ADDED, false)
        // These flags must be read before getAnalyticsKey is called at the end of initViews, or
        // the key would use the default suffix.
        fromProtectionCell = intent.getBooleanExtra(EXTRA_FROM_PROTECTION_CELL, false)
        postBooking = intent.getBooleanExtra(EXTRA_POST_BOOKING, false)
        bookingSummary = intent.getBooleanExtra(EXTRA_BOOKING_SUMMARY, false)
        // Null when no fee list was put in the intent; create passes null by default.
        val allExtras = intent.getParcelableArrayListExtra<ApiFee>(EXTRA_UNFILTERED_FEES)

        val fragment = CoverPolicyFragment.FragmentFactory.newInstance(coverPolicy, coverAdded, bookingSummary, postBooking, allExtras)

        // Adds the fragment under the given tag, then shows either the excess protection title or the logo
        val addFragment: (String) -> Unit = { tag ->
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.content, fragment, tag)
            transaction.commit()
            toolbar?.apply {
                // Full protection gets a text title in the footnote appearance; any other policy
                // gets the brand logo instead.
                if (coverPolicy.isFullProtection) {
                    val label = getString(R.string.androidp_preload_excessProtection)
                    title = SpannableString(label).apply {
                        // Resolves the theme attribute to the style resource it points at, which
                        // TextAppearanceSpan needs.
                        val footnoteStyle = TypedValue().also { this@RentalCoverProtectionActivity.theme.resolveAttribute(R.attr.textFootnote, it, true) }.resourceId
                        // The span runs from 0 to the label length, so it styles the whole title.
                        setSpan(TextAppearanceSpan(this@RentalCoverProtectionActivity, footnoteStyle), 0, label.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                } else {
                    val logoWidth = this@RentalCoverProtectionActivity.resources.getDimensionPixelSize(R.dimen.rental_cover_toolbar_logo_width)
                    val logoHeight = this@RentalCoverProtectionActivity.resources.getDimensionPixelSize(R.dimen.rental_cover_toolbar_logo_height)
                    val colorStateList = ContextCompat.getColorStateList(this@RentalCoverProtectionActivity, R.color.white)

                    title = ""
                    setLogoDescription(R.string.rental_cover_dot_com)
                    // Inside apply the receiver is the toolbar, so the lookup searches the
                    // toolbar's own views.
                    findViewById<ImageView>(R.id.icon).apply {
                        setImageResource(R.drawable.rentalcover)
                        // If the colour list cannot be loaded, the logo is shown untinted.
                        colorStateList?.let {
                            val iconDrawable = drawable
                            DrawableCompat.setTintList(iconDrawable, it)
                            setImageDrawable(iconDrawable)
                        }
                        // Fixed pixel size from dimens, applied as toolbar layout params so the
                        // logo keeps the same size.
                        layoutParams = Toolbar.LayoutParams(logoWidth, logoHeight)
                        visibility = View.VISIBLE
                    }
                }
            }
        }

        // After recreation the fragment manager already holds a fragment under this tag, so
        // nothing is added twice; the toolbar styling in addFragment also runs only on this path.
        if (fragment.isAddable() && supportFragmentManager.findFragmentByTag(CoverPolicyFragment::class.java.simpleName) == null) {
            addFragment(CoverPolicyFragment::class.java.simpleName)
        }
        logScreenEvent(getAnalyticsKey())
    }

    override fun onProtectionAdded() {
        // The flag is set before addTotalPrice runs, and onProtectionConfirmed and cancel keep the same
        // order.
        AppState.get(this).booking.setRentalCoverPolicyAdded(true)
        AppState.get(this).booking.addTotalPrice(currency)
        exitOrRoute()
    }

    /**
     * Writes the same false flag and recomputed total as cancel, then leaves the same way.
     */
    override fun onProtectionConfirmed() {
        AppState.get(this).booking.setRentalCoverPolicyAdded(false)
        AppState.get(this).booking.addTotalPrice(currency)
        exitOrRoute()
    }

    /**
     * From the protection cell the screen simply closes and returns to its caller; otherwise the
     * next screen for this step is started, and a null intent leaves the user here.
     */
    private fun exitOrRoute() {
        when {
            fromProtectionCell -> finish()
            else -> screenRouter.resolveIntent(AppState.BookingFlowStep.FULL_PROTECTION)?.let { startActivity(it) }
        }
    }

    /**
     * Clears the cover flag and recomputes the total before leaving, so the booking drops the
     * policy.
     */
    override fun cancel() {
        AppState.get(this).booking.setRentalCoverPolicyAdded(false)
        AppState.get(this).booking.addTotalPrice(currency)
        exitOrRoute()
    }

    override fun getBookingStep() = AppState.BookingFlowStep.FULL_PROTECTION

    /**
     * The keys are private, so create is the only way shown here to build an intent this screen
     * can read.
     */
    companion object IntentBuilder {
        private const val EXTRA_COVER_POLICY = "extra.cover_policy"
        private const val EXTRA_COVER_ADDED = "extra.cover_added"
        private const val EXTRA_FROM_PROTECTION_CELL = "extra.from_protection_cell"
        private const val EXTRA_POST_BOOKING = "extra.post_booking"
        private const val EXTRA_BOOKING_SUMMARY = "extra.booking.summary"
        private const val EXTRA_UNFILTERED_FEES = "extra.unfiltered_fees"

        /**
         * Suffixes appended to the analytics key, one per entry point.
         */
        private const val FROM_PROTECTION_CTA = "Car" + "Details" + "Panel"
        private const val FROM_CAR_ROUTE_PATH = "Booking" + "Path"
        private const val POST_BOOKING_CTA = "Trip" + "Details"
        private const val FROM_BOOKING_SUMMARY_CTA = "Booking" + "Summary"

        /**
         * Always marks the launch as coming from the protection cell with postBooking false, so
         * these screens finish on exit and log the CarDetailsPanel key.
         */
        fun create(context: Activity,
                   coverPolicy: CoverPolicy,
                   isCoverAdded: Boolean = false,
                   bookingSummary: Boolean = false,
                   allExtras: ArrayList<out Parcelable>? = null): Intent {

            return Intent(context, RentalCoverProtectionActivity::class.java).apply {
                putExtra(EXTRA_COVER_POLICY, coverPolicy)
                putExtra(EXTRA_COVER_ADDED, isCoverAdded)
                putExtra(EXTRA_FROM_PROTECTION_CELL, true)
                putExtra(EXTRA_POST_BOOKING, false)
                putExtra(EXTRA_UNFILTERED_FEES, allExtras)
                putExtra(EXTRA_BOOKING_SUMMARY, bookingSummary)
            }
        }
    }
}
