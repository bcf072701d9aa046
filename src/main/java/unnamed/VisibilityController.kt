/*
 * Contract for objects that can be shown and hidden on demand.
 */
package unnamed

public interface VisibilityController {

    public fun show()

    public fun hide()

}
