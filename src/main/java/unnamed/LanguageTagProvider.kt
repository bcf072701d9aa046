/*
 * Exposes the locale's BCP 47 language tag as the label.
 */
package unnamed

import java.util.Locale

class LanguageTagProvider(
    val locale: Locale,
) : Labeled {
    override val label: String
        get() = locale.toLanguageTag()
}
