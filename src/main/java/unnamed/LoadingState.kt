package unnamed

/** Whether a screen is waiting for its content. */
data class LoadingState(val isLoading: Boolean)
