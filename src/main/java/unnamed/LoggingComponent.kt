package unnamed

/**
 * The app's logging component: hands out the user action logger.
 */
interface LoggingComponent {
    fun userActionLoggerHolder(): UserActionLogger
}
