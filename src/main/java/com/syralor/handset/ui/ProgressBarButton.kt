/*
 * A call-to-action button paired with a progress spinner. The init block inflates the layout and
 * tints the spinner's indeterminate drawable white. When XML attributes are present, it sets the
 * button title from attribute index 0 and passes the boolean at index 4 to showHide on the
 * spinner. setText can replace the title later.
 */
package com.syralor.handset.ui

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.syralor.handset.R
import com.syralor.handset.ui.analytics.GAEventTrackedButton
import unnamed.showHide

/**
 * A Button widget to trigger booking
 */
class ProgressBarButton(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : ConstraintLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Set the text
     */
    fun setText(text: String) {
        findViewById<GAEventTrackedButton>(R.id.btnBookingCheckoutCta).setText(text)
    }

    init {
        inflate(context, R.layout.widget_button_progress_bar, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressBarButton)
        val progressBar = findViewById<ProgressBar>(com.adyen.threeds2.R.id.progressBar)
        // SRC_IN keeps the drawable's shape and replaces its colour with white.
        progressBar.indeterminateDrawable.setColorFilter(resources
                .getColor(com.syralor.datepickernew.R.color.white), PorterDuff.Mode.SRC_IN)
        if (typedArray.length() > 0) {
            // Indices into R.styleable.ProgressBarButton
            val title = typedArray.getString(0)
            findViewById<GAEventTrackedButton>(R.id.btnBookingCheckoutCta).setText(title)
            // Defaults to false when the attribute is not set in XML.
            val disabled = typedArray.getBoolean(4, false)
            progressBar.showHide(disabled)
            typedArray.recycle()
        }
    }
}
