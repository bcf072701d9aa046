/*
 * A Material TextInputLayout that keeps a GlobalLayoutWatcher, built on itself, registered as a
 * global layout listener on its view tree observer. The constructor registers it first, attaching
 * to a window registers it again, and detaching unregisters it.
 */
package com.syralor.handset.style.text

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.textfield.TextInputLayout

import unnamed.GlobalLayoutWatcher

class TextWatchingMaterialTextInputLayout : TextInputLayout {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, DEFAULT_FLAGS)

    /**
     * Initialised before the secondary constructor body runs, so it already exists when that body
     * registers it.
     */
    private val layoutWatcher = GlobalLayoutWatcher(this)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The watcher is added once per instance, removed on detach and added again on attach.
        viewTreeObserver.addOnGlobalLayoutListener(layoutWatcher)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing it first stops the listener from being added twice when the constructor's
        // registration is still in place.
        viewTreeObserver.removeOnGlobalLayoutListener(layoutWatcher)
        viewTreeObserver.addOnGlobalLayoutListener(layoutWatcher)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(layoutWatcher)
        super.onDetachedFromWindow()
    }

    companion object {
        @JvmField
        val DEFAULT_FLAGS = 0
    }
}
