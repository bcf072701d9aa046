package unnamed

/**
 * Runs [action] when invoked.
 *
 * @property action Deferred action.
 */
class ThunkAction(val action: p42<Unit>) : p42<Unit> {
    /**
     * Every call runs the wrapped action again; nothing is cached or skipped.
     */
    override fun invoke() {
        action.invoke()
    }
}
