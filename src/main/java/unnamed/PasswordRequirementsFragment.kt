/*
 * Shows the four password rules (length, lower case, capital letter, digit) as bulleted text, each
 * with a status icon that is redrawn from the view model's state. onCreate must build the view
 * model before onViewCreated subscribes to it. submitPassword forwards a password as an event, and
 * each new state recolours all four icons.
 */
package unnamed

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.syralor.datepickernew.R

class PasswordRequirementsFragment : Fragment() {


    lateinit var viewModel: PasswordViewModel


    /**
     * Sends the raw password to the view model as a PasswordSubmitted event; the resulting state
     * reaches the icons through the observer set up in onViewCreated.
     */
    fun submitPassword(password: String) {
        viewModel.onEvent(PasswordEvents.PasswordSubmitted(password))
    }

    /**
     * Prepends a space, then spans the bullet from 0 to length - 1 with an exclusive end; for
     * "abc" the text becomes " abc" and the span covers indices 0 to 3.
     */
    private fun addBulletPoint(textView: TextView) {
        val bulletText = SpannableString(" " + textView.text)
        bulletText.setSpan(
            BulletSpan(),
            0,
            bulletText.length - 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = bulletText
    }

    /**
     * A fulfilled rule gets a green tick. An unfulfilled rule gets a red cross only when
     * state.showErrors is set, and otherwise a grey tick, so unmet rules look neutral until errors
     * are shown.
     */
    private fun updateRequirementIcon(
        textView: TextView,
        isFulfilled: Boolean,
        state: RequirementState
    ) {
        if (isFulfilled) {
            textView.text = getString(R.string.rcicons_solid_tick_in_circle)
            textView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.rc_dark_vibrant_green
                )
            )
        } else {
            if (state.showErrors) {
                textView.text = getString(R.string.rcicons_solid_cross_in_circle)
                textView.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.rc_bright_red
                    )
                )
            } else {
                textView.text = getString(R.string.rcicons_solid_tick_in_circle)
                textView.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.rc_med_grey
                    )
                )
            }
        }
    }


    companion object {
        internal const val INITIAL_FLAGS = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to false when the arguments are missing or lack the key.
        val showRecentPasswordText = this.arguments?.getBoolean(
            "ARGS_SHOW_RECENT_PASSWORD_TEXT_KEY",
            false
        ) ?: false
        // PasswordArgs is passed as the ViewModelProvider factory, so it decides how the view
        // model receives the flag.
        viewModel = ViewModelProvider(this, PasswordArgs(showRecentPasswordText))
            .get(PasswordViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_password_requirements, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bullets are added on each view creation; a second call on the same TextView would
        // prepend another space.
        val lengthText = FragmentViews.findView(this, R.id.pass_req_length) as TextView
        addBulletPoint(lengthText)
        val lowerCaseText = FragmentViews.findView(this, R.id.pass_req_lower_case) as TextView
        addBulletPoint(lowerCaseText)
        val upperCaseText = FragmentViews.findView(this, R.id.pass_req_capital_letter) as TextView
        addBulletPoint(upperCaseText)
        val digitText = FragmentViews.findView(this, R.id.pass_req_number) as TextView
        addBulletPoint(digitText)

        // Tied to the view's lifecycle owner, so updates stop once the view is destroyed; the icon
        // views are looked up again on every emission.
        viewModel.state.observe(this.viewLifecycleOwner) { state ->
            updateRequirementIcon(FragmentViews.findView(this, R.id.pass_req_length_icon) as TextView, state.length, state)
            updateRequirementIcon(FragmentViews.findView(this, R.id.pass_req_lower_case_icon) as TextView, state.lowerCase, state)
            updateRequirementIcon(FragmentViews.findView(this, R.id.pass_req_capital_letter_icon) as TextView, state.capitalLetter, state)
            updateRequirementIcon(FragmentViews.findView(this, R.id.pass_req_number_icon) as TextView, state.number, state)
        }

    }
}
