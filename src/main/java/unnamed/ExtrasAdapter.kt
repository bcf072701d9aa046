/*
 * RecyclerView adapter that shows each ApiExtra as a base_booking_row_extras row with a label and
 * the formatted base price.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syralor.handset.R
import com.syralor.handset.model.response.gson.ApiExtra

class ExtrasAdapter(extraList: ArrayList<ApiExtra>) :

    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val extraList: List<ApiExtra> = extraList

    override fun getItemCount(): Int {
        return extraList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates TextViewHolder instances, so the cast holds for holders
        // from this adapter.
        val holder = holder as TextViewHolder

        // The label falls back to getName when there is no localized name. A quantity above 1
        // appends " x" and the count, e.g. quantity 3 turns "name" into "name x3".
        var label: String? = extraList[position].getLocalizedName()

        if (label == null) {
            label = extraList[position].getName()
        }

        if (extraList[position].getQuantity() > 1) {
            label = label + " x" + extraList[position].getQuantity()
        }

        val priceFormatted = extraList[position].getFormattedBasePrice()
        holder.valueText.text = priceFormatted
        holder.labelText.text = label

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.base_booking_row_extras, parent, false)
        return TextViewHolder(view)
    }


}
