/*
 * Open base class that holds the server transaction ID and token, which both detail classes here
 * extend.
 */
package com.syralor.handset.threeds.model

import androidx.annotation.Keep

@Keep
open class BaseAdditionalDetails(val threeDSServerTransID: String, val threeDS2Token: String)
