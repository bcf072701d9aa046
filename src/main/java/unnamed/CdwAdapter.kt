/*
 * Shows each content item as one row of the platform's two-line list layout, binding the item's
 * header to the first text view and its text to the second, by position.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syralor.handset.search.cdw.model.CdwContentItems

/** The CDW policy's information items, a header over its text each. */
class CdwAdapter(private val items: List<CdwContentItems>) : RecyclerView.Adapter<CdwAdapter.ItemHolder>() {

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val header: TextView = view.findViewById(android.R.id.text1)
        val text: TextView = view.findViewById(android.R.id.text2)
    }

    /**
     * Passing false means the inflated row is not attached to parent now; RecyclerView attaches it
     * itself when laying it out.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.header.text = items[position].header
        holder.text.text = items[position].text
    }

    override fun getItemCount(): Int = items.size
}
