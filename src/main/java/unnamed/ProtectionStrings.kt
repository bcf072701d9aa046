/*
 * Provides protection and excess texts from string resources. Every getter calls getString on
 * appContext each time it is accessed, so no text is cached. A few texts are format strings that
 * take the supplier name. Several texts are paired with a separate Brexit resource, and the caller
 * decides which one to use.
 */
package unnamed

import android.content.Context
import com.syralor.datepickernew.R

/**
 * The Context is passed straight to ProtectionStringProvider, and that is where the appContext
 * used below comes from.
 */
class ProtectionStrings(context: Context) : ProtectionStringProvider(context), InsuranceModel {

    /**
     * The supplier name fills the format argument of the warning resource.
     */
    override fun removingProtectionWarning(supplierName: String): String =
        appContext.getString(R.string.androidp_preload_warning_removing_protection, supplierName)

    /**
     * Like the warning above, this inserts the supplier name into the excess text.
     */
    override fun getExcessWithSupplierText(supplierName: String): String = appContext.getString(R.string.androidp_preload_der_excess2_with_supplier, supplierName)
    /**
     * This is the excess text without a supplier name, and its resource takes no format argument.
     */
    override val excessNoSupplierText: String get() = appContext.getString(R.string.androidp_preload_der_excess2_no_supplier)
    override val amendsProtectionText: String get() = appContext.getString(R.string.androidp_preload_amends_your_protection)
    /**
     * This and the texts below are plain resource lookups that take no arguments.
     */
    override val noExcessProtectionText: String get() = appContext.getString(R.string.androidp_preload_no_excess_protection)
    override val youAreProtectedText: String get() = appContext.getString(R.string.androidp_preload_you_are_protected)
    override val carPartsExplainedText: String get() = appContext.getString(R.string.androidp_preload_der_car_parts_explained)
    override val allAboutFullProtectionDescription: String get() = appContext.getString(R.string.androidp_preload_all_about_full_protection_description)
    override val addFullProtectionText: String get() = appContext.getString(R.string.androidp_preload_add_full_protection)
    override val allAboutFullProtectionText: String get() = appContext.getString(R.string.androidp_preload_all_about_full_protection)
    override val updatedText: String get() = appContext.getString(R.string.androidp_preload_updated)
    /**
     * This is the full protection text from the "der" group of resources, the same group as the
     * excess and car parts texts.
     */
    override val fullProtectionDerText: String get() = appContext.getString(R.string.androidp_preload_der_text_fullprotection)
    override val quoteFullProtectionText: String get() = appContext.getString(R.string.androidp_preload_quote_with_full_protection)
    override val bookFullProtectionText: String get() = appContext.getString(R.string.androidp_preload_book_with_full_protection)
    override val bookDisclaimerText: String get() = appContext.getString(R.string.androidp_preload_go_to_book_disclaimer_text)
    /**
     * This add disclaimer has a Brexit variant, addFpDisclaimerBrexitText on the next line.
     */
    override val addFpDisclaimerText: String get() = appContext.getString(R.string.androidp_preload_add_fp_disclaimer_text)
    override val addFpDisclaimerBrexitText: String get() = appContext.getString(R.string.androidp_preload_add_fp_disclaimer_text_brexit)
    /**
     * This disclaimer for protection already added has a Brexit variant,
     * fpAddedDisclaimerBrexitText on the next line.
     */
    override val fpAddedDisclaimerText: String get() = appContext.getString(R.string.androidp_preload_fp_added_disclaimer_text)
    override val fpAddedDisclaimerBrexitText: String get() = appContext.getString(R.string.androidp_preload_fp_added_disclaimer_text_brexit)
    /**
     * This is another lookup from the "der" group of resources.
     */
    override val cheaperText: String get() = appContext.getString(R.string.androidp_preload_der_cheaper)
    override val bookDisclaimerBrexitText: String get() = appContext.getString(R.string.androidp_preload_go_to_book_disclaimer_text_brexit)

    // Texts this provider does not supply.
    override val protectionHeaderText: String get() = TODO("not implemented")
    override val protectionSummaryText: String get() = TODO("not implemented")
    override val protectionDetailsText: String get() = TODO("not implemented")
    override val coverageTitleText: String get() = TODO("not implemented")
    override val coverageSubtitleText: String get() = TODO("not implemented")
    override val coverageDescription: CharSequence get() = TODO("not implemented")
    override val excessTitleText: String get() = TODO("not implemented")
    override val excessDescriptionText: String get() = TODO("not implemented")
    override val policyTitleText: String get() = TODO("not implemented")
    override val policyDescriptionText: String get() = TODO("not implemented")
    override val claimTitleText: String get() = TODO("not implemented")
    override val claimDescriptionText: String get() = TODO("not implemented")
    override fun combinedText(first: String?, second: String?): String = TODO("not implemented")

}
