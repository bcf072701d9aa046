/*
 * Immutable holder pairing an icon string with header and content text.
 */
package com.syralor.handset.amend.model

data class AmendCellModel(val icon: String,
                          val header: CharSequence,
                          val content: CharSequence) {
}
