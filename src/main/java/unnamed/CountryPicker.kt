/*
 * Builds the picker dialog in code: an optional search field above a plain list of country names.
 * The dialog is held in one field, so a new show replaces the old one.
 */
package unnamed

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.syralor.handset.model.response.Country

/**
 * Lets the user pick one country of a list in a dialog over the activity; the pick goes to the
 * callback. With isSearchable the dialog has a field that narrows the list by name.
 */
class CountryPicker(private val activity: AppCompatActivity) {

    private var dialog: AlertDialog? = null

    fun show(callback: CountryPickerCallback, titleRes: Int, subtitleRes: Int, hintRes: Int,
             countries: List<Country>, isSearchable: Boolean) {
        // Dismisses any dialog still open, so at most one picker is shown per instance.
        close()
        val builder = AlertDialog.Builder(activity).setTitle(titleRes)
        // A subtitle of 0 means no message line.
        if (subtitleRes != 0) builder.setMessage(subtitleRes)
        var shown = countries
        val adapter = android.widget.ArrayAdapter(activity, android.R.layout.simple_list_item_1, countries.map { it.name }.toMutableList())
        val list = android.widget.ListView(activity).apply { this.adapter = adapter }
        // The position indexes shown, not countries, so a tap in a filtered list picks the country
        // that row displays.
        list.setOnItemClickListener { _, _, position, _ -> callback.onCountrySelected(shown[position]) }
        val content = android.widget.LinearLayout(activity).apply { orientation = android.widget.LinearLayout.VERTICAL }
        if (isSearchable) {
            val search = android.widget.EditText(activity).apply { setHint(hintRes) }
            search.addTextChangedListener(object : android.text.TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: android.text.Editable?) {
                    // This is a case-insensitive substring match: "ger" keeps "Germany" and
                    // "Algeria", clearing the field brings back the full list, and a null name
                    // counts as empty.
                    shown = countries.filter { it.name.orEmpty().contains(s.toString(), ignoreCase = true) }
                    adapter.clear()
                    adapter.addAll(shown.map { it.name })
                }
            })
            content.addView(search)
        }
        content.addView(list)
        dialog = builder.setView(content).show()
    }

    fun close() {
        dialog?.dismiss()
        dialog = null
    }
}
