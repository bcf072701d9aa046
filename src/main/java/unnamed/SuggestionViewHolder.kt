/*
 * Base RecyclerView holder that subclasses fill from an ExtraInfoItem.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class SuggestionViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(extra: ExtraInfoItem)

}
