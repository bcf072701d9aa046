/*
 * A TextInputLayout that, in each of its three constructors, registers a GlobalLayoutWatcher
 * wrapping itself as a global layout listener.
 */
package com.syralor.handset.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout
import unnamed.GlobalLayoutWatcher

class TextWatchingMaterialTextInputLayout : TextInputLayout {
    constructor(context: Context) : super(context, null, 0) {
        addLayoutListener()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        addLayoutListener()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        addLayoutListener()
    }

    /**
     * Each call adds a new watcher and none is removed here, so calling it beyond the constructors
     * registers another listener.
     */
    fun addLayoutListener() {
        viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutWatcher(this))
    }
}
