/*
 * Builds a row from an image URL, a title and a subtitle using a fixed layout. Tapping the root
 * shows or hides a content container.
 */
package com.syralor.handset.search.cargroupedinformation.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syralor.datepickernew.R
import unnamed.ImageLoader

class CustomExpandCollapseLayout(
    context: Context,
    val image: String,
    val title: String,
    val subTitle: String,
    val identifier: String,
    val gaCategory: String?
) : LinearLayout(context) {

    init {
        View.inflate(context, R.layout.custom_expand_collapse_item, this)

        // Each tap flips the container: VISIBLE becomes GONE, and any other state, including
        // INVISIBLE, becomes VISIBLE.
        findViewById<View>(R.id.custom_expand_collapse_root).setOnClickListener { findViewById<View>(R.id.content_container).run { visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE } }

        ImageLoader.get()
                .load(image)
                .into(findViewById<ImageView>(R.id.custom_expand_collapse_image), null)

        findViewById<TextView>(R.id.custom_expand_collapse_title).text = title
        findViewById<TextView>(R.id.custom_expand_collapse_sub_title).text = subTitle
    }

}
