package com.syralor.datepickernew.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.syralor.datepickernew.R

/**
 * Custom calendar view for displaying a divider.
 *
 * @param context The context.
 * @param attrs The attribute set.
 * @param defStyleAttr The default style attribute.
 */
@Suppress("ViewConstructor")
internal class DividerView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The id is generated at runtime, and the layout params are RelativeLayout ones, so the parent
     * is expected to be a RelativeLayout.
     */
    init {
        this.id = View.generateViewId()
        this.orientation = HORIZONTAL
        this.alpha = 0.2f
        this.background = context.getDrawable(R.color.default_disabled_day_text_color)
        // 1 dp line, e.g. density 3 gives 3 px.
        val height =  (1 * resources.displayMetrics.density).toInt()
        this.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    }
}
