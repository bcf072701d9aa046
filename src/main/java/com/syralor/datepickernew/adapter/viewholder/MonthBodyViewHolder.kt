/*
 * Month body holder that points its MonthView at the supplied DaysAdapter on each bind and, when
 * the item carries a month, attaches that adapter to the view's list, swaps in the month and
 * redraws.
 */
package com.syralor.datepickernew.adapter.viewholder

import android.view.View

import com.syralor.datepickernew.R
import com.syralor.datepickernew.adapter.DaysAdapter
import com.syralor.datepickernew.model.MonthHolder
import com.syralor.datepickernew.view.MonthView

class MonthBodyViewHolder(
    view: View,
    val daysAdapter: DaysAdapter
) : BaseMonthHolderImpl(view) {
    internal val monthView: MonthView = view.findViewById(R.id.month_view)!!

    override fun bind(holder: MonthHolder) {
        with(monthView) {
            adapter = daysAdapter
            val month = holder.month
            // Only a held month is handed to the days list
            if (month != null) {
                recyclerView.adapter = adapter
                adapter.month = month
                // A full refresh is used because the whole day list is replaced, not single cells.
                adapter.notifyDataSetChanged()
            }
        }
    }

}
