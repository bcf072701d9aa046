/*
 * Shows a vehicle's specifications in a RecyclerView, each row a title with a start icon. The
 * adapter keeps its own copy of the latest list. updateData replaces that copy in full and reports
 * a whole-data change. onCreateViewHolder inflates the feature row layout, and each ViewHolder
 * binds it through a CarFeatureBinding created once per holder.
 */
package com.syralor.ui.components.carcard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syralor.components.entities.VehicleSpecification
import com.syralor.ui.R
import com.syralor.ui.databinding.CarFeatureBinding
import com.syralor.ui.utils.setStartIcon

class VehicleSpecificationsAdapter : RecyclerView.Adapter<VehicleSpecificationsAdapter.ViewHolder>() {

    private val specificationList: ArrayList<VehicleSpecification> = ArrayList()

    /**
     * The item's hashCode widened to Long, so two equal specifications get the same id; it only
     * matters when stable ids are turned on.
     */
    override fun getItemId(position: Int): Long {
        return specificationList[position].hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return specificationList.size
    }

    fun updateData(specificationsList: List<VehicleSpecification>) {
        specificationList.clear()
        specificationList.addAll(specificationsList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(specificationList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.car_card_feature_view, parent, false))
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = CarFeatureBinding.bind(view)

        @Suppress("SpellCheckingInspection")
        fun bind(specification: VehicleSpecification) {
            binding.title.setStartIcon(specification.icon)
            binding.title.text = specification.title
        }

    }

}
