/*
 * Shows one cover policy's details and booking actions, built from arguments that
 * FragmentFactory.newInstance packs into the fragment's Bundle. onViewCreated reads that Bundle,
 * creates the presenter and attaches this fragment as its view. It then fills the screen by
 * calling the CoverPolicyView setters through presenter.getView(), choosing texts, items, buttons
 * and analytics events by whether the policy type is FULL_PROTECTION. Button clicks go through
 * onClick either to the host's ProtectionStatusListener or to openUrl, which opens a custom tab.
 * ProtectionStrings supplies the localized labels through StringResolver, initialising it with its
 * context before each lookup.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syralor.handset.R
import com.syralor.handset.model.response.CoverPolicyType
import com.syralor.handset.model.response.gson.ApiFee
import com.syralor.handset.model.response.gson.CoverPolicy
import com.syralor.handset.model.utils.FeeUtils
import com.syralor.handset.ui.ExpandableInfoLayout
import com.syralor.handset.ui.FontTextView
import com.syralor.handset.ui.analytics.GAEventTrackedButton

/**
 * Fragment class used to display the cover policy information.
 *
 *
 * It can display either the Full Protection information or the information of any other cover type.
 */
class CoverPolicyFragment : Fragment(), CoverPolicyView, View.OnClickListener, ExpandableInfoLayout.OnExpandListener {
    /**
     * Assigned only inside onViewCreated's safeLet block; onClick reads it, and reading a lateinit
     * property before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: CoverPolicyPresenter
    /**
     * Stays null when the host context does not implement ProtectionStatusListener, in which case
     * the add, remove and book-without-cover clicks do nothing.
     */
    private var listener: ProtectionStatusListener? = null

