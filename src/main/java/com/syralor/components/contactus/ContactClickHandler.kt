/*
 * Handles a tapped contact by opening the matching app. Phone numbers go to the dialer, email
 * addresses to a mailto view and links to a custom tab, while addresses open nothing. The selected
 * contact in the view state is cleared after each tap.
 */
package com.syralor.components.contactus

import android.content.Intent
import android.net.Uri
import com.syralor.components.entities.config.domain.ConfigContactUs
import kotlinx.coroutines.flow.update
import unnamed.CustomTabsLauncher

class ContactClickHandler(private val activity: ContactUsActivity) : (ConfigContactUs) -> Unit {
	override operator fun invoke(contactUs: ConfigContactUs) {
		when (contactUs) {
			is ConfigContactUs.ContactPhone -> {
				val uri = Uri.parse("tel:${contactUs.phoneNumber}")
				// ACTION_DIAL only pre-fills the dialer and places no call, so no call permission
				// is needed.
				activity.startActivity(Intent(Intent.ACTION_DIAL, uri))
			}
			is ConfigContactUs.ContactEmail -> {
				val uri = Uri.parse("mailto:${contactUs.emailAddress}")
				activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
			}
			is ConfigContactUs.ContactLink   -> {
				val url = Uri.parse(contactUs.linkUrl)
				CustomTabsLauncher.launchCustomTab(activity, url)
			}
			is ConfigContactUs.ContactAddress -> {}
		}
		// Whatever the contact kind, the selected contact is then reset to null.
		activity.viewModel.viewState.update {
			it.copy(selectedContact = null)
		}
	}
}
