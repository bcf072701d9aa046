package unnamed

import android.content.Context
import com.syralor.datepickernew.R

object StringFormatter {
    /** The localized label of a transmission the server names ("Manual", "Automatic"). */
    @JvmStatic
    fun getTransmissionLabel(context: Context, transmission: String?): String = when {
        transmission.equals("Automatic", ignoreCase = true) -> context.getString(R.string.results_transmission_automatic)
        transmission.equals("Manual", ignoreCase = true) -> context.getString(R.string.results_transmission_manual)
        else -> transmission ?: ""
    }

    /** The string with its %1$s, %2$s... placeholders filled with the arguments in order. */
    @JvmStatic
    fun formatString(context: Context, resId: Int, args: Array<String>): String = context.getString(resId, *args)

    /** The text without the square brackets that mark its bold part. */
    @JvmStatic
    fun stripBraces(text: String): String = text.replace("[", "").replace("]", "")
}
