/*
 * Static helpers that cast an untyped object to LocaleManager and return its application or system
 * locale list. An argument of any other type throws ClassCastException.
 */
package unnamed;

import android.app.LocaleManager;
import android.os.LocaleList;

public final class LocaleManagerHelper {

	public static LocaleList getApplicationLocales(Object localeManager) {
		return ((LocaleManager)localeManager).getApplicationLocales();
	}
  
	public static LocaleList getSystemLocales(Object localeManager) {
		return ((LocaleManager)localeManager).getSystemLocales();
	}
}
