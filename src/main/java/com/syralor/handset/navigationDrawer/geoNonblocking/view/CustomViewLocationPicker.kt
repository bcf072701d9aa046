/*
 * View that inflates custom_location_picker into itself when it is created. @JvmOverloads makes
 * the (Context, AttributeSet?) constructor that XML inflation calls.
 */
package com.syralor.handset.navigationDrawer.geoNonblocking.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.syralor.handset.R

class CustomViewLocationPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.custom_location_picker, this)
    }
}
