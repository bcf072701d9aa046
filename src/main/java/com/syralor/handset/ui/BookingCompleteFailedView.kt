package com.syralor.handset.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.syralor.handset.R

/**
 * Booking Checkout Failed widget
 */
class BookingCompleteFailedView : LinearLayout {

    /**
     * Creates an instance of this widget
     * @param context The application context
     *
     * @param attributeSet The attributes from the xml
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        // Inflating with this view as root adds the layout's views as direct children of this
        // LinearLayout.
        inflate(context, R.layout.widget_booking_complete_failed, this)
    }

    companion object {
        /**
         * General default value
         */
        const val defaultValue = 0
    }

}
