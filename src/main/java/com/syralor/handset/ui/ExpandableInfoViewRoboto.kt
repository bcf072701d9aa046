/*
 * A collapsible title-and-description block built only in code. The constructor inflates the
 * layout and makes a tap on the expandable row toggle the description, and setTitleAndDescription
 * fills both texts.
 */
package com.syralor.handset.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.syralor.handset.R
import unnamed.ViewVisibility

/**
 * Expandable Info
 */
class ExpandableInfoViewRoboto : LinearLayout {
    constructor(context: Context?) : super(context) {
        inflate(context, R.layout.widget_expandable_info_view_roboto, this)
        val expandable = findViewById<RelativeLayout>(R.id.expandable)
        expandable.setOnClickListener {
            // The description is looked up on every tap rather than held in a field, and any
            // visibility other than VISIBLE is treated as collapsed and expanded.
            val txtDescription = findViewById<TextView>(R.id.txtDescription)
            if (txtDescription.visibility == View.VISIBLE) {
                ViewVisibility.collapse(txtDescription)
            } else {
                ViewVisibility.expand(txtDescription)
            }
        }
    }

    /**
     * Set the title and the description for this view
     *
     * @param title       The title
     * @param description The description
     */
    fun setTitleAndDescription(title: String?, description: CharSequence?) {
        val txtTitle = findViewById<TextView>(R.id.txtTitle)
        txtTitle.text = title
        // The description is taken as a CharSequence, so styled or spanned text keeps its spans.
        val txtDescription = findViewById<TextView>(R.id.txtDescription)
        txtDescription.text = description
    }

    companion object {
        /**
         * General default value
         */
        const val defaultValue = 0
    }
}
