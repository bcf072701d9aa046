/*
 * Shows the countries of residence as rows and marks the row whose code matches selectedCountry.
 * The adapter only reports taps, leaving it to its owner to update the selection and refresh the
 * rows.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syralor.datepickernew.R
import com.syralor.handset.model.response.gson.ResidenceCountry

/**
 * The countries of residence, one row each; the selected one is marked. A tap hands the listener
 * the tapped country and the one selected until then.
 */
class CountryListAdapter(
    private val countries: ArrayList<ResidenceCountry>,
    private val context: Context,
    private val listener: CountryPickerListener
) : RecyclerView.Adapter<CountryListAdapter.CountryViewHolder>() {

    var selectedCountry: ResidenceCountry? = null

    class CountryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.country_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder =
        CountryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_country_of_residence, parent, false))

    override fun getItemCount(): Int = countries.size

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val country = countries[position]
        holder.name.text = country.name
        // Codes compare case-insensitively, so "ES" matches "es"; with no selection, no row is
        // marked.
        holder.itemView.isSelected = country.code.equals(selectedCountry?.code, ignoreCase = true)
        // The listener gets the tapped country first and, second, the selection as it stands at
        // the moment of the tap.
        holder.itemView.setOnClickListener { listener.onCountryClicked(country, selectedCountry) }
    }
}
