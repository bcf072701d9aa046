/*
 * Packages are matched by the title in metadata.lineItem, so same-titled packages count as one
 * item. Content is compared by equality.
 */
package com.syralor.ui.components.packages

import androidx.recyclerview.widget.DiffUtil
import com.syralor.components.entities.packagepage.Item

class PackageItemDiffCallbacks : DiffUtil.ItemCallback<Item>() {
    override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
        return oldItem.metadata.lineItem.title == newItem.metadata.lineItem.title
    }
}
