/*
 * Loads an image URL into an ImageView with Glide, decoding it as a GIF when the URL contains
 * ".gif"; a null URL leaves the view unchanged.
 */
package com.syralor.ui.components.carcard

import android.widget.ImageView
import com.bumptech.glide.Glide

fun ImageView.imageUrl(url: String?) {

    if (url == null) return

    if (url.contains(".gif")) Glide.with(context).asGif().load(url).into(this)
    else Glide.with(context).asDrawable().load(url).into(this)

}
