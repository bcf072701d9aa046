/*
 * Shows the entries of a single benefit section, each as an icon and a title. Rows are inflated
 * from benefits_item_view and bound directly in the ViewHolder. Entries are matched by title and
 * compared for content by equality.
 */
package com.syralor.ui.components.packages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syralor.components.entities.packagepage.ItemBenefitsSectionItem
import com.syralor.ui.R
import unnamed.BenefitsItemViewBinding
import com.syralor.ui.utils.loadIcon

class BenefitsItemAdapter :
    ListAdapter<ItemBenefitsSectionItem, BenefitsItemAdapter.ViewHolder>(
        ItemBenefitsSectionItemDiffCallbacks()
    ) {

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val binding = BenefitsItemViewBinding.bind(view)

        fun bind(item: ItemBenefitsSectionItem) {
            // The icon is set through the project's loadIcon extension. The title text is then
            // replaced on every bind.
            binding.benefitIcon.loadIcon(item.icon)
            binding.benefitTitle.text = item.title
        }
    }

    class ItemBenefitsSectionItemDiffCallbacks : DiffUtil.ItemCallback<ItemBenefitsSectionItem>() {
        override fun areItemsTheSame(
            oldItem: ItemBenefitsSectionItem,
            newItem: ItemBenefitsSectionItem
        ): Boolean {
            // The title is an entry's identity. Entries that differ only in icon are treated as
            // the same item with changed content.
            return oldItem.title == newItem.title
        }

        override fun areContentsTheSame(
            oldItem: ItemBenefitsSectionItem,
            newItem: ItemBenefitsSectionItem
        ): Boolean {
            // Uses ItemBenefitsSectionItem's equals.
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.benefits_item_view, parent, false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
