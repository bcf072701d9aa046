/*
 * Lists benefit sections, each row holding a nested RecyclerView. Every ViewHolder creates one
 * BenefitsItemAdapter and attaches it to its inner list once, in init. Each bind then passes the
 * section and that same nested adapter to the BenefitsSectionViewBinding.bind extension. Sections
 * are matched by title and compared for content by equality.
 */
package com.syralor.ui.components.packages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syralor.components.entities.packagepage.ItemBenefitsSection
import com.syralor.ui.R
import unnamed.BenefitsSectionViewBinding

class BenefitsAdapter :
    ListAdapter<ItemBenefitsSection, BenefitsAdapter.ViewHolder>(
        ItemBenefitsSectionDiffCallbacks()
    ) {
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val binding = BenefitsSectionViewBinding.bind(view)
        /**
         * This adapter lives as long as the holder, so rebinding a recycled row reuses it instead
         * of building a new one.
         */
        private val benefitsItemAdapter = BenefitsItemAdapter()

        init {
            with(binding.benefitItemsList) {
                // Tells RecyclerView that adapter changes do not alter this list's own size, so it
                // can skip resizing it on updates.
                setHasFixedSize(true)
                adapter = benefitsItemAdapter
            }
        }

        fun bind(item: ItemBenefitsSection) =
            binding.bind(
                item,
                benefitsItemAdapter
            )
    }

    class ItemBenefitsSectionDiffCallbacks : DiffUtil.ItemCallback<ItemBenefitsSection>() {
        override fun areItemsTheSame(
            oldItem: ItemBenefitsSection,
            newItem: ItemBenefitsSection
        ): Boolean {
            // Two sections with the same title count as the same item to DiffUtil. Their content
            // is then compared by equality.
            return oldItem.title == newItem.title
        }

        override fun areContentsTheSame(
            oldItem: ItemBenefitsSection,
            newItem: ItemBenefitsSection
        ): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_benefits_section_view, parent, false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
