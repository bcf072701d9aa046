package com.syralor.ui.utils

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.syralor.ui.components.carcard.imageUrl

/**
 * Shows an icon given by the server: a web address is loaded, any other value names a drawable
 * of the app. An unknown or missing icon hides the view.
 */
fun ImageView.loadIcon(icon: String?) {
    when {
        icon.isNullOrEmpty() -> isVisible = false
        icon.contains("://") -> imageUrl(icon)
        else -> context.drawableId(icon).let { id ->
            isVisible = id != 0
            if (id != 0) setImageResource(id)
        }
    }
}

/** Puts the named drawable (see loadIcon) before the text; an unknown name leaves none. */
fun TextView.setStartIcon(icon: String?) {
    val id = icon?.let { context.drawableId(it) } ?: 0
    setCompoundDrawablesRelativeWithIntrinsicBounds(id, 0, 0, 0)
}

@SuppressLint("DiscouragedApi")
private fun Context.drawableId(name: String): Int = resources.getIdentifier(name, "drawable", packageName)
