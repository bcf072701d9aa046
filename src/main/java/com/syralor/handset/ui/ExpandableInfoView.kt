/*
 * A vertical title-and-description block whose description collapses and expands when the whole
 * view is tapped. The init block inflates and binds the children and registers the view as its own
 * click listener. setContent fills the texts, and onClick flips the description based on its
 * current visibility, keeping the chevron in btnExpand in step.
 */
package com.syralor.handset.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.ButterKnife
import com.syralor.handset.R
import unnamed.ViewVisibility
import unnamed.bindView

/**
 * ExpandableInfoView view
 */
class ExpandableInfoView
/**
 * Default constructor
 *
 * @param context The application context
 */
    (context: Context?) : LinearLayout(context), View.OnClickListener {
    private val txtTitle: TextView by bindView(R.id.txtTitle, this)
    private val txtDescription: TextView by bindView(R.id.txtDescription, this)
    private val btnExpand: TextView by bindView(R.id.btnExpand, this)

    /**
     * Method to insert the content for the widget
     *
     * @param title       The title
     * @param description The description
     */
    fun setContent(title: String?, description: String?) {
        txtTitle!!.text = title
        txtDescription!!.text = description
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    override fun onClick(view: View) {
        // Any state other than VISIBLE, such as GONE or INVISIBLE, counts as collapsed, so the
        // next tap expands the description and shows the up chevron.
        if (txtDescription!!.visibility == View.VISIBLE) {
            ViewVisibility.collapse(txtDescription!!)
            btnExpand!!.setText(com.syralor.datepickernew.R.string.rcicons_solid_chevron_down)
        } else {
            ViewVisibility.expand(txtDescription!!)
            btnExpand!!.setText(com.syralor.datepickernew.R.string.rcicons_solid_chevron_up)
        }
    }

    init {
        val view = inflate(context, R.layout.widget_expandable_info_view, this)
        ButterKnife.bind(this, view)
        setOnClickListener(this)
        orientation = VERTICAL
    }
}
