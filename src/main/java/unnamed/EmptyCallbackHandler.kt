/*
 * A no-op handler that ignores every LayerProperties value it receives.
 */
package unnamed

class EmptyCallbackHandler: Function1<LayerProperties, Unit> {
    override fun invoke(x: LayerProperties) {}
}
