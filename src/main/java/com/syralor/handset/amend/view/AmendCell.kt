/*
 * Inflates a layout with three text fields into this frame and fills them from an AmendCellModel
 * passed to attachPresenter. hide collapses the whole cell out of the layout.
 */
package com.syralor.handset.amend.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.syralor.datepickernew.R
import unnamed.AmendCellModel
import unnamed.DialogView
import unnamed.IntSeededBase

class AmendCell : FrameLayout, DialogView {

    lateinit var icon: TextView
    lateinit var header: TextView
    lateinit var content: TextView
    lateinit var presenter: IntSeededBase

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(context, attrs, defStyle) {
        // Passing this as the root attaches the inflated children to this FrameLayout, so the
        // findViewById lookups below search those children.
        val mainView = LayoutInflater.from(context).inflate(R.layout.c_amend_cell, this)
        icon = mainView.findViewById(R.id.icon)
        header = mainView.findViewById(R.id.header)
        content = mainView.findViewById(R.id.content)
    }

    /**
     * Each model field is copied straight into its matching TextView, and nothing else on the cell
     * changes.
     */
    override fun attachPresenter(model: AmendCellModel) {
        setIcon(model.icon)
        setHeader(model.header)
        setContent(model.content)
    }

    override fun hide() {
        // GONE, unlike INVISIBLE, also frees the space the cell took in its parent.
        visibility = GONE
    }

    private fun setContent(text: CharSequence) {
        content.text = text
    }

    private fun setHeader(text: CharSequence) {
        header.text = text
    }

    private fun setIcon(icon: String) {
        this.icon.text = icon
    }

}
