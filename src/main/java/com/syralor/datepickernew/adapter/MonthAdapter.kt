/*
 * Drives the outer calendar list, where each MonthHolder is either a month header or a month body,
 * and also serves as the sticky-header source for HeaderItemDecoration. The pinned header's
 * position is found by scanning back from an item, and that header is bound through a fresh
 * MonthHeaderViewHolder each time. Every created holder gets its own DaysAdapter whose day
 * delegate points back at this adapter, so day cells can reach rangeSelectionManager. Holders are
 * marked non-recyclable on bind, attach and detach.
 */
package com.syralor.datepickernew.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syralor.datepickernew.R
import com.syralor.datepickernew.adapter.viewholder.BaseMonthHolderImpl
import com.syralor.datepickernew.adapter.viewholder.MonthBodyViewHolder
import com.syralor.datepickernew.adapter.viewholder.MonthHeaderViewHolder
import com.syralor.datepickernew.model.MonthHolder
import com.syralor.datepickernew.model.MonthItemType
import com.syralor.datepickernew.selection.RangeSelectionManager
import com.syralor.datepickernew.settings.SettingsManager
import com.syralor.datepickernew.view.decorator.HeaderItemDecoration
import com.syralor.datepickernew.view.delegate.DayDelegate
import com.syralor.datepickernew.view.delegate.MonthBodyDelegate
import com.syralor.datepickernew.view.delegate.MonthHeaderDelegate
import com.syralor.datepickernew.view.delegate.NextMonthDayDelegate
import com.syralor.datepickernew.view.delegate.PreviousMonthDayDelegate

class MonthAdapter(
    val monthHolders: ArrayList<MonthHolder>,
    val headerDelegate: MonthHeaderDelegate,
    val bodyDelegate: MonthBodyDelegate,
    val settingsManager: SettingsManager,
    val rangeSelectionManager: RangeSelectionManager?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), HeaderItemDecoration.StickyHeaderInterface {

    init {
        // Ids are list positions, so an item's id changes whenever items are inserted or removed
        // before it.
        setHasStableIds(true)
    }

    override fun isHeader(itemPosition: Int): Boolean {
        return monthHolders[itemPosition].itemType == MonthItemType.HEADER
    }

    // Walks back from the item to the closest header above it.
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        // Example: for items header, body, header, body, position 3 checks 3 then 2 and returns 2;
        // with no header at or above the item it returns -1. map builds the whole list down to 0
        // before firstOrNull reads it.
        return (itemPosition downTo 0)
            .map { Pair(isHeader(it), it) }
            .firstOrNull { it.first }
            ?.second ?: -1
    }

    override fun bindHeaderData(headerPosition: Int, headerView: View) {
        // A position of -1 collapses the pinned header to zero height; this needs the header view
        // to already have layout params.
        if (headerPosition == -1) {
            headerView.layoutParams.height = 0
            return
        }

        (MonthHeaderViewHolder(
            headerView,
            settingsManager
        )).bind(monthHolders[headerPosition])
    }

    override fun getHeaderLayout(): Int {
        // The pinned copy uses the elevated layout, while headers inside the list are inflated
        // from the shadowless one.
        return R.layout.view_month_header_with_elevation
    }

    override fun getItemCount(): Int {
        return monthHolders.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int) = when (monthHolders[position].itemType) {
        // Headers are type 0 and bodies 1; onBindViewHolder and onCreateViewHolder compare against
        // MonthItemType.HEADER.ordinal, which equals 0 only if HEADER is the first declared
        // constant.
        MonthItemType.HEADER -> 0
        else -> 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseMonthHolderImpl).setIsRecyclable(false)
        val item = monthHolders[position]
        // Both branches make the same bind call, so the view type only decides which holder class
        // was created.
        when (getItemViewType(position = position)) {
            MonthItemType.HEADER.ordinal -> {
                holder.bind(item)
            }
            else -> {
                holder.bind(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // New delegates and a new DaysAdapter are built on every call, including for header
        // holders, which do not receive them.
        val dayDelegate = DayDelegate(
            settingsManager = settingsManager,
            monthAdapter = this
        )
        val nextMonthDayDelegate = NextMonthDayDelegate(
            settingsManager = settingsManager
        )
        val previousDayDelegate = PreviousMonthDayDelegate(
            settingsManager = settingsManager
        )

        val daysAdapter = DaysAdapter(
            dayDelegate = dayDelegate,
            nextMonthDayDelegate = nextMonthDayDelegate,
            previousMonthDayDelegate = previousDayDelegate
        )
        return when (viewType) {
            MonthItemType.HEADER.ordinal -> MonthHeaderViewHolder(
                view = LayoutInflater.from(parent.context).inflate(
                    R.layout.view_month_header_without_shadow,
                    parent,
                    false
                ),
                settingsManager = headerDelegate.settingsManager
            )
            else -> MonthBodyViewHolder(
                view = LayoutInflater.from(parent.context).inflate(
                    R.layout.view_month_body,
                    parent,
                    false
                ),
                daysAdapter = daysAdapter
            )
        }
    }

    /**
     * Every holder this adapter creates must be a BaseMonthHolderImpl, or these casts throw a
     * ClassCastException.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        (holder as BaseMonthHolderImpl).setIsRecyclable(false)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as BaseMonthHolderImpl).setIsRecyclable(false)
    }
}
