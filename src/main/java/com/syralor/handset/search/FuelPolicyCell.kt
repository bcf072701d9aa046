/*
 * A vertical cell built from the fuel policy layout that shows a styled title above a plain
 * description, both supplied through setContent after construction.
 */
package com.syralor.handset.search

import android.content.Context
import android.text.SpannableString
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.ButterKnife

import com.syralor.handset.R

import unnamed.bindView

class FuelPolicyCell constructor(context: Context?) : LinearLayout(context) {
    private val txtTitle: TextView by bindView(R.id.txtTitle, this)
    private val txtDescription: TextView by bindView(R.id.txtDescription, this)

    init {
        val view: View = inflate(this.context, R.layout.layout_fuel_policy, this)
        ButterKnife.bind(view, this)
        orientation = LinearLayout.VERTICAL
    }

    /**
     * Both values are assigned to the text views as given, so a null argument leaves that text
     * view empty.
     */
    fun setContent(title: SpannableString?, description: String?) {
        txtTitle.text = title
        txtDescription.text = description
    }

}
