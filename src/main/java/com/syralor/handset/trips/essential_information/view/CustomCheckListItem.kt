/*
 * Builds one checklist row from layout XML attributes. On construction it inflates the row layout
 * into itself and reads the CustomCheckListItemView styleable. From it, the row sets a left image,
 * a label and, when glyph text is given, a right icon drawn from an icon font. Taps on the right
 * icon go to the observer most recently passed to setInfoIconListener; until one is set, taps do
 * nothing.
 */
package com.syralor.handset.trips.essential_information.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syralor.handset.R
import unnamed.IconDrawable
import unnamed.StringUtils

class CustomCheckListItem(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private var onInfoIconClickedObserver: OnInfoIconClickedObserver? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.essential_information_checklist_item, this)
        // Styleable indices 1, 2 and 3 are read below, and the array is recycled after the last
        // read, so any new read must come before the recycle call.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomCheckListItemView)

            attributes?.let { typedArray ->
                val typeface = Typeface.createFromAsset(context.assets, "fonts/rc-icons-outlined.ttf")
                // Styleable index 2: glyph text of the right icon
                val iconText = typedArray.getString(2)
                // A missing or empty glyph attribute skips the icon, leaving whatever image the
                // layout gives the right view.
                if (StringUtils.isNotEmpty(iconText)) {
                    val iconDrawable = IconDrawable(this.context, iconText, typeface).apply {
                        setTextSizeResource(R.dimen.rc_icon_text_medium_size)
                        setColorResource(R.color.rc_blue)
                    }
                    setRightIcon(iconDrawable)
                }
                setLefIconFromAttributes(typedArray)
                // Styleable index 3: label text
                setLabelText(typedArray.getString(3) ?: "")
                // Recycling returns the array to the framework, so reading it after this line is
                // invalid.
                typedArray.recycle()
        }
        // The observer is looked up at tap time, so one registered after construction still
        // receives taps.
        findViewById<ImageView>(R.id.txt_info_icon)
            .setOnClickListener { v ->
                onInfoIconClickedObserver?.onInfoIconClicked(v)
            }
        }

    fun setInfoIconListener(onInfoIconClickedObserver: OnInfoIconClickedObserver) {
        this.onInfoIconClickedObserver = onInfoIconClickedObserver
    }

    /**
     * Takes a non-null String, so a layout that omits the label attribute passes an empty string.
     */
    private fun setLabelText(text: String) {
        findViewById<TextView>(R.id.checklist_name).text = text
    }

    private fun setLefIconFromAttributes(typedArray: TypedArray) {
        // Styleable index 1: left icon drawable
        val drawableRes = typedArray.getResourceId(1, R.drawable.payment_card)
        findViewById<ImageView>(R.id.left_icon).setImageResource(drawableRes)
    }

    private fun setRightIcon(drawable: Drawable) {
        findViewById<ImageView>(R.id.txt_info_icon).setImageDrawable(drawable)
    }

    /**
     * Implemented by callers that react to taps on the right icon; the tapped view is passed in.
     */
    interface OnInfoIconClickedObserver {
        fun onInfoIconClicked(view: View)
    }
}
