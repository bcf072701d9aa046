/*
 * Lists packages. Each row owns two nested lists, one for benefits and one for terms paragraphs.
 * Both adapters are created per ViewHolder and attached in init. On every bind, the row's binding
 * receives the package, both nested adapters, and the selection and more-information callbacks.
 * The policy-link callback is handed to the terms adapter only once, when the holder is built.
 * Diffing is delegated to PackageItemDiffCallbacks.
 */
package com.syralor.ui.components.packages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syralor.components.entities.packagepage.Item
import com.syralor.components.entities.packagepage.ItemInformation
import com.syralor.ui.R
import unnamed.PackageItemViewBinding

class PackageAdapter(
    private val onSelected: (item: Item) -> Unit,
    private val onMoreInformationTapped: (itemInformation: ItemInformation) -> Unit,
    private val onPolicyDocumentLinkTapped: (link: String) -> Unit
) : ListAdapter<Item, PackageAdapter.ViewHolder>(
    PackageItemDiffCallbacks()
) {
    class ViewHolder(
        view: View,
        private val onSelected: (item: Item) -> Unit,
        private val onMoreInformationTapped: (itemInformation: ItemInformation) -> Unit,
        onPolicyDocumentLinkTapped: (link: String) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        private val binding = PackageItemViewBinding.bind(view)
        /**
         * These nested adapters survive recycling. A rebound row hands new data to the same
         * instances.
         */
        private val benefitsAdapter = BenefitsAdapter()
        private val termsParagraphAdapter =
            TermsParagraphAdapter(
                onPolicyDocumentLinkTapped
            )

        /**
         * The adapters are attached before any bind, so binding only has to pass data to lists
         * that are already wired.
         */
        init {
            with(binding.benefitsList) {
                setHasFixedSize(true)
                adapter = benefitsAdapter
            }
            with(binding.termsList) {
                setHasFixedSize(true)
                adapter = termsParagraphAdapter
            }
        }

        fun bind(item: Item) =
            binding.bind(
                item,
                benefitsAdapter,
                termsParagraphAdapter,
                onSelected,
                onMoreInformationTapped
            )
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(
            R.layout.packages_item_view,
            parent,
            false
        )
        // All three constructor callbacks go to every holder. Each row therefore reports taps
        // through the same handlers.
        return ViewHolder(view, onSelected, onMoreInformationTapped, onPolicyDocumentLinkTapped)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
