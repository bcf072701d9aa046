/*
 * Builds a text modifier whose measuring and drawing are all done by an rv5 node made from the
 * constructor's text, style and layout arguments. The node is delegated to and kept in textNode,
 * and each override except j1 forwards straight to it. j1 instead hands new coordinates to the
 * selection controller and notifies the controller's state.
 */
package unnamed

internal class SelectionStaticTextModifier(text: ni?, style: TextStyleState?, fontFamilyResolver: j12.a?, onTextLayout: Transform<*, *>?, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, placeholders: List<*>?, onPlaceholderLayout: Transform<*, *>?, selectionController: PointerInputObserver?, color: nn0?): DrawModifierNodeHolder(), h03, bj1, k82 {
    private val textNode: rv5
    private var selectionController: PointerInputObserver? = selectionController
    init {
        val node = rv5(text, style, fontFamilyResolver, onTextLayout, overflow, softWrap, maxLines, minLines, placeholders, onPlaceholderLayout, selectionController, color)
        delegate(node)
        textNode = node
        // Checked only after the node has been built and delegated to, so a null controller throws
        // IllegalArgumentException after that work; this class must be constructed with a
        // controller.
        require(this.selectionController != null) { "Do not use SelectionCapableStaticTextModifier unless selectionController != null" }
    }

    override fun f(scope: fm2, measurable: nl2, size: Int): Int {
        return textNode.f(scope, measurable, size)
    }

    override fun j1(coordinates: androidx.compose.ui.node.o) {
        // Each coordinates update replaces the anchors with a copy built from the new coordinates
        // and then notifies the state; the let skips everything if the controller is null.
        selectionController?.let { controller ->
            controller.anchors = controller.anchors.copy(coordinates)
            controller.state.notifyChanged()
        }
    }

    override fun l(scope: fm2, measurable: nl2, size: Int): Int {
        return textNode.l(scope, measurable, size)
    }

    override fun n(scope: fm2, measurable: nl2, size: Int): Int {
        return textNode.n(scope, measurable, size)
    }

    override fun v(scope: qf3, measurable: nf3, constraints: Long): LayoutMetrics {
        return textNode.v(scope, measurable, constraints)
    }

    override fun w(scope: fm2, measurable: nl2, size: Int): Int {
        return textNode.w(scope, measurable, size)
    }

    override fun z(drawScope: wv0) {
        textNode.z(drawScope)
    }
}
