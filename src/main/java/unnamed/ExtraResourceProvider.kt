package unnamed

import android.content.Context
import com.syralor.datepickernew.R
import com.syralor.handset.model.response.Currency
import com.syralor.handset.model.response.Extra
import java.util.Locale

/** The texts of the full-protection details screen go by both names. */
typealias InsuranceModelImpl = ExtraResourceProvider

/**
 * The texts of the full-protection (DER) details screen for one extra: its name, what it covers
 * (the car's damage and theft excess), its price, and the button and policy texts. The extra's
 * own texts win over the app's defaults.
 */
class ExtraResourceProvider(private val context: Context, private val extra: Extra, private val attached: Boolean) :
    InsuranceModel by DefaultProtectionStringProvider(context) {

    fun title(): String = extra.getLocalizedName()?.takeIf { it.isNotBlank() } ?: context.getString(R.string.full_protection_details_title)

    fun explanation(supplierName: String): String = context.getString(R.string.full_protection_details_explanation, supplierName)

    fun subtitle(): String? = extra.getSubtitle()?.takeIf { it.isNotBlank() }
        ?: if (!extra.getCDWExcess().isNullOrBlank() && !extra.getTheftExcess().isNullOrBlank())
            context.getString(R.string.full_protection_details_excess, extra.getCDWExcess(), extra.getTheftExcess())
        else context.getString(R.string.full_protection_details_no_excess)

    fun cellTitle(cell: Int): String = context.getString(when (cell) {
        1 -> R.string.full_protection_cell1_title
        2 -> R.string.full_protection_cell2_title
        else -> R.string.full_protection_cell3_title
    })

    fun cellText(cell: Int): String = context.getString(when (cell) {
        1 -> R.string.full_protection_cell1_text
        2 -> R.string.full_protection_cell2_text
        else -> R.string.full_protection_cell3_text
    })

    /**
     * The total price of the extra for the rental, as the server formatted it, else in its currency's
     * code (an amend's extra carries only its price).
     */
    fun price(currency: Currency): String = extra.getFormattedDisplayPrice()?.takeIf { it.isNotBlank() }
        ?: String.format(Locale.ROOT, "%s %.2f", currency.getmCode() ?: extra.getCurrency() ?: "",
            extra.getPricePerRental().takeIf { it > 0 } ?: extra.getmPrice()?.toDoubleOrNull() ?: 0.0).trim()

    fun addProtectionText(currency: Currency): String =
        if (attached) context.getString(R.string.full_protection_added) else context.getString(R.string.full_protection_add_for, price(currency))

    fun bookWithProtectionText(currency: Currency): String = context.getString(R.string.full_protection_book_with, price(currency))

    fun bookWithoutProtectionText(): String = context.getString(R.string.full_protection_book_without)

    fun warningTitle(): String = context.getString(R.string.full_protection_warning_title)

    fun termsText(): String = context.getString(R.string.full_protection_terms)

    override val coveredTitle: String get() = context.getString(R.string.androidp_preload_you_are_protected)

    override val uncoveredTitle: String get() = title()

    override val description: String get() = subtitle().orEmpty()
}
