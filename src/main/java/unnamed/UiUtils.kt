package unnamed

import android.app.Activity
import com.syralor.handset.R

/**
 * The card logo and status bar helpers under the name the billing address screen calls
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
}

/** Sets the status bar colour and whether its icons are drawn dark (isLightText) or light. */
fun Activity.setStatusBarStyle(isLightText: Boolean, color: Int) = UiUtils.setStatusBarStyle(this, isLightText, color)
