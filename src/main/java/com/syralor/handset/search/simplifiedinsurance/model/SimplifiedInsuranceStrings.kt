/*
 * Defines the set of texts that render one protection option. getFullProtectionStrings and
 * getExtraCoverStrings both return this type, so either product can be shown through the same
 * fields.
 */
package com.syralor.handset.search.simplifiedinsurance.model

interface SimplifiedInsuranceStrings {

    val yesAddProtectionText : String
    val moreInformationText : String
    val confirmButtonText : String
    val agreementShortText : String
    val agreementLongText : String
    val agreementLongTextBrexit: String
    val fullProtectionDescriptionText : String
    val yesProtectionDescriptionText : String
    val protectionPriceText : String
    /**
     * Covered items are fixed at three title/body pairs, so adding a fourth means new members here
     * and in every implementation.
     */
    val coveredItemOneTitle : String
    val coveredItemOneBody : String
    val coveredItemTwoTitle : String
    val coveredItemTwoBody : String
    val coveredItemThreeTitle : String
    val coveredItemThreeBody : String
    val coveredDamageExcessDescriptionText : String
    val insuranceProductInformationDocument :String
}
