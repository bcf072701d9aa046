package com.syralor.handset.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Expandable Info
 */
class ExpandableInfo : LinearLayout {
    /**
     * Creates an instance of this widget
     *
     * @param context    The application context
     * @param attributeSet The attributes from the xml
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    /**
     * Declared const, so Kotlin inlines this value at each use instead of reading a field.
     */
    companion object {
        /**
         * General default value
         */
        const val defaultValue = 0
    }
}
