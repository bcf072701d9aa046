package com.syralor.handset.feature.driver

import com.google.gson.reflect.TypeToken
import com.syralor.handset.model.response.Country
import java.util.HashMap

// Gson type of the cached countries map, keyed by language code
class CountriesListType : TypeToken<HashMap<String, List<Country>>>()
