/*
 * Holds one row's label and value text views, looked up once when the holder is created.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syralor.handset.R

class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The cast throws if the lookup returns null or a view that is not a TextView.
     */
    @JvmField
    val labelText: TextView = SharedUtils.findView(R.id.row_extras_label, view) as TextView
    @JvmField
    val valueText: TextView = SharedUtils.findView(R.id.row_extras_value, view) as TextView

    init {
        // The divider is looked up but not kept.
        SharedUtils.findView(R.id.row_extras_divider, view)
    }
}
