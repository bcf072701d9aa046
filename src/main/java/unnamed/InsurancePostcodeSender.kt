/*
 * Hands a captured insurance postcode back to the calling activity as result 454 with a possibly
 * null extra, then finishes it.
 */
package unnamed

import android.app.Activity
import android.content.Intent

class InsurancePostcodeSender(val activity: Activity) : PostcodeCallback {

    override fun onPostcodeCaptured(insurancePostcode: String?) {
        activity.setResult(
            454,
            Intent().apply {
                putExtra("capturedInsurancePostcode", insurancePostcode)
            }
        )
        activity.finish()
    }
}
