/*
 * A vertical list snaps so the child whose decorated start is nearest the list's padded top lands
 * exactly there. The snapped adapter position goes to the listener once scrolling is idle.
 * findSnapView picks that child, and calculateDistanceToFinalSnap gives the remaining vertical
 * offset. The scroll listener added in attachToRecyclerView calls findSnapView again when the
 * state turns idle, so the reported position is the child nearest the top at rest.
 */
package com.syralor.datepickernew.view.gravity

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps the list so that an item's top (Gravity.TOP) lines up with the list's top, and tells the
 * listener which position it snapped to once the list comes to rest.
 */
class GravitySnapHelper(private val listener: SnapListener?) : LinearSnapHelper() {

    interface SnapListener {
        fun onSnapPosition(position: Int)
    }

    private var gravity: Int = Gravity.TOP
    private var helper: OrientationHelper? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Only the idle state reports, so drags and flings in progress never call the
            // listener.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return
            val layoutManager = recyclerView.layoutManager ?: return
            val view = findSnapView(layoutManager) ?: return
            val position = recyclerView.getChildAdapterPosition(view)
            if (position != RecyclerView.NO_POSITION) listener?.onSnapPosition(position)
        }
    }

    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        // Removing first keeps a repeated attach to the same list from adding the listener twice;
        // with null both calls are skipped and super detaches.
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView?.addOnScrollListener(scrollListener)
        super.attachToRecyclerView(recyclerView)
    }

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        // The x offset is always 0. With a start at 120 and top padding 16 the list scrolls 104
        // further; a child above the top gives a negative value.
        return intArrayOf(0, helper(layoutManager).getDecoratedStart(targetView) - helper(layoutManager).startAfterPadding)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val helper = helper(layoutManager)
        var closest: View? = null
        var distance = Int.MAX_VALUE
        for (i in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(i) ?: continue
            // Absolute distance lets children just above and just below the top compete equally;
            // strict less-than keeps the earlier child on a tie, and no children gives null.
            val d = Math.abs(helper.getDecoratedStart(child) - helper.startAfterPadding)
            if (d < distance) {
                distance = d
                closest = child
            }
        }
        return closest
    }

    private fun helper(layoutManager: RecyclerView.LayoutManager): OrientationHelper =
        helper ?: OrientationHelper.createVerticalHelper(layoutManager).also { helper = it }
}
