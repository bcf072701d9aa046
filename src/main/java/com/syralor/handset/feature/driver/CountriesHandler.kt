/*
 * Handles a finished country-list fetch started in onCreate. An empty list hides the loading
 * screen and asks the user to retry. Any other list is cached for the current language and given
 * to the activity, and the screen is updated at once if the driver has already arrived.
 */
package com.syralor.handset.feature.driver

import android.preference.PreferenceManager
import com.google.gson.Gson
import com.syralor.handset.model.response.Country
import java.util.ArrayList
import java.util.HashMap

class CountriesHandler(private val presenter: DriverDetailsPresenter) : Function1<Any, Unit> {


    override fun invoke(p1: Any) {
        val countries = p1 as List<Country>
        if (countries.isEmpty()) {
            (presenter.view as AdditionalDriverDetailsActivity2).hideLoadingFragment()
            (presenter.view as AdditionalDriverDetailsActivity2).showRetryToast()
            return
        }
        val repository = presenter.dataSource as DriverRepository
        val map = HashMap<String, List<Country>>()
        map[repository.getLanguageCode()] = countries
        val json = Gson().toJson(map)
        val apiStore = repository.requestHeaderProvider.session
        // The stored value is the whole map, so entries saved earlier for other languages are
        // replaced; apply writes in the background.
        PreferenceManager.getDefaultSharedPreferences(apiStore.context).edit().putString("APISTORE_KEY_COUNTRIES", json).apply()
        val countryArrayList = ArrayList<Country>(countries)
        (presenter.view as AdditionalDriverDetailsActivity2).countries = countryArrayList
        presenter.countriesAvailable = true
        // presenter.driver is lateinit, so it is read only after DriverNewHandler has set
        // driverLoaded.
        if (!presenter.driverLoaded) {
            return
        }
        val driverDetailsView = presenter.view as AdditionalDriverDetailsActivity2
        val newDriver = presenter.driver
        driverDetailsView.updateDriver(newDriver)
    }


}
