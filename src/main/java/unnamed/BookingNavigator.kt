/*
 * Gives booking code its Android-bound services through BookingDependencies, all built from the
 * one Context passed in. Extra mapping goes to TripStatusMapper with the application context. The
 * JSON request observer given at construction is handed back unchanged. Terms intents come from
 * TermsAndConditionsActivity, and A/B experiments are read from the application object.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.syralor.handset.controllers.SyraLorApp
import com.syralor.handset.model.response.ABExperiment
import com.syralor.handset.model.response.Extra
import com.syralor.handset.model.response.JSONRequestObserver
import com.syralor.handset.model.response.gson.ApiExtraNew
import com.syralor.handset.ui.activities.login.TermsAndConditionsActivity
import org.joda.time.DateTime

class BookingNavigator(val context: Context, val requestObserver: JSONRequestObserver) : BookingDependencies {
    override fun toExtra(apiExtra: ApiExtraNew, label: String): Extra? {
        // Hands the mapper the application context rather than the held context itself, and
        // returns whatever it produces, null included.
        return TripStatusMapper.toExtra(apiExtra, context.applicationContext, label)
    }

    override fun getJsonRequestObserver(): JSONRequestObserver {
        return requestObserver
    }

    override fun createTermsIntent(
        pickupLocation: String,
        dropoffLocation: String,
        pickupDate: DateTime,
        dropoffDate: DateTime,
        vehicleId: String,
        supplierName: String,
        rateType: String,
        countryCode: String,
        currencyCode: String,
        requestCode: Int,
        list: ArrayList<*>
    ): Intent {
        // The literal false fills the buildIntent flag between the currency code and the request
        // code; every other argument is forwarded in the same order it arrived.
        return TermsAndConditionsActivity.buildIntent(
            context,
            pickupLocation,
            dropoffLocation,
            pickupDate,
            dropoffDate,
            vehicleId,
            supplierName,
            rateType,
            countryCode,
            currencyCode,
            false,
            requestCode,
            list
        )
    }

    override fun getExperiments(): List<ABExperiment> {
        // Requires the application context to be a SyraLorApp, otherwise the cast throws.
        return (context.applicationContext as SyraLorApp).experiments
    }
}
