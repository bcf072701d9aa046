/*
 * Gives the protection offer's texts. The members of ProtectionStringProvider are delegated to
 * CoverPolicyFragment.ProtectionStrings, built on the same context. The InsuranceModel texts below
 * are read from string resources on every access, so they follow the current configuration.
 */
package unnamed

import android.content.Context
import com.syralor.datepickernew.R

/**
 * The protection offer's wording (InsuranceExpandableCell, ExtrasProtectionView): the cover labels
 * of the cover policy screen and the full-protection texts of the step.
 */
class DefaultProtectionStringProvider(private val context: Context) :
    ProtectionStringProvider by CoverPolicyFragment.ProtectionStrings(context), InsuranceModel {
    override val coveredTitle: String get() = context.getString(R.string.androidp_preload_you_are_protected)
    override val uncoveredTitle: String get() = context.getString(R.string.androidp_preload_der_text_fullprotection)
    /**
     * Uses the same string as secondBulletText, so changing that resource changes both.
     */
    override val description: String get() = context.getString(R.string.androidp_preload_der_car_parts_explained)
    override val explanation: String get() = context.getString(R.string.androidp_preload_der_cheaper)
    override val quoteWithProtectionText: String get() = context.getString(R.string.androidp_preload_quote_with_full_protection)
    override val bookWithProtectionText: String get() = context.getString(R.string.androidp_preload_book_with_full_protection)
    override val addProtectionText: String get() = context.getString(R.string.androidp_preload_add_full_protection)
    override val syralorExcessText: String get() = context.getString(R.string.androidp_preload_der_excess2_no_supplier)
    override val secondBulletText: String get() = context.getString(R.string.androidp_preload_der_car_parts_explained)
    /**
     * The supplier name is passed as the resource's format argument.
     */
    override fun getSupplierExcessText(supplierName: String?): String =
        context.getString(R.string.androidp_preload_der_excess2_with_supplier, supplierName)
}
