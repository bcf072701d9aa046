package unnamed

/**
 * Sets the User-Agent closure that the newer clients read from UserAgentProvider.closure.
 */
object UserAgentClosureHolder {
    fun setClosure(closure: UserAgentProvider) {
        UserAgentProvider.closure = closure
    }
}
