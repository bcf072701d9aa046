/*
 * Base type for day-cell view holders; both lateinit fields must be assigned before being read, or
 * the access throws.
 */
package com.syralor.datepickernew.adapter.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syralor.datepickernew.settings.SettingsManager

abstract class BaseDayHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var settingsManager: SettingsManager

    lateinit var dayTextView: TextView
}
