/*
 * Top-level holder whose only field is a required Content, which carries the tabs.
 */
package com.syralor.components.entities.triplist

data class BookingSummaryResponse(val content: Content)
