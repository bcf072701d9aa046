/*
 * Mutable serializable payment method record whose fields default to empty strings and zero.
 */
package com.syralor.handset.model.response.gson

class PaymentMethods : java.io.Serializable {
    var type: String = ""
    var accepted: Int = 0
    var key: String = ""
}
