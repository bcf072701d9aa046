package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Views are looked up once per holder. A cast fails if an id does not point at a TextView.
 */
class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField
    val labelText: TextView = SharedUtils.findView(2131364224, view) as TextView
    @JvmField
    val valueText: TextView = SharedUtils.findView(2131364421, view) as TextView

    init {
        // The divider is looked up but not kept.
        SharedUtils.findView(2131362488, view)
    }
}
