/*
 * Formats a value into a placeholder for a locale, with separate plural and singular forms.
 */
package unnamed;

import java.util.Locale;

public interface LocalizedStringFormatter {
    String formatPlural(Locale locale, String placeholder, String value);
    String formatSingular(Locale locale, String placeholder, String value);
}
