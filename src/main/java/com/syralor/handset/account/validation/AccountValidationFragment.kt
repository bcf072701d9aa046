/*
 * Shows one of two validation result screens, chosen by the layout id that the companion factories
 * store in the arguments. It inflates that layout and sends taps on its verification button and
 * contact link to the home screen.
 */
package com.syralor.handset.account.validation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.syralor.datepickernew.R
import com.syralor.handset.home.HomeActivity
import unnamed.BaseFragment

class AccountValidationFragment : BaseFragment(), View.OnClickListener {

    override fun getAnalyticsKey(): String {
        return ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ?. lookups let a layout lack either view, and a missing view just gets no listener.
        this.view?.findViewById<Button>(R.id.button_email_verification)?.apply {
            setOnClickListener(this@AccountValidationFragment)
        }

        this.view?.findViewById<TextView>(R.id.contact_link)?.apply {
            setOnClickListener(this@AccountValidationFragment)
        }
    }

    /**
     * Without a LAYOUT_ID argument no view is created, so a fragment built outside the two
     * factories shows nothing.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let {
            return inflater.inflate(it.getInt(LAYOUT_ID), container, false)
        }
        return null
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            // Both targets start the same home intent with the same arguments, 2 and false.
            R.id.button_email_verification -> startActivity(HomeActivity.createFragmentIntent(context, 2, false))
            R.id.contact_link -> startActivity(HomeActivity.createFragmentIntent(context, 2, false))
        }
    }

    companion object {

        private const val LAYOUT_ID = "LAYOUT_ID"

        fun newFailInstance() = buildFragment(R.layout.layout_fragment_account_validation_failure)

        fun newSuccessInstance() =  buildFragment(R.layout.layout_fragment_account_validation_success)

        /**
         * Fragment arguments survive recreation, so the layout id can still be read by
         * onCreateView after the fragment is rebuilt.
         */
        private fun buildFragment(layout: Int) : AccountValidationFragment {
            return AccountValidationFragment().apply { arguments = Bundle().apply { putInt(LAYOUT_ID, layout) } }
        }
    }

}
