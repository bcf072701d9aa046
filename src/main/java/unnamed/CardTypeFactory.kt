package unnamed

import android.content.Context

/** The logo of the card being paid with, for the address search's header. */
class CardTypeFactory(private val context: Context, private val cardType: Int) {

    fun logoRes(): Int = UiUtils.getCardLogoByColor(cardType).logoRes
}
