/*
 * Supplies the extra-cover wording for the simplified insurance screen by reading Android string
 * resources through the given Context. Every property is a custom getter, so each read fetches the
 * string again instead of holding a copy, and follows the current resource configuration. Only the
 * confirm button text depends on the booking mode passed in.
 */
package com.syralor.handset.search.simplifiedinsurance.model

import android.content.Context
import com.syralor.handset.R
import unnamed.BookingMode

/**
 * appContext is kept for the object's whole lifetime because every property reads it on access.
 */
class SimplifiedInsuranceExtraCoverStrings(private val appContext: Context, private val currentPath: BookingMode = BookingMode.NON_DEFINED) : SimplifiedInsuranceStrings {
    override val yesAddProtectionText get() = appContext.getString(R.string.androidp_preload_ica_yes_add_extra_cover)

    /**
     * This property, fullProtectionDescriptionText and coveredDamageExcessDescriptionText all
     * return the same description resource.
     */
    override val yesProtectionDescriptionText get() = appContext.getString(R.string.androidp_preload_ica_ec_description)

    override val fullProtectionDescriptionText get() = appContext.getString(R.string.androidp_preload_ica_ec_description)

    override val protectionPriceText get() = appContext.getString(R.string.androidp_preload_price_whole_rental)

    override val moreInformationText get() = appContext.getString(R.string.androidp_preload_ica_more_info_ec)

    override val agreementShortText get() = appContext.getString(R.string.androidp_preload_ica_agreement_ec)

    /**
     * Joins two detail paragraphs with a blank line between them; the Brexit variant below builds
     * identical text from the same two resources.
     */
    override val agreementLongText get() = appContext.getString(R.string.androidp_preload_ica_agreement_detail_a_ec) + "\n\n" + appContext.getString(R.string.androidp_preload_ica_agreement_detail_b_ec)

    override val agreementLongTextBrexit get() = appContext.getString(R.string.androidp_preload_ica_agreement_detail_a_ec) + "\n\n" + appContext.getString(R.string.androidp_preload_ica_agreement_detail_b_ec)

    override val insuranceProductInformationDocument get() = appContext.getString(R.string.androidp_preload_ipid_doc)

    override val coveredDamageExcessDescriptionText get() = appContext.getString(R.string.androidp_preload_ica_ec_description)

    override val coveredItemOneTitle get() = appContext.getString(R.string.androidp_preload_ica_parts_title)

    override val coveredItemTwoTitle get() = appContext.getString(R.string.androidp_preload_ica_charges_title)

    override val coveredItemThreeTitle get() = appContext.getString(R.string.androidp_preload_ica_accom_title_ec)

    override val coveredItemOneBody get() = appContext.getString(R.string.androidp_preload_ica_parts_detail_ec)

    override val coveredItemTwoBody get() = appContext.getString(R.string.androidp_preload_ica_charges_detail_ec)

    override val coveredItemThreeBody get() = appContext.getString(R.string.androidp_preload_ica_accom_detail_ec)

    /**
     * SAVE_QUOTE shows the save-quote label, and every other mode, including the default
     * NON_DEFINED, shows the go-to-book label.
     */
    override val confirmButtonText get() = when (currentPath) {
        BookingMode.SAVE_QUOTE -> appContext.getString(R.string.androidp_preload_savequote)
        else -> appContext.getString(R.string.androidp_preload_ica_go_to_book)
    }
}
