package com.syralor.datepickernew.view

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import unnamed.gi5

/**
 * Custom RecyclerView for slowing down fast programmatic scrolls.
 *
 * @param context The context.
 */
internal class SlowdownRecyclerView(context: Context) : RecyclerView(context) {

    private val scroller = gi5()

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
