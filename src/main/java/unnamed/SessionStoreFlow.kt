package unnamed

internal class SessionStoreFlow(
    private val source: DataFlow<Preferences>,
    private val fallbackSource: DataStoreSessionStore,
    private val onLoaded: () -> Unit,
) : DataFlow<SessionInfo> {
    override suspend fun collect(collector: ValueEmitter<SessionInfo>) {
        // Each Preferences value from the source is turned into a SessionInfo by the collector.
        source.collect(SessionStoreFlowCollector(collector, fallbackSource, onLoaded))
    }
}
