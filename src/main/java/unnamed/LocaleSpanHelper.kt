/*
 * Converts a TextLocaleList into Android's platform LocaleList, either wrapped in a LocaleSpan or
 * set on a text paint.
 */
package unnamed

import android.os.LocaleList
import android.text.style.LocaleSpan

object LocaleSpanHelper {
    fun toLocaleSpan(localeList: TextLocaleList): Any {
        // Every platform locale must be an AndroidLocale or the cast throws; the list keeps its
        // original order.
        val locales = localeList.locales.map { (it.platformLocale as AndroidLocale).javaLocale }
        return LocaleSpan(LocaleList(*locales.toTypedArray()))
    }

    fun setLocales(
        paint: LocaleTextPaint,
        localeList: TextLocaleList,
    ) {
        val locales = localeList.locales.map { (it.platformLocale as AndroidLocale).javaLocale }
        paint.setTextLocales(
            LocaleList(
                *locales.toTypedArray()
            )
        )
    }
}
