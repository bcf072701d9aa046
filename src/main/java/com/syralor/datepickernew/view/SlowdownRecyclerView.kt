package com.syralor.datepickernew.view

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.animation.DecelerateInterpolator

/**
 * Custom RecyclerView for slowing down fast programmatic scrolls.
 *
 * @param context The context.
 */
internal class SlowdownRecyclerView(context: Context) : RecyclerView(context) {

    private val scroller = DecelerateInterpolator()

    internal companion object {
        const val defaultFlag = 0
    }

    /**
     * Every smooth scroll passes the same stored scroller instance to the base call.
     */
    override fun smoothScrollBy(dx: Int, dy: Int) {
        super.smoothScrollBy(dx, dy, this.scroller)
    }
}
