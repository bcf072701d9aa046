/*
 * Phone number and opening times both start empty; only code inside Retention can assign them.
 */
package com.syralor.handset.cancellation.cancellationRetention.model

import java.io.Serializable

class Retention : Serializable {
    var phoneNumber: String = ""
        private set

    var openingTimes: String = ""
        private set
}
