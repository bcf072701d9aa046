/*
 * Fetches the config with FetchStrategy.LocalThenRemote and stores the outcome in the view model's
 * state, setting contactInformation to Success with the config's contact information or to Error;
 * every other ContactUsUiState field is kept by copying the current value.
 */
package unnamed

import com.syralor.components.entities.config.domain.Config

class GetConfigContinuation(val viewModel: ContactUsViewModel) {

	suspend fun invokeSuspend() {
		val configResult = this@GetConfigContinuation.viewModel.configRepository
				.getConfig(FetchStrategy.LocalThenRemote)

		(configResult).fold(
			onSuccess = { config: Config ->
				val state = viewModel.state
				// Retries until the new state is swapped in atomically.
				while (true) {
					val value = state.value
					if (state.i(value, (value as ContactUsUiState).copy(contactInformation = LoadState.Success(config.contactInformation)))) break
				}
			},
			onFailure = {
				val state = viewModel.state
				while (true) {
					val value = state.value
					if (state.i(value, (value as ContactUsUiState).copy(contactInformation = LoadState.Error))) break
				}
			}
		)
	}
}
