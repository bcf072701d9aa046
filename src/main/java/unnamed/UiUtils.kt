package unnamed

import android.app.Activity
import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Keyboard and text helpers of the screens.
 */
object UiUtils {
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val focus = activity.currentFocus ?: return
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(focus.windowToken, 0)
    }

    /** Makes the first occurrence of part in the text run the action when tapped. */
    @JvmStatic
    fun clickify(text: Spannable, part: String, action: () -> Unit) {
        val start = text.toString().indexOf(part)
        if (start < 0) {
            return
        }
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = action()
        }, start, start + part.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
