package unnamed

import android.app.Activity
import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.syralor.handset.R

/**
 * The card logo, status bar, keyboard and text helpers under the name the screens call
 * (ChangedFlagsKt holds the status bar one).
 */
object UiUtils {

    class CardLogo(val logoRes: Int)

    /** No card art ships: every card type index shows the one card placeholder. */
    @JvmStatic
    fun getCardLogoByColor(cardTypeIndex: Int): CardLogo = CardLogo(R.drawable.img_generic_card_logo)

    @JvmStatic
    fun setStatusBarStyle(activity: Activity, isLightText: Boolean, statusBarColor: Int) =
        ChangedFlagsKt.setStatusBarStyle(activity, isLightText, statusBarColor)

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

/** Sets the status bar colour and whether its icons are drawn dark (isLightText) or light. */
fun Activity.setStatusBarStyle(isLightText: Boolean, color: Int) = UiUtils.setStatusBarStyle(this, isLightText, color)
