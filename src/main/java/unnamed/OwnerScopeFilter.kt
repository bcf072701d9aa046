package unnamed

object OwnerScopeFilter : Lambda2(1), Transform<Any?, Boolean> {
    /**
     * Returns true for scopes that are not enabled. Every scope passed in must be an Enablable.
     */
    override fun invoke(scope: Any?): Boolean {
        return !(scope as Enablable).isEnabled
    }
}
