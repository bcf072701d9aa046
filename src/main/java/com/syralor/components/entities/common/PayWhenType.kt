/*
 * Sections a charge can fall under; Moshi maps each one to its JSON name.
 */
package com.syralor.components.entities.common

import com.squareup.moshi.Json

enum class PayWhenType {
    @Json(name = "payableAtDesk")
    PAYABLE_AT_DESK,
    @Json(name = "payableNow")
    PAYABLE_NOW,
    @Json(name = "PART_PAY")
    PART_PAY;
}
