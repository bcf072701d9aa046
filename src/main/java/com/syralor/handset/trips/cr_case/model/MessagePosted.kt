/*
 * Carries one read-only type string; equality and hashing compare only that string.
 */
package com.syralor.handset.trips.cr_case.model

data class MessagePosted(val type: String)
