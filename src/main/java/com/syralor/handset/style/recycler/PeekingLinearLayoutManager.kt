/*
 * Sizes each child of this linear layout manager, horizontal by default, to a fraction of the
 * list's padded size along its scroll axis, so part of the next item stays visible. All three
 * layout-params factories let the base class build the params, then pass them through
 * applyPeekSize.
 */
package com.syralor.handset.style.recycler

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PeekingLinearLayoutManager : LinearLayoutManager {
    constructor() : super(null, LinearLayoutManager.HORIZONTAL, false)

    constructor(context: Context) : super(context, LinearLayoutManager.HORIZONTAL, false)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attributeSet, defStyleAttr, defStyleRes)

    /**
     * Share of the padded extent that each item takes; 0.95 leaves the remaining 5% for the
     * following item.
     */
    val peekFraction: Float = 0.95F

    /**
     * Reads width or height when called. For example, width 1080 with 40 padding on each side
     * gives (1000 * 0.95).toInt() = 950 pixels.
     */
    fun applyPeekSize(lp: RecyclerView.LayoutParams) = when (orientation) {
        LinearLayoutManager.VERTICAL -> {
            lp.height = ((height - paddingTop - paddingBottom) * peekFraction).toInt()
        }
        LinearLayoutManager.HORIZONTAL -> {
            lp.width = ((width - paddingStart - paddingEnd) * peekFraction).toInt()
        }
        else -> {
        }
    }

    override fun generateDefaultLayoutParams() = super.generateDefaultLayoutParams().apply {
        applyPeekSize(this)
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams) = super.generateLayoutParams(lp).apply {
        applyPeekSize(this)
    }

    override fun generateLayoutParams(context: Context, attrs: AttributeSet) = super.generateLayoutParams(context, attrs).apply {
        applyPeekSize(this)
    }
}
