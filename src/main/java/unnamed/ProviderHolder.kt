package unnamed

interface ProviderHolder {
    /**
     * May be null, so callers must handle a missing first provider.
     */
    val firstProvider: HandlerScheduler?
    val secondProvider: Scheduler
}
