/*
 * Shows a credit card warning inside a banner and passes taps on it to a presenter. bind must run
 * before anything else, because it inflates the layout that holds the banner. setTitle and setBody
 * look the banner up again on every call and depend on that inflated layout.
 */
package com.syralor.handset.search.creditCardWarning.view

import android.content.Context
import android.text.Spannable
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.syralor.datepickernew.R
import com.syralor.handset.ui.PromoBanner
import unnamed.CreditCardWarningContract
import unnamed.DebitCardRequirementsPresenter

class CreditCardWarningView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0, 0), CreditCardWarningContract {
    lateinit var presenter: DebitCardRequirementsPresenter

    override fun setBody(body: Spannable) {
        findViewById<PromoBanner>(R.id.credit_card_warning_banner).setBody(body)
    }

    override fun setTitle(title: String) {
        findViewById<PromoBanner>(R.id.credit_card_warning_banner).setTitle(title)
    }

    /**
     * Inflating comes before presenter.bindView, so the banner already exists if the presenter
     * fills in title or body while binding. The click handler reads the stored presenter field at
     * tap time.
     */
    fun bind(presenter: DebitCardRequirementsPresenter) {
        View.inflate(getContext(), R.layout.card_warning_box, this)
        this.presenter = presenter
        presenter.bindView(this)
        findViewById<PromoBanner>(R.id.credit_card_warning_banner)
                .setOnClickListener { v ->
                    this.presenter.onCreditCardWarningClicked(v)
                }
    }
}
