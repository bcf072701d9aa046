/*
 * Cancel callback: finishes the contact screen with result code 2.
 */
package com.syralor.components.contactus

class CancelAction(private val activity: ContactUsActivity) : () -> Unit {
	override fun invoke() {
		activity.setResult(2)
		activity.finish()
	}
}
