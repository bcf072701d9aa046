/*
 * Supplies the user-facing texts for a protection product by implementing InsuranceModel on top of
 * the `strings` helper from ProtectionStringProvider. Many getters first look for a server-sent
 * text in the ContentMessages reached through extra.insuranceUrls. When that text, or any link in
 * the chain, is null, they fall back to a bundled string resource. Other getters read only
 * resources, and two choose between resources by the included flag. Every server-backed getter
 * reads `extra` at call time, so assigning the field after construction changes later results.
 */
package unnamed

import android.content.Context
import com.syralor.datepickernew.R
import com.syralor.handset.model.response.Extra
import com.syralor.handset.model.response.gson.ContentMessages
import com.syralor.handset.model.response.gson.InsuranceURLs

/**
 * Only five overrides are not final: the two book-with texts, getProtectionName, getProvidedByText
 * and getBlankText. A subclass can change only these.
 */
open class RcInsuranceTexts(
    @JvmField val context: Context,
    @JvmField val included: Boolean,
) : ProtectionStringProvider(context), InsuranceModel {
    /**
     * While this stays null, every server-backed getter returns its resource fallback.
     */
    @JvmField
    var extra: Extra? = null
    /**
     * Lets a caller pass the server data at construction instead of assigning `extra` afterwards.
     */
    constructor(context: Context, insuranceUnit: Extra?, included: Boolean) : this(context, included) {
        this.extra = insuranceUnit
    }

    /**
     * Uses the server excess text as a format pattern with supplierName as its only argument. For
     * example, "Excess with %s" and "X" give "Excess with X". The supplier resource is used only
     * when no server text exists.
     */
    final override fun getExcessWithSupplierText(supplierName: String): String {
        var string: String? = null
        val contentMessages = getContentMessages()
        if (contentMessages != null) {
            string = contentMessages.excessString
        }
        // A server text that cannot be formatted is kept as it is
        try {
            // A pattern without a specifier comes back unchanged, because String.format ignores
            // extra arguments. A malformed specifier throws, and the catch then leaves the raw
            // server text in place.
            string = string?.format(supplierName)
        } catch (e: Exception) {
        }
        if (string == null) {
            string = strings.getString(R.string.androidp_preload_rcinsurance_der_excess2_with_supplier, supplierName)
        }
        // The `!!` cannot fail here: getString returns a non-null String, as the plain return in
        // getProtectionName shows, so both branches leave a value.
        return string!!
    }

    /**
     * The two values fill the resource's placeholders in the order given, excess first.
     */
    final override fun getExcessWithExcessText(excess: String, excessValue: String): String {
        return strings.getString(R.string.androidp_preload_rcinsurance_der_excess1_with_excess, excess, excessValue)
    }

    final override fun getNoExcessText(): String {
        return strings.getString(R.string.androidp_preload_rcinsurance_der_excess1_no_excess)
    }

    /**
     * Takes no supplier argument and does no formatting, unlike getExcessWithSupplierText. The
     * server text is returned exactly as sent.
     */
    final override fun getExcessOpaqueText(): String {
        var string: String? = null
        val contentMessages = getContentMessages()
        if (contentMessages != null) {
            string = contentMessages.excessStringOpaque
        }
        if (string == null) {
            string = strings.getString(R.string.androidp_preload_rcinsurance_der_excess2_no_supplier)
        }
        return string!!
    }

    final override fun getFullBulletTwoText(): String {
        return strings.getString(R.string.androidp_preload_rcinsurance_der_full_bullet2)
    }

    /**
     * The same lookup pattern applies here and in the getters below that read ContentMessages: the
     * server field first, then a fixed resource.
     */
    final override fun getAllAboutProtectionText(): String {
        var string: String? = null
        val contentMessages = getContentMessages()
        if (contentMessages != null) {
            string = contentMessages.allAboutProtection
        }
        if (string == null) {
            string = strings.getString(R.string.androidp_preload_rcinsurance_all_about_full_protection)
        }
        return string!!
    }

    final override fun getAllAboutProtectionDescription(): String {
        var string: String? = null
        val contentMessages = getContentMessages()
        if (contentMessages != null) {
            string = contentMessages.allAboutProtectionDescription
        }
        if (string == null) {
            string = strings.getString(R.string.androidp_preload_rcinsurance_all_about_full_protection_description)
        }
        return string!!
    }

    final override fun getAddProtectionWithNameText(): String {
        var string: String? = null
        val contentMessages = getContentMessages()
        if (contentMessages != null) {
            string = contentMessages.addProtectionWithName
        }
        if (string == null) {
            string = strings.getString(R.string.androidp_preload_rcinsurance_add_full_protection)
        }
        return string!!
    }

    /**
     * The server field used here is quoteWithProtection, and its fallback is the full-protection
     * quote resource.
     */
    final override fun getQuoteWithFullProtectionText(): String {
        var string: String? = null
        val contentMessages = getContentMessages()
        if (contentMessages != null) {
            string = contentMessages.quoteWithProtection
        }
        if (string == null) {
            string = strings.getString(R.string.androidp_preload_rcinsurance_quote_with_full_protection)
        }
        return string!!
    }

    /**
     * Overridable, unlike the quote variant above, although the lookup is identical.
     */
    override fun getBookWithFullProtectionText(): String {
        var string: String? = null
        val contentMessages = getContentMessages()
        if (contentMessages != null) {
            string = contentMessages.bookWithProtection
        }
        if (string == null) {
            string = strings.getString(R.string.androidp_preload_rcinsurance_book_with_full_protection)
        }
        return string!!
    }

    final override fun getQuoteWithStandardCoverageText(): String {
        return strings.getString(R.string.androidp_preload_rcinsurance_quote_with_standard_coverage)
    }

    /**
     * Both label getters read resources named as analytics events, not display texts.
     */
    final override fun getQuoteWithStandardCoverageLabel(): String {
        return strings.getString(R.string.analytics_event_get_a_quote_with_standard_coverage)
    }

    override fun getBookWithStandardCoverageText(): String {
        return strings.getString(R.string.androidp_preload_rcinsurance_book_with_standard_coverage)
    }

    final override fun getQuoteWithFullInsuranceLabel(): String {
        return strings.getString(R.string.analytics_event_get_a_quote_with_full_insurance)
    }

    final override fun getCheaperText(): String {
        var string: String? = null
        val contentMessages = getContentMessages()
        if (contentMessages != null) {
            string = contentMessages.cheaper
        }
        if (string == null) {
            string = strings.getString(R.string.androidp_preload_rcinsurance_der_cheaper)
        }
        return string!!
    }

    /**
     * getKeyLossExplanation calls this method, so an override or a server protectionName also
     * changes that text.
     */
    override fun getProtectionName(): String {
        var name: String? = null
        val contentMessages = getContentMessages()
        if (contentMessages != null) {
            name = contentMessages.protectionName
        }
        if (name == null) {
            name = strings.getString(R.string.androidp_preload_rcinsurance_der_text_fullprotection)
        }
        return name
    }

    /**
     * The server field read here is windowsExplanation, while the resource is the car-parts
     * explanation.
     */
    final override fun getCarPartsExplanation(): String {
        var string: String? = null
        val contentMessages = getContentMessages()
        if (contentMessages != null) {
            string = contentMessages.windowsExplanation
        }
        if (string == null) {
            string = strings.getString(R.string.androidp_preload_rcinsurance_der_car_parts_explained)
        }
        return string
    }

    final override fun getDamageTheftProtectText(): String {
        return strings.getString(R.string.androidp_preload_rcinsurance_der_damage_theft_protect)
    }

    final override fun getKeyLossExplanation(): String {
        // Inserts the current protection name into the resource, whether it comes from the server
        // or from the fallback.
        return strings.getString(R.string.androidp_preload_rcinsurance_der_key_loss_explained, getProtectionName())
    }

    final override fun getKeyLossProtectionText(): String {
        return strings.getString(R.string.androidp_preload_rcinsurance_der_key_loss_protect)
    }

    /**
     * The inner resource is resolved first and passed as the single format argument of the outer
     * one.
     */
    override fun getProvidedByText(): CharSequence {
        return strings.getString(R.string.androidp_preload_rcinsurance_der_fp_by, strings.getString(R.string.syralor_dot_com))
    }

    /**
     * Follows the same format-then-fallback steps as getExcessWithSupplierText. A server text that
     * fails to format is returned raw, and supplierName is then dropped.
     */
    final override fun getRemoveProtectionWarning(supplierName: String): String {
        var string: String? = null
        val contentMessages = getContentMessages()
        if (contentMessages != null) {
            string = contentMessages.warningRemoveProtection
        }
        // A server text that cannot be formatted is kept as it is
        try {
            string = string?.format(supplierName)
        } catch (e: Exception) {
        }
        if (string == null) {
            string = strings.getString(R.string.androidp_preload_rcinsurance_warning_removing_protection, supplierName)
        }
        return string!!
    }

    final override fun getFpAddedBrexitDisclaimerText(): String {
        return strings.getString(R.string.androidp_preload_fp_added_disclaimer_text_brexit)
    }

    final override fun getFpAddedDisclaimerText(): String {
        return strings.getString(R.string.androidp_preload_fp_added_disclaimer_text)
    }

    final override fun getBookDisclaimerText(): String {
        return strings.getString(R.string.androidp_preload_go_to_book_disclaimer_text)
    }

    final override fun getBrexitDisclaimerText(): String {
        return strings.getString(R.string.androidp_preload_go_to_book_disclaimer_text_brexit)
    }

    final override fun getAddFpDisclaimerText(): String {
        return strings.getString(R.string.androidp_preload_add_fp_disclaimer_text)
    }

    final override fun getAddFpBrexitDisclaimerText(): String {
        return strings.getString(R.string.androidp_preload_add_fp_disclaimer_text_brexit)
    }

    /**
     * When included is true this returns the not-included text, otherwise the no-excess-protection
     * text. Unlike most getters, it uses getPlainString.
     */
    final override fun getNotIncludedText(): String {
        return if (included) {
            strings.getPlainString(R.string.androidp_preload_not_included)
        } else {
            strings.getPlainString(R.string.androidp_preload_rcinsurance_no_excess_protection)
        }
    }

    /**
     * Paired with getNotIncludedText: included selects the included status, otherwise the
     * you-are-protected text.
     */
    final override fun getProtectionStatus(): String {
        return if (included) {
            strings.getPlainString(R.string.androidp_preload_included)
        } else {
            strings.getPlainString(R.string.androidp_preload_rcinsurance_you_are_protected)
        }
    }

    final override fun getUpdatedLabel(): String {
        return strings.getString(R.string.androidp_preload_updated)
    }

    final override fun getAmendsProtectionText(): String {
        return strings.getString(R.string.androidp_preload_amends_your_protection)
    }

    /**
     * Returns an empty string directly, without reading any resource.
     */
    override fun getBlankText(): String {
        return ""
    }

    final override fun getSocialProtectionText(): String {
        return strings.getString(R.string.androidp_preload_rcinsurance_fp_social_protect2M)
    }

    /**
     * Walks extra, then insuranceUrls, then contentMessages. The result is null when extra or
     * insuranceUrls is null, and may also be null when contentMessages itself is absent. Callers
     * check it once per call, so nothing is cached.
     */
    private fun getContentMessages(): ContentMessages? {
        extra?.let { extra ->
            extra.insuranceUrls?.let { insuranceUrls ->
                return insuranceUrls.contentMessages
            }
        }
        return null
    }
}
