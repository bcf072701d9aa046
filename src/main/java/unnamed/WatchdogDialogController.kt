/*
 * Carries out the watchdog screen's navigation on its activity. It shows a date picker, returns
 * the chosen date and country as the activity result, opens a country list, and shows a
 * missing-information message. returnResult sets a fixed result code and finishes the activity,
 * and the country list starts with its own request code.
 */
package unnamed

import android.content.Intent
import com.google.gson.Gson
import com.syralor.datepickernew.R
import com.syralor.handset.bookingProcess.watchdog.view.WatchdogActivity
import com.syralor.handset.countries.AlphabeticalStickyListActivity
import com.syralor.handset.model.response.Country
import java.util.Calendar
import unnamed.DatePickerDialogFragment as DatePickerDialog

class WatchdogDialogController(activity: WatchdogActivity) : WatchdogNavigator {

    private val watchdogActivity: BaseLoginActivity = activity

    override fun showDatePicker(listener: WatchdogDateListener) {
        val datePickerDialog = DatePickerDialog()
        datePickerDialog.callback = listener
        val calendar = datePickerDialog.calendar
        // The dialog's calendar is preset to a fixed year, month and day before showing, so the
        // picker opens on that date.
        calendar.set(Calendar.YEAR, 1980)
        calendar.set(Calendar.MONTH, Calendar.JANUARY)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        // restricted is set on the dialog class, not on this instance, so it affects every dialog
        // that reads it.
        DatePickerDialog.restricted = false
        with(watchdogActivity) {
            // Showing the dialog only when no fragment with this tag exists stops repeated calls
            // from stacking dialogs.
            if (supportFragmentManager.findFragmentByTag(DatePickerDialog::class.java.simpleName) == null) {
                datePickerDialog.show(supportFragmentManager, DatePickerDialog::class.java.simpleName)
            }
        }
    }

    override fun returnResult(calendar: Calendar?, cob: String) {
        val intent = Intent()
        // The calendar goes in as a Serializable extra under "extra.dob" and the country under
        // "extra.cob"; a null calendar is stored as null.
        intent.putExtra("extra.dob", calendar)
        intent.putExtra("extra.cob", cob)
        watchdogActivity.setResult(548, intent)
        watchdogActivity.finish()
    }


    override fun openCountryPicker() {
        // The countries cache holds a JSON array of countries. Gson parses it into an array, which
        // is copied to an ArrayList for the list activity.
        val countriesCache = AppComponentHolder.from(watchdogActivity).countriesModule().countriesCache
        watchdogActivity.startActivityForResult(
            AlphabeticalStickyListActivity.createIntent(watchdogActivity,
                null, Gson().fromJson(countriesCache.get(CountriesCacheType.COR_COUNTRIES), Array<Country>::class.java).toCollection(ArrayList())),
            876)
    }

    override fun showMissingInfoError() {
        // Joins the two resource strings with a space into one message.
        watchdogActivity.showErrorSnackbar(watchdogActivity.getString(R.string.androidp_preload_please_enter) + " " + watchdogActivity.getString(R.string.androidp_preload_missing_information))
    }
}
