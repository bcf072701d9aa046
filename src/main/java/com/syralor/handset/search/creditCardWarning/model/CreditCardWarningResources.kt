/*
 * Reads the warning's title and body from string resources through the supplied Context, with one
 * lookup on each call and nothing cached.
 */
package com.syralor.handset.search.creditCardWarning.model

import android.content.Context
import com.syralor.handset.R

class CreditCardWarningResources(
        private val context: Context
) : CreditCardWarningData.Resources {

    override fun title(): String {
        return context.getString(R.string.androidp_preload_show_suppliers_accept_debit)
    }

    override fun body(): String {
        return context.getString(R.string.androidp_preload_cc_requirement)
    }
}
