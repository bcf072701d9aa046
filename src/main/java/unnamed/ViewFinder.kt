package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

object ViewFinder : hGa(2), WFa<RecyclerView.ViewHolder, Int, View?> {

        /**
         * Returns null when the item view has no child with this id.
         */
        override fun a(holder: RecyclerView.ViewHolder, viewId: Int): View? {
            return holder.itemView.findViewById(viewId)
        }
    }
