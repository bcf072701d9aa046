/*
 * Carries out the watchdog platform actions on a LoginBaseActivity. It shows a date picker, opens
 * the country list for a result, and finishes the activity with the chosen date of birth and
 * country.
 */
package com.syralor.handset.bookingProcess.watchdog.model

import android.content.Intent
import com.syralor.handset.R
import com.syralor.handset.countries.AlphabeticalStickyListActivity
import java.util.Calendar
import unnamed.DataProvider
import unnamed.DatePickerDialogFragment
import unnamed.IDataProvider
import unnamed.LoginBaseActivity

class WatchdogOSDependants(val activity: LoginBaseActivity) : WatchdogData.OSDependants {

    override fun openCalendarDialog(datePickerDialogListener: DatePickerDialogFragment.OnDateSetListener) {
        val datepickerDialog = DatePickerDialogFragment()
        // Opens at 1 January 1980 (months are zero-based)
        datepickerDialog.setup(datePickerDialogListener, 1980, 0, 1)
        // The shared isDismissed flag is reset before each attempt to show the dialog.
        DatePickerDialogFragment.isDismissed = false
        val tag = DatePickerDialogFragment::class.java.simpleName
        // Skips showing when a fragment with this tag is already attached, so repeated taps do not
        // stack dialogs.
        if (activity.supportFragmentManager.findFragmentByTag(tag) == null) {
            datepickerDialog.show(activity.supportFragmentManager, tag)
        }
    }

    override fun confirm(dob: Calendar, cob: String) {
        val intent = Intent()
        // The caller must read the same extra.dob and extra.cob keys; the Calendar is stored as a
        // Serializable extra.
        intent.putExtra("extra.dob", dob)
        intent.putExtra("extra.cob", cob)
        // Result code 548 and finishing the activity hand both values back to the activity that
        // started it.
        activity.setResult(548, intent)
        activity.finish()
    }

    override fun openCountryList() {
        val dataProvider = DataProvider.getInstance(activity)
        val countries = (dataProvider as IDataProvider).countryRepository.validCountries
        // The chosen country comes back in the activity's onActivityResult under request code 876.
        activity.startActivityForResult(
            AlphabeticalStickyListActivity.newIntent(activity, countries, null),
            876
        )
    }

    override fun showSnackbarError() {
        activity.showErrorSnackbar("${activity.getString(R.string.androidp_preload_please_enter)} ${activity.getString(R.string.androidp_preload_missing_information)}")
    }

}
