/*
 * Hosts the contact-us Compose screen and wires its view model and three callbacks, each holding
 * this activity. The view model is built lazily on first access by a factory. The factory gets a
 * repository assembled from service-locator services and application-context wrappers.
 */
package com.syralor.components.contactus

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import unnamed.BaseActivity
import unnamed.ContactUsScreen
import unnamed.ContactUsViewModel
import unnamed.ServiceLocator
import unnamed.RetrofitBffClientWrapper as ApiClientWrapper
import unnamed.ActivityContext
import unnamed.DataStoreConfigStore
import unnamed.ContactUsRepository
import unnamed.ThreeDsViewModelFactory

class ContactUsActivity : BaseActivity() {

	val viewModel by viewModels<ContactUsViewModel> {
		// The same location service instance goes to both the repository and the factory.
		val locationSearchService = ServiceLocator.serviceProvider.provideRecentLocationService()
		val messageHandler = ServiceLocator.serviceProvider.provideMessageHandler()
		ThreeDsViewModelFactory(
			ContactUsRepository(
				ApiClientWrapper(messageHandler),
				ActivityContext(applicationContext),
				locationSearchService,
				DataStoreConfigStore(applicationContext)
			),
			locationSearchService
		)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
			// The screen reads the viewModel property, which creates the view model here on first
			// composition.
			setContent {
				ContactUsScreen(
					viewModel,
					ContactClickHandler(this),
					FinishAction(this),
					CancelAction(this)
				)
			}
	}
}
