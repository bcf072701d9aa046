package unnamed

/**
 * Holds the registered user action reporter; the app starts with a UserActionLoggerImpl, which
 * SyraLorApp initialises.
 */
object UserActionHolder {
    var reporter: Any = UserActionLoggerImpl()
}
