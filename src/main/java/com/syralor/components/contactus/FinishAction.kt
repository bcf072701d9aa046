/*
 * Finishes the contact screen without setting a result, unlike the cancel action.
 */
package com.syralor.components.contactus

class FinishAction(private val activity: ContactUsActivity) : () -> Unit {
	override fun invoke() {
		activity.finish()
	}
}
