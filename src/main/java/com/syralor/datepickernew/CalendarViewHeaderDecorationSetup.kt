/*
 * Attaches a HeaderItemDecoration, built from the given list and month adapter, to that list; each
 * invocation adds one more decoration instance.
 */
package com.syralor.datepickernew

import com.syralor.datepickernew.adapter.MonthAdapter
import com.syralor.datepickernew.view.SlowdownRecyclerView
import com.syralor.datepickernew.view.decorator.HeaderItemDecoration

internal object CalendarViewHeaderDecorationSetup : (SlowdownRecyclerView, MonthAdapter) -> Unit {

    override fun invoke(
        list: SlowdownRecyclerView,
        adapter: MonthAdapter
    ) {
        list.addItemDecoration(
            HeaderItemDecoration(list, adapter)
        )
    }
}
