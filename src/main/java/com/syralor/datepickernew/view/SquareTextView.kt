/*
 * A text view that is always as tall as it is wide, because onMeasure passes the width measure
 * spec as the height spec too.
 */
package com.syralor.datepickernew.view

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

/**
 * Custom square TextView.
 *
 * @param context The context.
 */
@SuppressLint("ViewConstructor")
internal class SquareTextView(context: Context) : AppCompatTextView(context) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
