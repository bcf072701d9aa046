package unnamed

import com.syralor.handset.model.response.Country
import java.text.DateFormat
import java.util.Calendar

/**
 * The who's-driving form: a date of birth in the past and a country of birth. The confirm click
 * (WatchdogClickListener) returns both when the date is set and valid, else shows the missing
 * information error.
 */
class WatchdogPresenter(private val view: WatchdogViewContract, @JvmField val navigator: WatchdogNavigator) :
    WatchdogDateListener, CountrySelectionListener {

    @JvmField var dob: Calendar = Calendar.getInstance()
    @JvmField var dobSet = false
    @JvmField var dobValid = false
    /** The picked country of birth's code, returned with the date. */
    @JvmField var dobExtra = ""

    override fun onDateSet(dialog: DatePickerDialogFragment, year: Int, month: Int, day: Int) {
        dob = Calendar.getInstance().apply { clear(); set(year, month, day) }
        dobSet = true
        dobValid = dob.before(Calendar.getInstance())
        view.setDateOfBirth(DateFormat.getDateInstance(DateFormat.MEDIUM).format(dob.time))
    }

    override fun onCountrySelected(country: Country) {
        dobExtra = country.getmCode()
        view.setCountryOfBirth(country.name)
    }
}
