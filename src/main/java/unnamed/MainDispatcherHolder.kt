package unnamed

internal object MainDispatcherHolder {
    val mainDelay: TimestampedEventListener

    init {
        val processorCount = CpuInfo.processorCount
        // A security manager may deny reading the property; that counts as unset.
        val delayProperty = try {
            System.getProperty("kotlinx.coroutines.main.delay")
        } catch (e: SecurityException) {
            null
        }
        // The main dispatcher serves as the delay only when the property enables it
        mainDelay = if (delayProperty?.toBoolean() ?: false) {
            val defaultDispatcher = CoroutineDispatchers.default
            // Uses the dispatcher only if it implements TimestampedEventListener, otherwise the
            // default executor.
            defaultDispatcher as? TimestampedEventListener ?: DefaultDelayExecutor.instance
        } else {
            DefaultDelayExecutor.instance
        }
    }
}
