/*
 * Splits what the credit-card warning needs into two contracts: Resources supplies its title and
 * body text, OSDependants supplies text styling and navigation.
 */
package com.syralor.handset.search.creditCardWarning.model

import android.text.Spannable
import unnamed.FilterCategory

interface CreditCardWarningData {

    interface Resources {

        fun title(): String
        fun body(): String
    }

    interface OSDependants {

        fun makePartOfTextBold(text: String): Spannable
        fun openSearchWithDebitCardFilterApplied(category: FilterCategory,
                                                 itemToCheck: String)
    }
}
