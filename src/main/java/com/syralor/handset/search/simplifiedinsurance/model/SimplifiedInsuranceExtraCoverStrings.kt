package com.syralor.handset.search.simplifiedinsurance.model

import android.content.Context
import com.syralor.handset.R
import unnamed.BookingMode

/**
 * Extra cover texts; currentPath defaults to NON_DEFINED, which gives the go-to-book confirm
 * label.
 */
class SimplifiedInsuranceExtraCoverStrings(private val appContext: Context, private val currentPath: BookingMode = BookingMode.NON_DEFINED) : SimplifiedInsuranceStrings {
    override fun getYesAddProtectionText() = appContext.getString(R.string.androidp_preload_ica_yes_add_extra_cover)

    override fun getYesProtectionDescriptionText() = appContext.getString(R.string.androidp_preload_ica_ec_description)

    /**
     * Uses the same string as getYesProtectionDescriptionText and
     * getCoveredDamageExcessDescriptionText.
     */
    override fun getFullProtectionDescriptionText() = appContext.getString(R.string.androidp_preload_ica_ec_description)

    override fun getProtectionPriceText() = appContext.getString(R.string.androidp_preload_price_whole_rental)

    override fun getMoreInformationText() = appContext.getString(R.string.androidp_preload_ica_more_info_ec)

    override fun getAgreementShortText() = appContext.getString(R.string.androidp_preload_ica_agreement_ec)

    /**
     * Joins the two agreement parts with a blank line between them.
     */
    override fun getAgreementLongText() = appContext.getString(R.string.androidp_preload_ica_agreement_detail_a_ec) + "\n\n" + appContext.getString(R.string.androidp_preload_ica_agreement_detail_b_ec)

    /**
     * Returns exactly the same text as getAgreementLongText.
     */
    override fun getAgreementLongTextBrexit() = appContext.getString(R.string.androidp_preload_ica_agreement_detail_a_ec) + "\n\n" + appContext.getString(R.string.androidp_preload_ica_agreement_detail_b_ec)

    override fun getInsuranceProductInformationDocument() = appContext.getString(R.string.androidp_preload_ipid_doc)

    override fun getCoveredDamageExcessDescriptionText() = appContext.getString(R.string.androidp_preload_ica_ec_description)

    override fun getCoveredItemOneTitle() = appContext.getString(R.string.androidp_preload_ica_parts_title)

    override fun getCoveredItemTwoTitle() = appContext.getString(R.string.androidp_preload_ica_charges_title)

    override fun getCoveredItemThreeTitle() = appContext.getString(R.string.androidp_preload_ica_accom_title_ec)

    override fun getCoveredItemOneBody() = appContext.getString(R.string.androidp_preload_ica_parts_detail_ec)

    override fun getCoveredItemTwoBody() = appContext.getString(R.string.androidp_preload_ica_charges_detail_ec)

    override fun getCoveredItemThreeBody() = appContext.getString(R.string.androidp_preload_ica_accom_detail_ec)

    /**
     * Only SAVE_QUOTE gets the save-quote label; every other mode, NON_DEFINED included, gets the
     * go-to-book label.
     */
    override fun getConfirmButtonText() = when (currentPath) {
        BookingMode.SAVE_QUOTE -> appContext.getString(R.string.androidp_preload_savequote)
        else -> appContext.getString(R.string.androidp_preload_ica_go_to_book)
    }
}
