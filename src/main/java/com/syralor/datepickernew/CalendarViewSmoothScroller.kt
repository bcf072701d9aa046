package com.syralor.datepickernew

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * A custom [androidx.recyclerview.widget.RecyclerView.SmoothScroller] that will
 * ensure all targets are scrolled to the top
 *
 * @param context The context to use
 */
class CalendarViewSmoothScroller(context: Context?) : LinearSmoothScroller(context) {

    /**
     * SNAP_TO_START puts the target's top at the list's top, whichever direction the list scrolls.
     */
    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