    /**
     * Captures the host as the listener only through an is-check, so attaching to any other
     * context leaves listener unchanged.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ProtectionStatusListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? {
        // Picks the layout from the extra-cover experiment flag; the casts throughout this class
        // expect both layouts to contain the same ids with the same view types.
        val layoutRes = if (ExperimentsProvider(ExperimentsRepository.getInstance(requireContext())).isExtraCoverVariationEnabled()) R.layout.fragment_cover_policy else R.layout.fragment_cover_policy_old
        return inflater.inflate(layoutRes, container, false)
    }

    /**
     * Registers click handling for four buttons and the policy link before the data is bound;
     * ipid_button only gets its listener later, in showPolicyLinks.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (FragmentViews.findView(this, R.id.add_cover_button) as GAEventTrackedButton).setOnClickListener(this)
        (FragmentViews.findView(this, R.id.remove_cover_button) as GAEventTrackedButton).setOnClickListener(this)
        (FragmentViews.findView(this, R.id.book_with_cover_button) as GAEventTrackedButton).setOnClickListener(this)
        (FragmentViews.findView(this, R.id.book_without_cover_button) as GAEventTrackedButton).setOnClickListener(this)
        (FragmentViews.findView(this, R.id.cover_policy_link) as FontTextView).setOnClickListener(this)
        // The lambda declares context and arguments as non-null Context and Bundle, and presenter
        // is assigned inside it, so the presenter and all the view setup depend on this block
        // running.
        safeLet(context, arguments) { context: Context, arguments: Bundle ->
            val coverPolicy = arguments.getParcelable<CoverPolicy>(FragmentFactory.PARAM_COVER_POLICY)!!
            // Bundle.getBoolean returns false when a key is absent, so a missing flag reads as not
            // added, not from the cell, or not post-booking.
            val coverAdded = arguments.getBoolean(FragmentFactory.PARAM_COVER_ADDED)
            val fromProtectionCell = arguments.getBoolean(FragmentFactory.PARAM_FROM_PROTECTION_CELL)
            val postBooking = arguments.getBoolean(FragmentFactory.PARAM_POST_BOOKING)
            // Null when newInstance received null fees, because that key is then never written.
            val fees = arguments.getParcelableArrayList<ApiFee>(FragmentFactory.PARAM_UNFILTERED_FEES)
            presenter = CoverPolicyPresenter(coverPolicy, ProtectionStrings(context), coverAdded, fromProtectionCell, postBooking, fees)
            // Must run before the getView() calls below, which cast the attached view back to
            // CoverPolicyView for every setter.
            presenter.attachView(this)
            // policy and strings are read back from the presenter so that the rest of the block
            // uses the instances it holds.
            val policy = presenter.policy
            val strings = presenter.strings

            // Title
            (presenter.getView() as CoverPolicyView).setTitle(if (policy.type === CoverPolicyType.FULL_PROTECTION) strings.getFullProtectionTitle() else policy.content?.sectionHeaderTitle)

            // Subtitle
            (presenter.getView() as CoverPolicyView).setSubtitle(if (policy.type === CoverPolicyType.FULL_PROTECTION) policy.content?.poweredBy else policy.content?.sectionHeaderSubtitle)

            // Excess value
            (presenter.getView() as CoverPolicyView).setExcessText(if (policy.type === CoverPolicyType.FULL_PROTECTION) strings.getProtectExcessLabel() else if (policy.excessValue > 0.0) strings.getRentalCoverWorthLabel(
                policy.excessValueFormatted
            ) else "")

            // Price per day
            (presenter.getView() as CoverPolicyView).setPricePerDay(policy.coverDisplayPricePerDayFormatted)

            // Disclaimer in the footer of the screen
            (presenter.getView() as CoverPolicyView).setDisclaimer(if (policy.type === CoverPolicyType.FULL_PROTECTION) policy.content?.disclaimer2 + " " + policy.content?.disclaimer else policy.content?.disclaimer2)

            // For Full Protection the explanation text is set and then hidden at once; other cover
            // types leave the explanation view as inflated.
            if (policy.type === CoverPolicyType.FULL_PROTECTION) {
                (presenter.getView() as CoverPolicyView).setExplanation(strings.getDerCheaperLabel())
                (presenter.getView() as CoverPolicyView).hideExplanation()
            }

            /*
             * Treat all the information items
             */
            if (policy.type === CoverPolicyType.FULL_PROTECTION) {
                // Only the Full Protection branch reads the fees, because only its first content
                // item carries format placeholders.
                val unfilteredFees = presenter.fees
                val excessBuyDownFee = FeeUtils.getFee(unfilteredFees, "THEFT_EXCESS")
                val excessDamageFee = FeeUtils.getFee(unfilteredFees, "DAMAGE_EXCESS")
                // The order is damage first, theft second, matching the order of the placeholders
                // in the first item's text; a missing fee contributes "0". For example, with a
                // damage price of "£500" and no theft fee, "Damage %s, theft %s" becomes "Damage
                // £500, theft 0".
                val excessAmounts = arrayOf(excessDamageFee?.driveAwayPriceInDisplayCurrency ?: "0", excessBuyDownFee?.driveAwayPriceInDisplayCurrency ?: "0")
                // A null content or null item list adds no expandable rows; rows are added in list
                // order, and every Full Protection row gets the "RCFullProtection" analytics
                // category.
                policy.content?.contentItems?.forEachIndexed { position, item ->
                    if (position == 0) {
                        // The first item's text is a format filled with the damage and theft excess amounts
                        val header = item.header
                        // var, so it can be replaced by the formatted text, or keep the raw value
                        // when formatting fails.
                        var text = item.text
                        // Keep the unformatted text if it cannot be formatted
                        @Suppress("SwallowedException")
                        try {
                            // Extra arguments are ignored by String.format, but a text with more
                            // placeholders than two or a bad specifier throws, as does a null text
                            // through !!, and the catch then keeps the raw text.
                            text = String.format(text!!, *excessAmounts)
                        } catch (ignored: Exception) {
                        }
                        (presenter.getView() as CoverPolicyView).addExpandableInfo(header, text, "RCFullProtection")
                    } else {
                        (presenter.getView() as CoverPolicyView).addExpandableInfo(item.header, item.text, "RCFullProtection")
                    }
                }
            } else {
                // Other cover types add their items unformatted and with an empty analytics
                // category.
                policy.content?.contentItems?.forEach { item ->
                    (presenter.getView() as CoverPolicyView).addExpandableInfo(item.header, item.text, "")
                }
            }

            // Insurance link
            val ipidUrl = policy.ipidUrl
            // The IPID link and its separator appear only for a non-blank ipidUrl; showPolicyLinks
            // is also where ipid_button gets its click listener.
            if (!ipidUrl.isNullOrBlank()) {
                (presenter.getView() as CoverPolicyView).showPolicyLinks()
            } else {
                (presenter.getView() as CoverPolicyView).hidePolicyLinks()
            }

