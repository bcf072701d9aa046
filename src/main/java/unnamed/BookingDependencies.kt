package unnamed

import android.content.Intent
import com.syralor.handset.model.response.ABExperiment
import com.syralor.handset.model.response.Extra
import com.syralor.handset.model.response.JSONRequestObserver
import com.syralor.handset.model.response.gson.ApiExtraNew
import org.joda.time.DateTime

/**
 * What the amend summary's presenter needs from Android (BookingNavigator): extras conversion,
 * the request observer, the terms screen and the app's experiments.
 */
interface BookingDependencies {
    fun toExtra(apiExtra: ApiExtraNew, label: String): Extra?

    fun getJsonRequestObserver(): JSONRequestObserver

    fun createTermsIntent(
        pickupLocation: String, dropoffLocation: String, pickupDate: DateTime, dropoffDate: DateTime,
        vehicleId: String, supplierName: String, rateType: String, countryCode: String, currencyCode: String,
        requestCode: Int, list: ArrayList<*>
    ): Intent

    fun getExperiments(): List<ABExperiment>
}
