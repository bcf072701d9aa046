package com.syralor.handset.search.date_picker.dialog.model

import android.app.Activity
import unnamed.AnalyticsHelper
import unnamed.ContextHolder

class DatePickerOSDependants(private val activity: Activity) : DatePickerData {

    /**
     * Built once on first read from the application context, so the helper never holds the
     * activity itself.
     */
    private val analyticsHelper by lazy {
        AnalyticsHelper(AnalyticsHelper.createTrackers(activity.applicationContext), ContextHolder(activity.applicationContext))
    }

    // Assigned values are ignored; the lazily created helper is always returned.
    override var analyticsLogger: AnalyticsHelper
        get() = analyticsHelper
        set(value) {}
}