            // Action texts depending on whether it is Full Protection or another cover
            if (policy.type === CoverPolicyType.FULL_PROTECTION) {
                (presenter.getView() as CoverPolicyView).setAddCoverText(strings.getAddFullProtectionLabel())
                (presenter.getView() as CoverPolicyView).setRemoveCoverText(strings.getRemoveProtectionLabel())
                (presenter.getView() as CoverPolicyView).setBookWithCoverText(strings.getBookWithFullProtectionLabel())
                (presenter.getView() as CoverPolicyView).setBookWithoutCoverText(strings.getBookWithStandardCoverageLabel())
            } else {
                (presenter.getView() as CoverPolicyView).setAddCoverText(strings.getAddExtraCoverLabel())
                (presenter.getView() as CoverPolicyView).setRemoveCoverText(strings.getRemoveExtraCoverLabel())
                (presenter.getView() as CoverPolicyView).setBookWithCoverText(strings.getBookWithExtraCoverLabel())
                (presenter.getView() as CoverPolicyView).setBookWithoutCoverText(strings.getBookWithoutExtraCoverLabel())
            }

            // Manage the visibility of the "Add cover" and "Remove cover" buttons
            (presenter.getView() as CoverPolicyView).setAddCoverVisible(presenter.isDisplayedFromProtectionCell && !presenter.isCoverAdded)
            (presenter.getView() as CoverPolicyView).setRemoveCoverVisible(presenter.isDisplayedFromProtectionCell && presenter.isCoverAdded && !presenter.postBooking)

            // Manage the visibility of the "Book with cover" and "Book without cover" buttons
            (presenter.getView() as CoverPolicyView).setBookWithCoverEnabled(!presenter.isDisplayedFromProtectionCell)
            (presenter.getView() as CoverPolicyView).setBookWithoutCoverEnabled(!presenter.isDisplayedFromProtectionCell)

            // Hide title icons for Full Protection
            if (policy.type === CoverPolicyType.FULL_PROTECTION) {
                (presenter.getView() as CoverPolicyView).hideCoverShield()
            }
            // Full Protection hides both the shield and the logo; other cover types keep both as
            // inflated.
            if (policy.type === CoverPolicyType.FULL_PROTECTION) {
                (presenter.getView() as CoverPolicyView).hideCoverLogo()
            }

