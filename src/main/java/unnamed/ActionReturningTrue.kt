/*
 * Runs the wrapped action, then always returns true when invoked.
 */
package unnamed

class ActionReturningTrue(val action: Function0<Unit>) : Function0<Boolean> {

    override fun invoke(): Boolean {
        action.invoke()
        return true
    }

}
