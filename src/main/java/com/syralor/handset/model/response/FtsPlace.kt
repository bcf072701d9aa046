/*
 * Plain place record: an id, main text and nullable secondary text.
 */
package com.syralor.handset.model.response

import androidx.annotation.Keep

@Keep
data class FtsPlace(
    val placeId: String,
    val mainText: String,
    val secondaryText: String?
)
