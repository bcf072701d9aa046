package unnamed

/**
 * The install attribution sent with the app's requests: source, password and the app id. A stored
 * attribution that is not enabled gives way to the one for this screen size.
 */
interface Attribution {
    fun source(): String
    fun password(): String
    val uuid: String
    val enabled: Boolean
        get() = true
}
