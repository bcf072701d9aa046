/*
 * Supplies the full-protection wording for the simplified insurance screen by looking up Android
 * string resources through the stored context. Each property calls getString again on every read,
 * so nothing is cached. Only three texts vary: yesAddProtectionText and confirmButtonText depend
 * on the booking mode, and agreementShortText depends on both the mode and insurancePurchased.
 * Every other property maps to a single fixed resource.
 */
package com.syralor.handset.search.simplifiedinsurance.model

import android.content.Context
import com.syralor.handset.R
import unnamed.BookingMode

class SimplifiedInsuranceFullProtectionStrings : SimplifiedInsuranceStrings {
    val appContext: Context
    val currentPath : BookingMode
    val insurancePurchased: Boolean

    /**
     * TRIP_DETAILS and AMEND both resolve to the der_text_fullprotection string. Any other mode,
     * including the default NON_DEFINED, gets ica_yes_add_fp instead.
     */
    override val yesAddProtectionText: String
        get() = with(currentPath) {
            when {
                this == BookingMode.TRIP_DETAILS -> appContext.getString(R.string.androidp_preload_rcinsurance_der_text_fullprotection)
                this == BookingMode.AMEND -> appContext.getString(R.string.androidp_preload_rcinsurance_der_text_fullprotection)
                else -> appContext.getString(R.string.androidp_preload_ica_yes_add_fp)
            }
        }

    override val moreInformationText: String
        get() = appContext.getString(R.string.androidp_preload_ica_fp_more_info)

    /**
     * AMEND and TRIP_DETAILS reuse ica_yes_add_fp, which yesAddProtectionText gives to the other
     * modes, and SAVE_QUOTE gets the save-quote label. Any remaining mode falls to go_to_book, so
     * NON_DEFINED shows the booking label.
     */
    override val confirmButtonText: String
        get() = with(currentPath) {
            when {
                this == BookingMode.AMEND -> appContext.getString(R.string.androidp_preload_ica_yes_add_fp)
                this == BookingMode.TRIP_DETAILS -> appContext.getString(R.string.androidp_preload_ica_yes_add_fp)
                this == BookingMode.SAVE_QUOTE -> appContext.getString(R.string.androidp_preload_savequote)
                else -> appContext.getString(R.string.androidp_preload_ica_go_to_book)
            }
        }

    /**
     * The purchased wording (ica_pb_agreement) needs both conditions. For example, AMEND with
     * insurancePurchased false falls to the general agreement, as does SAVE_QUOTE with true.
     */
    override val agreementShortText: String
        get() = with(currentPath) {
            when {
                this == BookingMode.TRIP_DETAILS && insurancePurchased -> appContext.getString(R.string.androidp_preload_ica_pb_agreement)
                this == BookingMode.AMEND && insurancePurchased -> appContext.getString(R.string.androidp_preload_ica_pb_agreement)
                else -> appContext.getString(R.string.androidp_preload_ica_agreement)
            }
        }

    override val agreementLongText: String get() = appContext.getString(R.string.androidp_preload_ica_agreement_detail)
    override val agreementLongTextBrexit: String get() = appContext.getString(R.string.androidp_preload_ica_agreement_detail_brexit)
    override val fullProtectionDescriptionText: String get() = appContext.getString(R.string.androidp_preload_ica_fp_description)
    /**
     * Returns the same resource as fullProtectionDescriptionText.
     */
    override val yesProtectionDescriptionText: String get() = appContext.getString(R.string.androidp_preload_ica_fp_description)
    override val protectionPriceText: String get() = appContext.getString(R.string.androidp_preload_price_whole_rental)

    override val coveredItemOneTitle: String get() = appContext.getString(R.string.androidp_preload_ica_excess_title)
    override val coveredItemOneBody: String get() = appContext.getString(R.string.androidp_preload_ica_excess_detail)
    override val coveredItemTwoTitle: String get() = appContext.getString(R.string.androidp_preload_ica_parts_title)
    override val coveredItemTwoBody: String get() = appContext.getString(R.string.androidp_preload_ica_parts_detail)
    override val coveredItemThreeTitle: String get() = appContext.getString(R.string.androidp_preload_ica_charges_title)
    override val coveredItemThreeBody: String get() = appContext.getString(R.string.androidp_preload_ica_charges_detail)
    override val coveredDamageExcessDescriptionText: String get() = appContext.getString(R.string.androidp_preload_ica_ec_description)
    override val insuranceProductInformationDocument: String get() = appContext.getString(R.string.androidp_preload_ipid_doc)

    /**
     * A caller that passes only a context gets NON_DEFINED and false. With those values, all three
     * mode-dependent getters take their else branches.
     */
    constructor(appContext : Context,
                currentPath : BookingMode = BookingMode.NON_DEFINED,
                insurancePurchased: Boolean = false) {
        this.appContext = appContext
        this.currentPath = currentPath
        this.insurancePurchased = insurancePurchased
    }
}
