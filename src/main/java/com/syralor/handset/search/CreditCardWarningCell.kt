/*
 * A vertical LinearLayout that fills itself from the credit card warning layout when built through
 * its one declared constructor.
 */
package com.syralor.handset.search

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.syralor.handset.R

class CreditCardWarningCell : LinearLayout {

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        // Passing this as the root attaches the inflated views as children of the cell.
        inflate(context, R.layout.layout_credit_card_warning, this)
        orientation = VERTICAL
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

}
