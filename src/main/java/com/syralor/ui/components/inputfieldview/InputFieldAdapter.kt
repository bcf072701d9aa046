/*
 * Shows checkout input fields in a RecyclerView. Each row is inflated from input_field_view and
 * filled by the InputFieldViewBinding.bind extension. The adapter's single callback is passed to
 * every ViewHolder, so text typed into any row reaches the caller tagged with that row's field id.
 * Rows are matched by id and compared for content by equality.
 */
package com.syralor.ui.components.inputfieldview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syralor.components.entities.checkout.InputField
import com.syralor.ui.R
import unnamed.InputFieldViewBinding

class InputFieldAdapter(
    private val onDriverDetailsEntered: (id: String, enteredText: String?) -> Unit
) : ListAdapter<InputField, InputFieldAdapter.ViewHolder>(
    InputFieldAdapterDiffCallbacks()
) {

    class ViewHolder(
        val view: View,
        val onDriverDetailsEntered: (id: String, enteredText: String?) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        private val binding: InputFieldViewBinding = InputFieldViewBinding.bind(view)

        /**
         * The binding uses isLast to set the keyboard action. The lambda widens its non-null text
         * to the holder's nullable callback type.
         */
        fun bind(item: InputField, isLast: Boolean) =
            binding.bind(item, isLast, view.context) { id, textEntered ->
                onDriverDetailsEntered(id, textEntered)
            }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(
            R.layout.input_field_view,
            parent,
            false
        )
        return ViewHolder(view, onDriverDetailsEntered)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // isLast holds for the final position only. For example, with three fields, only position
        // 2 gets it.
        holder.bind(getItem(position), (position == itemCount - 1))
    }

    class InputFieldAdapterDiffCallbacks : DiffUtil.ItemCallback<InputField>() {
        override fun areItemsTheSame(oldItem: InputField, newItem: InputField): Boolean {
            // The id is a field's identity across submitted lists. A field whose label changes but
            // keeps its id counts as changed, not as removed and inserted.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: InputField, newItem: InputField): Boolean {
            return oldItem == newItem
        }
    }

}
