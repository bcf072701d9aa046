package com.syralor.handset.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.syralor.handset.R

/**
 * Booking Checkout Success widget
 */
class BookingCompleteSuccessView : LinearLayout {

    /**
     * Creates an instance of this widget
     * @param context The application context
     * @param attributeSet The attributes from the xml
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        // Only the XML constructor exists, so this widget can be inflated from layouts but not
        // built in code alone.
        inflate(context, R.layout.widget_booking_complete_success, this)
    }
}
