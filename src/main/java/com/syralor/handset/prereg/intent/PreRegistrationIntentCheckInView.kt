/*
 * A panel that inflates its own layout, shows one of two uppercase prompts and toggles its own
 * visibility as the CheckInView a CheckInPanelPresenter drives. setPresenter stores the presenter
 * and binds it to this view, and getPresenter reads it back, throwing if setPresenter has not yet
 * run. Clicks on the check-in button go to a PriorityQueueingClickListener given this view.
 */
package com.syralor.handset.prereg.intent

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syralor.handset.R
import java.util.Locale
import unnamed.CheckInPanelPresenter
import unnamed.CheckInView
import unnamed.PriorityQueueingClickListener

class PreRegistrationIntentCheckInView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), CheckInView {

    private lateinit var presenter: CheckInPanelPresenter

    init {
        // Passing this as root attaches the layout's children here, which is why findViewById
        // below can find checkInButton and checkInText.
        View.inflate(context, R.layout.pre_registration_intent_check_in, this)
        val bookButton: Button = findViewById(R.id.checkInButton)
        bookButton.setOnClickListener(PriorityQueueingClickListener(this))
    }

    @SuppressLint("SetTextI18n")
    override fun showSaveTimeMessage() {
        val checkInTextView: TextView = findViewById(R.id.checkInText)
        checkInTextView.text = "Fill in your details, Save time at the desk".uppercase(Locale.getDefault())
    }

    @SuppressLint("SetTextI18n")
    override fun showPriorityQueueMessage() {
        val checkInTextView: TextView = findViewById(R.id.checkInText)
        checkInTextView.text = "Fill in your details, join the Priority queue".uppercase(Locale.getDefault())
    }

    override fun hide() {
        // GONE also removes the panel from layout, so neighbouring views take up its space.
        this.visibility = GONE
    }

    override fun show() {
        this.visibility = VISIBLE
    }

    override fun setPresenter(presenter: CheckInPanelPresenter) {
        this.presenter = presenter
        presenter.bind(this)
    }

    companion object {
        @JvmStatic
        fun getPresenter(view: PreRegistrationIntentCheckInView): CheckInPanelPresenter {
            return view.presenter
        }
    }
}
