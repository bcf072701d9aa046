package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Emits the default session when the session flow fails.
class SessionFlowCollector : suspend (FlowCollector<Session>, Throwable) -> Unit {
    /**
     * The cause is ignored, so every failure yields the same default session.
     */
    override suspend fun invoke(collector: FlowCollector<Session>, cause: Throwable) {
        collector.emit(CommonFunctions.defaultSession())
    }
}
