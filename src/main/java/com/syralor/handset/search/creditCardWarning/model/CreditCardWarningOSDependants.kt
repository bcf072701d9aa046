/*
 * Android side of the warning's platform actions, using the held Context both to style text and to
 * start the filtered search results screen.
 */
package com.syralor.handset.search.creditCardWarning.model

import android.content.Context
import android.content.Intent
import android.text.Spannable
import com.syralor.handset.searchresults.SearchResultsActivity
import unnamed.FilterCategory
import unnamed.PlatformUtils

class CreditCardWarningOSDependants(
        private val context: Context
) : CreditCardWarningData.OSDependants {

    override fun makePartOfTextBold(text: String): Spannable {
        // Passes '[' and ']' as the delimiters PlatformUtils uses to find the bold part of the
        // text.
        return PlatformUtils.makePartOfTextBold(context,
                                                text,
                                                '[',
                                                ']')
    }

    override fun openSearchWithDebitCardFilterApplied(category: FilterCategory,
                                                      itemToCheck: String) {
        SearchResultsActivity.Launcher
                .createFilterIntent(context, category, itemToCheck)
                .also {
                    // CLEAR_TOP closes activities above an existing search results instance rather
                    // than stacking a new one on top.
                    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }.run {
                    context.startActivity(this)
                }
    }
}
