/*
 * A frame that holds a single RecyclerView with a seven-column GridLayoutManager, so each grid row
 * holds one week of day cells. adapter is lateinit and never attached here, so a caller must
 * assign it and set it on recyclerView. Nested scrolling is turned off, so the grid does not take
 * scroll events from an enclosing scrolling parent.
 */
package com.syralor.datepickernew.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralor.datepickernew.adapter.DaysAdapter

internal class MonthView (context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: DaysAdapter

    init {
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        this@MonthView.recyclerView = RecyclerView(getContext())
        this@MonthView.recyclerView.setHasFixedSize(true)
        this@MonthView.recyclerView.setNestedScrollingEnabled(false)
        this@MonthView.recyclerView.setLayoutParams(params)
        this@MonthView.recyclerView.setLayoutManager(GridLayoutManager(context, 7))
        addView(this@MonthView.recyclerView)
    }
}
