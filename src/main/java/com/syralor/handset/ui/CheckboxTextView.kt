/*
 * A checkbox with a text label, configured from XML attributes. The secondary constructor reads
 * the label, initial checked state and text appearance from the styled attributes. It then
 * inflates the child layout into this view, binds the children and copies those values onto them.
 * From then on the checked state lives only in the child CheckBox.
 */
package com.syralor.handset.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.ButterKnife
import com.syralor.handset.R
import unnamed.bindView

class CheckboxTextView : RelativeLayout {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defaultValue: Int) : super(context, attributeSet, defaultValue) {
        if (attributeSet != null) {
            val sharedAttrs = context.obtainStyledAttributes(attributeSet, R.styleable.CheckboxTextView)
            if (sharedAttrs.length() > 0) {
                // Indices into R.styleable.CheckboxTextView
                text = sharedAttrs.getString(1)
                checked = sharedAttrs.getBoolean(0, false)
                // When no text appearance is given, this falls back to the resource the theme maps
                // textFootnote to, or 0 when the theme lacks that attribute.
                textAppearance = sharedAttrs.getResourceId(2, resolveStyleAttr(context, com.syralor.datepickernew.R.attr.textFootnote))
                sharedAttrs.recycle()
            }
        }
        val view = View.inflate(context, R.layout.widget_checkbox_text_view, this)
        ButterKnife.bind(this, view)
        textView.text = text
        textView.setTextColor(ContextCompat.getColor(context, com.syralor.datepickernew.R.color.rc_dark_grey))
        checkbox.isChecked = checked
        // This runs after the colour is set, so a text appearance that defines its own colour
        // replaces the dark grey set above.
        textView.setTextAppearance(textAppearance)
    }

    private val textView: TextView by bindView(R.id.checkbox_text_view, this)
    private val checkbox: CheckBox by bindView(com.adyen.threeds2.R.id.checkbox, this)
    private var text: String? = null
    private var checked = false
    private var textAppearance = 0

    /**
     * Reads the child CheckBox, not the checked field, which only holds the value taken from XML.
     */
    fun isChecked(): Boolean {
        return checkbox.isChecked
    }

    fun setIsChecked(isChecked: Boolean) {
        checkbox.isChecked = isChecked
    }

    private fun resolveStyleAttr(context: Context, attr: Int): Int {
        val typedValue = TypedValue()
        return if (context.theme.resolveAttribute(attr, typedValue, true)) typedValue.resourceId else 0
    }

}
