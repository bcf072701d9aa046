/*
 * Shows supplier terms in a RecyclerView, each row a title and a label. updateData copies the
 * given list into the adapter's own backing list and calls notifyDataSetChanged, so every visible
 * row is rebound and later changes to the caller's list have no effect. Each ViewHolder creates
 * its SupplierTermBinding once and reuses it on every bind.
 */
package com.syralor.ui.components.carcard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syralor.components.entities.SupplierTermsItem
import com.syralor.ui.R
import com.syralor.ui.databinding.SupplierTermBinding

class SupplierTermsAdapter : RecyclerView.Adapter<SupplierTermsAdapter.ViewHolder>() {

    private val supplierTerms = ArrayList<SupplierTermsItem>()

    /**
     * The id is the item's hashCode, so equal items share an id; RecyclerView uses it only when
     * stable ids are enabled.
     */
    override fun getItemId(position: Int): Long {
        return supplierTerms[position].hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return supplierTerms.size
    }

    fun updateData(supplierTerms: List<SupplierTermsItem>) {
        this.supplierTerms.clear()
        this.supplierTerms.addAll(supplierTerms)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(supplierTerms[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.car_card_supplier_term_view, parent, false))
    }

    @Suppress("SpellCheckingInspection")
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = SupplierTermBinding.bind(view)

        fun bind(specification: SupplierTermsItem) {

            binding.title.text = specification.title
            binding.label.text = specification.label

        }

    }

}
