package com.syralor.handset.style.text

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.textfield.TextInputLayout

import unnamed.GlobalLayoutWatcher

class TextWatchingMaterialTextInputLayout : TextInputLayout {

    /**
     * DEFAULT_FLAGS is passed as defStyleAttr, so 0 means no default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, DEFAULT_FLAGS)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The watcher is added once per instance and is not removed in this class.
        viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutWatcher(this))
    }

    companion object {
        @JvmField
        val DEFAULT_FLAGS = 0
    }
}
