package unnamed

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** Helpers for the texts of the app's messages. */
object DialogHelper {

    /** The text without its link marks: every "[" and "]" taken out ("Go [here]" gives "Go here"). */
    @JvmStatic
    fun stripFormatting(text: String): String = text.replace("[", "").replace("]", "")

    /** The string resId in the language languageCode (not the device's), filled with args. */
    @JvmStatic
    @JvmOverloads
    fun getLocaleString(context: Context, languageCode: String, resId: Int, args: Array<String?> = emptyArray()): String {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale(languageCode))
        return context.createConfigurationContext(configuration).getString(resId, *args)
    }
}
