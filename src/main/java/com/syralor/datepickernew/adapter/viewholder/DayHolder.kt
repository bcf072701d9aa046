/*
 * Day cell holder that stores the passed settings in the base holder's lateinit field and looks up
 * its arrow and day-number views once, at construction; rangeSelectionManager is lateinit and must
 * be set before use.
 */
package com.syralor.datepickernew.adapter.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.syralor.datepickernew.R
import com.syralor.datepickernew.selection.RangeSelectionManager
import com.syralor.datepickernew.settings.SettingsManager
import com.syralor.datepickernew.view.CircleAnimationTextView

class DayHolder(view: View, settingsManager: SettingsManager) : BaseDayHolder(view) {
    lateinit var rangeSelectionManager: RangeSelectionManager

    val arrowView: ImageView
    internal val dayNumberView: CircleAnimationTextView

    init {
        this.settingsManager = settingsManager

        view.findViewById<FrameLayout>(R.id.view_holder)
        // A layout lacking either id makes the non-null assertion throw here, so the holder fails
        // at construction rather than at bind.
        arrowView = view.findViewById(R.id.iv_arrow)!!

        dayNumberView = view.findViewById(R.id.tv_day_number)!!
    }

}
