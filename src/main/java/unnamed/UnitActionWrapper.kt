/*
 * Function object that forwards each call to action and returns Unit.
 */
package unnamed

class UnitActionWrapper(val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
