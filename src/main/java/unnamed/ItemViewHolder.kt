/*
 * RecyclerView view holder that keeps its root view as a public property.
 */
package unnamed

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)
