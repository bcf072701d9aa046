/*
 * Holds one header and text pair; either may be absent, and both default to null.
 */
package com.syralor.handset.search.cdw.model

data class CdwContentItems(
		val header: String? = null,
		val text: String? = null)
