package com.syralor.components.entities.common

import unnamed.JsonName

/**
 * Only the JSON names differ from the constants; parceling uses the constant names.
 */
enum class PayWhenType {
    @JsonName(name = "payableAtDesk")
    PAYABLE_AT_DESK,
    @JsonName(name = "payableNow")
    PAYABLE_NOW,
    @JsonName(name = "PART_PAY")
    PART_PAY;
}
