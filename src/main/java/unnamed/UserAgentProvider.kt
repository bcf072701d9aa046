package unnamed

/**
 * The User-Agent of the newer clients; the one in use is UserAgentProvider.closure.
 */
interface UserAgentProvider {
    fun exec(): String

    companion object {
        lateinit var closure: UserAgentProvider
    }
}
