/*
 * Wraps one boolean result; as a data class it compares by value.
 */
package com.syralor.handset.account.model

data class AppTripAccountResponseData constructor(val result: Boolean)
