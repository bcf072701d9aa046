/*
 * After each edit, clears any error on the password TextInputLayout. It then hands the text to the
 * PasswordRequirementsFragment tagged TAG_PASSWORD_CRITERIA, if one exists.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import com.syralor.handset.R
import com.syralor.handset.bookingProcess.bookingcomplete.view.BookingCompleteActivity

class PasswordCriteriaWatcher(val activity: BookingCompleteActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // no op
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // no op
    }

    override fun afterTextChanged(s: Editable) {
        // The error is only reset when one is shown; the fragment lookup uses as?, so a missing
        // fragment is silently skipped.
        if ((ViewLookup.findView(activity, R.id.bookingcomplete_createpassword_edittext) as TextInputLayout).error != null) {
            (ViewLookup.findView(activity, R.id.bookingcomplete_createpassword_edittext) as TextInputLayout).error = null
        }
        (activity.supportFragmentManager.findFragmentByTag("TAG_PASSWORD_CRITERIA") as? PasswordRequirementsFragment)?.submitPassword(s.toString())

    }

}
