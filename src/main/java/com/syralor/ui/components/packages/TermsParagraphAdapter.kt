/*
 * Shows terms paragraphs in a RecyclerView, inflating paragraph_view for each row and filling it
 * through ParagraphViewBinding.bind. The link-tap callback given to the adapter is handed to every
 * view holder it creates.
 */
package com.syralor.ui.components.packages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syralor.components.entities.packagepage.Paragraph
import com.syralor.ui.R
import unnamed.ParagraphViewBinding

class TermsParagraphAdapter(
    private val onPolicyDocumentLinkTapped: (String) -> Unit
) : ListAdapter<Paragraph, TermsParagraphAdapter.ViewHolder>(TermsParagraphDiffCallbacks()) {
    class ViewHolder(
        val view: View,
        private val onPolicyDocumentLinkTapped: (String) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once per holder, so each later bind only resets the text.
         */
        private val binding = ParagraphViewBinding.bind(view)

        fun bind(item: Paragraph) = binding.bind(item, onPolicyDocumentLinkTapped)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.paragraph_view, parent, false)
        return ViewHolder(view, onPolicyDocumentLinkTapped)
    }

    class TermsParagraphDiffCallbacks : DiffUtil.ItemCallback<Paragraph>() {
        override fun areContentsTheSame(oldItem: Paragraph, newItem: Paragraph): Boolean =
            oldItem == newItem

        /**
         * Paragraphs with equal content count as the same row, so DiffUtil updates them in place;
         * areContentsTheSame then checks full equality.
         */
        override fun areItemsTheSame(oldItem: Paragraph, newItem: Paragraph): Boolean =
            oldItem.content == newItem.content

    }
}
