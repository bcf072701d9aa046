/*
 * Binds the entries of an ItemMap to RecyclerView rows, each showing a title and a car count in
 * parentheses. onCreateViewHolder inflates the row layout and wraps it in a CarCountViewHolder.
 * onBindViewHolder takes the map value at the given position and copies its title, count, enabled
 * flag and selected flag onto the row and both text views. Each row's clicks go to an
 * IndexedClickListener built with that row's position and this adapter.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

class CarCountAdapter(context: Context, private val items: ItemMap, val listener: ItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The context is held weakly, so get() may return null, and that null is then passed on to the
     * string formatter.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)

    class CarCountViewHolder(val rootLayout: RelativeLayout) : RecyclerView.ViewHolder(rootLayout) {
        val titleView: TextView = rootLayout.findViewById(com.syralor.datepickernew.R.id.text1)
        val countView: TextView = rootLayout.findViewById(com.syralor.datepickernew.R.id.text2)
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CarCountViewHolder
        // Row order follows the iteration order of the map's values, and the array is rebuilt on
        // every bind.
        val item = this.items.values.toTypedArray()[position]
        val title = item.title
        val count = item.count
        val enabled = item.enabled
        val selected = item.selected
        viewHolder.titleView.text = title
        val sb = StringBuilder("(")
        val context = this.contextRef.get()
        val countString = ListAccessor.formatCount("", count)
        // The formatted count becomes the resource's argument, and the result is wrapped in
        // parentheses.
        val countText =
            sb.append(
                    HandsetUtils.formatString(
                            context,
                            com.syralor.datepickernew.R.string.androidp_preload_number_cars,
                            countString
                        )
                )
                .append(')')
                .toString()
        viewHolder.countView.text = countText
        val root = viewHolder.rootLayout
        // Both flags are set on the root and on both text views, so their state-dependent styling
        // stays in step.
        root.isEnabled = enabled
        viewHolder.titleView.isEnabled = enabled
        val enabledCountView = viewHolder.countView
        enabledCountView.isEnabled = enabled
        root.isSelected = selected
        viewHolder.titleView.isSelected = selected
        val selectedCountView = viewHolder.countView
        selectedCountView.isSelected = selected
        // A fresh listener is set on each bind, so a recycled row reports its current position.
        root.setOnClickListener(IndexedClickListener(position, 1, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The cast below requires the layout's root to be a RelativeLayout.
        val view = LayoutInflater.from(parent.context).inflate(com.syralor.datepickernew.R.layout.selection_car_count_item, parent, false)
        return CarCountViewHolder(view as RelativeLayout)
    }
}
