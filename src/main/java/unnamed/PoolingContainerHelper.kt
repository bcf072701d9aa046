/*
 * Keeps one ItemHolder per view in a view tag and resets held items across a view tree.
 * releaseViews visits the view and its descendants, creating any missing holders, and resets each
 * holder's items from last to first.
 */
package unnamed

import android.view.View
import androidx.core.view.allViews
import androidx.customview.poolingcontainer.R

object PoolingContainerHelper {
    @JvmField
    val poolingListenerHolderTag = R.id.pooling_container_listener_holder_tag

    @JvmField
    val isPoolingContainerTag = R.id.is_pooling_container_tag

    @JvmStatic
    fun releaseViews(view: View) {
        val descendants = view.allViews.iterator()
        while (descendants.hasNext()) {
            val itemHolder = getHolder(descendants.next())
            val itemListeners = itemHolder.items
            for (index in itemListeners.size - 1 downTo 0) {
                itemListeners[index].reset()
            }
        }
    }

    @JvmStatic
    fun getHolder(view: View): ItemHolder {
        // Created on the first request and stored in the tag, so later calls on the same view
        // return this holder.
        var tag = view.getTag(poolingListenerHolderTag) as ItemHolder?
        if (tag == null) {
            tag = ItemHolder()
            view.setTag(poolingListenerHolderTag, tag)
        }
        return tag
    }
}
