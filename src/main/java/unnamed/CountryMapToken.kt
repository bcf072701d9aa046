/*
 * Gives Gson the full generic type of a country-list map.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.syralor.network.response.Country

class CountryMapToken : TypeToken<HashMap<String, List<Country>>>()
