/*
 * Month-list view holder with a no-op bind that the header and body holders override.
 */
package com.syralor.datepickernew.adapter.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.syralor.datepickernew.model.MonthHolder

open class BaseMonthHolderImpl(view: View) : RecyclerView.ViewHolder(view), BaseMonthHolder {

    open fun bind(holder: MonthHolder) {
    }
}
