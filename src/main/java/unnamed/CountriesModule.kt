/*
 * Holds one country-list cache, built from the given context.
 */
package unnamed

import android.content.Context

class CountriesModule(context: Context) {
    val countriesCache = CountriesCache(context)
}