            // Event tracking
            if (policy.type === CoverPolicyType.FULL_PROTECTION) {
                (presenter.getView() as CoverPolicyView).setAddCoverEvent(strings.getAddProtectionEvent())
                (presenter.getView() as CoverPolicyView).setRemoveCoverEvent(strings.getRemoveProtectionEvent())
                (presenter.getView() as CoverPolicyView).setBookWithCoverEvent(strings.getFullProtectionBookingEvent())
                (presenter.getView() as CoverPolicyView).setBookWithoutCoverEvent(strings.getStandardCoverBookingEvent())
            }
        }
    }

    /**
     * Builds one collapsible row and appends it to the information container, so rows appear in
     * call order.
     */
    override fun addExpandableInfo(title: String?, content: String?, analyticsCustomDimension: String) {
        val expandableLayout: ExpandableInfoLayout = ExpandableInfoLayout(context)
        expandableLayout.setTitleAndSubtitle(title, "")
        expandableLayout.setContent(content)
        expandableLayout.setGACategory(analyticsCustomDimension)
        // childCount is read before addView, so labels are numbered from the current count: on an
        // empty container the first row is "ExpandableCell0" and the second "ExpandableCell1".
        expandableLayout.setGALabel("ExpandableCell" + (FragmentViews.findView(this, R.id.information) as LinearLayout).childCount)
        // This fragment is the expand listener, so every row's expand or collapse reaches
        // onExpandChanged.
        expandableLayout.setExpandableListener(this)
        (FragmentViews.findView(this, R.id.information) as LinearLayout).addView(expandableLayout)
    }

    /**
     * Handler() binds to the calling thread's Looper, and the runnable is posted 200 ms later so
     * it runs after the expanded row has been laid out.
     */
    override fun onExpandChanged(view: View, expanded: Boolean) {
        // Wait until the expanded view has been laid out
        Handler().postDelayed(ExpandChangeRunnable(expanded, view, this), 200)
    }

    /**
     * Each branch looks its view up again and compares ids in order; a null view gives a null id,
     * which matches no branch. Both book-with-cover and add-cover lead to onAddCoverClicked, and
     * the IPID branch is only reached when the earlier ids do not match.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            (FragmentViews.findView(this, R.id.book_with_cover_button) as GAEventTrackedButton).id -> (presenter.getView() as CoverPolicyView).onAddCoverClicked()
            (FragmentViews.findView(this, R.id.add_cover_button) as GAEventTrackedButton).id -> (presenter.getView() as CoverPolicyView).onAddCoverClicked()
            (FragmentViews.findView(this, R.id.remove_cover_button) as GAEventTrackedButton).id -> (presenter.getView() as CoverPolicyView).onRemoveCoverClicked()
            (FragmentViews.findView(this, R.id.book_without_cover_button) as GAEventTrackedButton).id -> (presenter.getView() as CoverPolicyView).onBookWithoutCoverClicked()
            (FragmentViews.findView(this, R.id.cover_policy_link) as FontTextView).id -> (presenter.getView() as CoverPolicyView).openUrl(
                presenter.policy.policyUrl
            )
            (FragmentViews.findView(this, R.id.ipid_button) as FontTextView).id -> (presenter.getView() as CoverPolicyView).openUrl(
                presenter.policy.ipidUrl
            )
        }
    }

    /* Coverage-related methods */
    override fun setTitle(title: String?) {
        (FragmentViews.findView(this, R.id.title) as TextView).text = title?.trim()
    }

    /**
     * Unlike setTitle, the subtitle is shown without trimming.
     */
    override fun setSubtitle(subtitle: String?) {
        (FragmentViews.findView(this, R.id.subtitle) as TextView).text = subtitle
    }

    /**
     * Receives the policy's already formatted per-day price.
     */
    override fun setPricePerDay(pricePerDay: String?) {
        (FragmentViews.findView(this, R.id.price_per_day) as TextView).text = pricePerDay
    }

    /**
     * Skipped while the fragment has no context; the text goes through AssetTextLoader.load before
     * being shown, and an empty string is what non-Full-Protection policies with no positive
     * excess pass here.
     */
    override fun setExcessText(excessText: String?) {
        context?.let { context ->
            (FragmentViews.findView(this, R.id.excess_button) as TextView).text = AssetTextLoader.load(context, excessText)
        }
    }

    /**
     * Html.fromHtml parses the disclaimer and toString drops any styling spans, so the view shows
     * plain text with the markup removed.
     */
    override fun setDisclaimer(disclaimer: String?) {
        (FragmentViews.findView(this, R.id.disclaimer) as TextView).text = Html.fromHtml(disclaimer, Html.FROM_HTML_MODE_LEGACY).toString()
    }

    /**
     * Only called for Full Protection, right before hideExplanation.
     */
    override fun setExplanation(explanation: String?) {
        (FragmentViews.findView(this, R.id.explanation) as TextView).text = explanation
    }

    /**
     * hide() is an extension applied to the explanation TextView.
     */
    override fun hideExplanation() {
        (FragmentViews.findView(this, R.id.explanation) as TextView).hide()
    }

    /**
     * Visible only from the protection cell while the cover is not yet added.
     */
    override fun setAddCoverVisible(visible: Boolean) {
        (FragmentViews.findView(this, R.id.add_cover_button) as GAEventTrackedButton).setVisible(visible)
    }

    /**
     * Visible only from the protection cell, with the cover added and outside post-booking.
     */
    override fun setRemoveCoverVisible(visible: Boolean) {
        (FragmentViews.findView(this, R.id.remove_cover_button) as GAEventTrackedButton).setVisible(visible)
    }

    /**
     * The enabled flag drives visibility through setVisible; onViewCreated passes true only when
     * the screen was not opened from the protection cell.
     */
    override fun setBookWithCoverEnabled(enabled: Boolean) {
        (FragmentViews.findView(this, R.id.book_with_cover_button) as GAEventTrackedButton).setVisible(enabled)
    }

    /**
     * Same rule as the book-with-cover button: shown only when not opened from the protection
     * cell.
     */
    override fun setBookWithoutCoverEnabled(enabled: Boolean) {
        (FragmentViews.findView(this, R.id.book_without_cover_button) as GAEventTrackedButton).setVisible(enabled)
    }

    /**
     * Called only for Full Protection policies.
     */
    override fun hideCoverShield() {
        (FragmentViews.findView(this, R.id.shield) as ImageView).hide()
    }

    /**
     * Called only for Full Protection policies, right after the shield is hidden.
     */
    override fun hideCoverLogo() {
        (FragmentViews.findView(this, R.id.logo) as ImageView).hide()
    }

    /* Texts of the objects */
    override fun setAddCoverText(text: String?) {
        (FragmentViews.findView(this, R.id.add_cover_button) as GAEventTrackedButton).text = text
    }

    /**
     * Receives the remove label for the current cover type.
     */
    override fun setRemoveCoverText(text: String?) {
        (FragmentViews.findView(this, R.id.remove_cover_button) as GAEventTrackedButton).text = text
    }

    /**
     * Like setExcessText, skipped without a context and passed through AssetTextLoader.load; the
     * label arrives in the "[go to book] ..." shape that ProtectionStrings builds.
     */
    override fun setBookWithCoverText(text: String?) {
        context?.let { context ->
            (FragmentViews.findView(this, R.id.book_with_cover_button) as GAEventTrackedButton).text =
                AssetTextLoader.load(context, text)
        }
    }

    /**
     * Same path as setBookWithCoverText, applied to the book-without-cover button.
     */
    override fun setBookWithoutCoverText(text: String?) {
        context?.let { context ->
            (FragmentViews.findView(this, R.id.book_without_cover_button) as GAEventTrackedButton).text =
                AssetTextLoader.load(context, text)
        }
    }

    /* Interactions */
    override fun onAddCoverClicked() {
        // Reached from both the add-cover and book-with-cover buttons.
        if (listener != null) {
            listener!!.onProtectionAdded()
        }
    }

    /**
     * Tells the host the cover was removed; does nothing without a listener.
     */
    override fun onRemoveCoverClicked() {
        if (listener != null) {
            listener!!.onProtectionRemoved()
        }
    }

    /**
     * Book-without-cover maps to the listener's cancel, not to a booking call of its own.
     */
    override fun onBookWithoutCoverClicked() {
        if (listener != null) {
            listener!!.cancel()
        }
    }

    /**
     * Only a url that StringUtils.isNotBlank accepts is parsed and opened in a custom tab with the
     * fragment's current context.
     */
    override fun openUrl(url: String?) {
        if (StringUtils.isNotBlank(url)) {
            val uri = Uri.parse(url)
            CustomTabsLauncher.launchCustomTab(context, uri)
        }
    }

    /**
     * The separator is toggled together with the button so the two never show apart; the click
     * listener is registered here.
     */
    override fun showPolicyLinks() {
        (FragmentViews.findView(this, R.id.ipid_button) as FontTextView).visibility = View.VISIBLE
        (FragmentViews.findView(this, R.id.ipid_separator) as FontTextView).visibility = View.VISIBLE
        (FragmentViews.findView(this, R.id.ipid_button) as FontTextView).setOnClickListener(this)
    }

    /**
     * Uses GONE so the hidden link and separator take no layout space.
     */
    override fun hidePolicyLinks() {
        (FragmentViews.findView(this, R.id.ipid_button) as FontTextView).visibility = View.GONE
        (FragmentViews.findView(this, R.id.ipid_separator) as FontTextView).visibility = View.GONE
    }

    /* Analytics */
    override fun setAddCoverEvent(addCoverEvent: String) {
        (FragmentViews.findView(this, R.id.add_cover_button) as GAEventTrackedButton).setCategory("RCFullProtection")
        (FragmentViews.findView(this, R.id.add_cover_button) as GAEventTrackedButton).setEvent(addCoverEvent)
    }

    /**
     * Like the other event setters, uses the fixed "RCFullProtection" category and is only called
     * for Full Protection policies.
     */
    override fun setRemoveCoverEvent(removeCoverEvent: String) {
        (FragmentViews.findView(this, R.id.remove_cover_button) as GAEventTrackedButton).setCategory("RCFullProtection")
        (FragmentViews.findView(this, R.id.remove_cover_button) as GAEventTrackedButton).setEvent(removeCoverEvent)
    }

    /**
     * The event name comes from ProtectionStrings.getFullProtectionBookingEvent.
     */
    override fun setBookWithCoverEvent(bookWithCoverEvent: String) {
        (FragmentViews.findView(this, R.id.book_with_cover_button) as GAEventTrackedButton).setCategory("RCFullProtection")
        (FragmentViews.findView(this, R.id.book_with_cover_button) as GAEventTrackedButton).setEvent(bookWithCoverEvent)
    }

    /**
     * The event name comes from ProtectionStrings.getStandardCoverBookingEvent.
     */
    override fun setBookWithoutCoverEvent(bookWithoutCoverEvent: String) {
        (FragmentViews.findView(this, R.id.book_without_cover_button) as GAEventTrackedButton).setCategory("RCFullProtection")
        (FragmentViews.findView(this, R.id.book_without_cover_button) as GAEventTrackedButton).setEvent(bookWithoutCoverEvent)
    }

    /**
     * Implementation of a [ProtectionStringProvider] based on the app's localized strings.
     */
    class ProtectionStrings(val context: Context) : ProtectionStringProvider {
        /**
         * Resolves two strings and joins them as "[" + goToBook + "] " + rest; StringResolver is
         * initialised again before the second lookup, as with every lookup in this class.
         */
        override fun getBookWithExtraCoverLabel(): String {
            // StringResolver is initialised with this context before each lookup.
            StringResolver.init(context)
            val goToBook = StringResolver.getString(com.syralor.datepickernew.R.string.androidp_preload_go_to_book)
            StringResolver.init(context)
            return "[" + goToBook + "] " + StringResolver.getString(com.syralor.datepickernew.R.string.androidp_preload_with_extra_cover)
        }

        /**
         * Used for the add-cover button on non-Full-Protection policies.
         */
        override fun getAddExtraCoverLabel(): String {
            StringResolver.init(context)
            return StringResolver.getString(com.syralor.datepickernew.R.string.androidp_preload_add_extra_cover)
        }

        /**
         * Used for the remove-cover button on non-Full-Protection policies.
         */
        override fun getRemoveExtraCoverLabel(): String {
            StringResolver.init(context)
            return StringResolver.getString(com.syralor.datepickernew.R.string.androidp_preload_remove_extra_cover)
        }

        /**
         * Same bracketed shape as getBookWithExtraCoverLabel, with the without-extra-cover string
         * after the brackets.
         */
        override fun getBookWithoutExtraCoverLabel(): String {
            StringResolver.init(context)
            val goToBook = StringResolver.getString(com.syralor.datepickernew.R.string.androidp_preload_go_to_book)
            StringResolver.init(context)
            return "[" + goToBook + "] " + StringResolver.getString(com.syralor.datepickernew.R.string.androidp_preload_without_extra_cover)
        }

        /**
         * Used as the excess text for Full Protection policies.
         */
        override fun getProtectExcessLabel(): String {
            StringResolver.init(context)
            return StringResolver.getString(com.syralor.datepickernew.R.string.androidp_preload_protect_your_excess)
        }

        /**
         * Becomes the Full Protection explanation text, which is then hidden.
         */
        override fun getDerCheaperLabel(): String {
            StringResolver.init(context)
            return StringResolver.getString(com.syralor.datepickernew.R.string.androidp_preload_der_cheaper)
        }

        /**
         * The formatted excess is passed as a format argument to the resource string;
         * onViewCreated only calls this when excessValue is above 0.0.
         */
        override fun getRentalCoverWorthLabel(excess: String?): String {
            StringResolver.init(context)
            return StringResolver.getString(com.syralor.datepickernew.R.string.androidp_preload_rental_cover_worth, excess)
        }

        /**
         * Joins the two resolved strings with " - ", giving "title - peace of mind text" for the
         * Full Protection title.
         */
        override fun getFullProtectionTitle(): String {
            StringResolver.init(context)
            val title = StringResolver.getString(com.syralor.datepickernew.R.string.androidp_preload_der_text_fullprotection)
            StringResolver.init(context)
            return (title + " - "
                    + StringResolver.getString(com.syralor.datepickernew.R.string.androidp_preload_peace_of_mind))
        }

        /**
         * Used for the remove-cover button on Full Protection policies.
         */
        override fun getRemoveProtectionLabel(): String {
            StringResolver.init(context)
            return StringResolver.getString(com.syralor.datepickernew.R.string.androidp_preload_remove_protection)
        }

        /**
         * Used for the book-without-cover button on Full Protection policies.
         */
        override fun getBookWithStandardCoverageLabel(): String {
            StringResolver.init(context)
            return StringResolver.getString(com.syralor.datepickernew.R.string.androidp_preload_book_with_standard_coverage)
        }

        /**
         * Used for the book-with-cover button on Full Protection policies.
         */
        override fun getBookWithFullProtectionLabel(): String {
            StringResolver.init(context)
            return StringResolver.getString(com.syralor.datepickernew.R.string.androidp_preload_book_with_full_protection)
        }

        /**
         * Used for the add-cover button on Full Protection policies.
         */
        override fun getAddFullProtectionLabel(): String {
            StringResolver.init(context)
            return StringResolver.getString(com.syralor.datepickernew.R.string.androidp_preload_add_full_protection)
        }

        /**
         * This and the next three methods return analytics event names, which onViewCreated only
         * requests for Full Protection policies.
         */
        override fun getAddProtectionEvent(): String {
            StringResolver.init(context)
            return StringResolver.getString(com.syralor.datepickernew.R.string.analytics_event_add_protection)
        }

        /**
         * Paired with setRemoveCoverEvent.
         */
        override fun getRemoveProtectionEvent(): String {
            StringResolver.init(context)
            return StringResolver.getString(com.syralor.datepickernew.R.string.analytics_event_remove_protection)
        }

        /**
         * Paired with setBookWithCoverEvent.
         */
        override fun getFullProtectionBookingEvent(): String {
            StringResolver.init(context)
            return StringResolver.getString(com.syralor.datepickernew.R.string.analytics_event_go_to_book_with_full_protection)
        }

        /**
         * Paired with setBookWithoutCoverEvent.
         */
        override fun getStandardCoverBookingEvent(): String {
            StringResolver.init(context)
            return StringResolver.getString(com.syralor.datepickernew.R.string.analytics_event_go_to_book_with_standard_coverage)
        }
    }

    /**
     * Class used to instantiate the policy fragment.
     */
    object FragmentFactory {
        /**
         * Returns an instance of the cover policy fragment.
         *
         * @param policy             The policy to be displayed.
         * @param isAlreadyAdded     Whether the Cover has already been added, or not.
         * @param displayedFromCell  Whether the fragment is displayed from the protection cell.
         * @param postBooking        Whether the fragment is displayed after the booking.
         * @param fees               List of the unfiltered fees, used to fill in the excess amounts.
         * @return An instance of the fragment.
         */
        @JvmStatic
        fun newInstance(
            policy: CoverPolicy,
            isAlreadyAdded: Boolean,
            displayedFromCell: Boolean,
            postBooking: Boolean,
            fees: ArrayList<ApiFee>?
        ): CoverPolicyFragment {
            // The returned fragment carries all its input in arguments, which onViewCreated reads
            // back with the PARAM_ keys below.
            val fragment = CoverPolicyFragment()
            val args = Bundle()
            args.putParcelable(PARAM_COVER_POLICY, policy)
            args.putBoolean(PARAM_COVER_ADDED, isAlreadyAdded)
            args.putBoolean(PARAM_FROM_PROTECTION_CELL, displayedFromCell)
            args.putBoolean(PARAM_POST_BOOKING, postBooking)
            // A null list is not stored, so onViewCreated then reads null fees for that key.
            if (fees != null) {
                args.putParcelableArrayList(PARAM_UNFILTERED_FEES, fees)
            }
            // Arguments must be set here, before the fragment is added, so that onViewCreated can
            // find them.
            fragment.arguments = args
            return fragment
        }

        // Parameter names
        const val PARAM_COVER_POLICY = "arg.cover_policy"
        /**
         * These keys are shared between newInstance, which writes them, and onViewCreated, which
         * reads them; renaming one side alone breaks the lookup.
         */
        const val PARAM_COVER_ADDED = "arg.cover_added"
        const val PARAM_FROM_PROTECTION_CELL = "arg.from_protection_cell"
        const val PARAM_POST_BOOKING = "arg.post_booking"
        const val PARAM_UNFILTERED_FEES = "arg.unfiltered_fees"
    }

    companion object {
        const val ZERO = 0
    }
}
