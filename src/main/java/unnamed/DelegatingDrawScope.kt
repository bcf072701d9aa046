/*
 * Implements DrawScope and ContentDrawScope by forwarding every drawing, size and unit-conversion
 * call to one CanvasDrawScope, while tracking which DrawModifierNode is drawing. drawWithNode
 * swaps that scope's density, layout direction, canvas and size for one node's values, runs the
 * node's draw, then puts the old values back, so nested calls leave no trace. drawContent, called
 * from inside a node's draw, uses currentNode to find the next draw node before the next layout
 * node and draws it through its owner's shared scope. If there is none, it asks a coordinator to
 * draw the remaining content. currentNode must be set before drawContent runs.
 */
package unnamed

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.node.Nodes
import androidx.compose.ui.node.requireCoordinator
import androidx.compose.ui.node.requireOwner
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.toSize

/**
 * Delegates draw calls to [canvasDrawScope] and keeps track of the draw modifier node
 * that is currently being drawn.
 */
class DelegatingDrawScope : DrawScope, ContentDrawScope {
    /**
     * Holds the draw parameters that drawWithNode swaps; every forwarding member reads through it,
     * so each call sees the node currently being drawn.
     */
    val canvasDrawScope = CanvasDrawScope()

    /**
     * Node whose draw is running; drawWithNode sets and restores it, and drawContent requires it
     * to be non-null.
     */
    var currentNode: DrawModifierNode? = null

    override fun DpSize.toSize(): Size = with(canvasDrawScope) { this@toSize.toSize() }

    /**
     * Each draw override forwards its arguments unchanged to canvasDrawScope, which draws on the
     * canvas that drawWithNode installed.
     */
    override fun drawCircle(
        color: Color,
        radius: Float,
        center: Offset,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    ) = canvasDrawScope.drawCircle(
        color,
        radius,
        center,
        alpha,
        style,
        colorFilter,
        blendMode
    )

    override fun drawRect(
        color: Color,
        topLeft: Offset,
        size: Size,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    ) = canvasDrawScope.drawRect(
        color,
        topLeft,
        size,
        alpha,
        style,
        colorFilter,
        blendMode
    )

    override fun drawLine(
        brush: Brush,
        start: Offset,
        end: Offset,
        strokeWidth: Float,
        cap: StrokeCap,
        pathEffect: PathEffect?,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    ) = canvasDrawScope.drawLine(
        brush = brush,
        start = start,
        end = end,
        strokeWidth = strokeWidth,
        cap = cap,
        pathEffect = pathEffect,
        alpha = alpha,
        colorFilter = colorFilter,
        blendMode = blendMode
    )

    override val fontScale: Float
        get() = canvasDrawScope.fontScale

    /**
     * Computed straight from the canvas scope's density: at density 2.0, 8.dp gives 16f.
     */
    override fun Dp.toPx(): Float = canvasDrawScope.density * value

    override fun drawArc(
        color: Color,
        startAngle: Float,
        sweepAngle: Float,
        topLeft: Offset,
        size: Size,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    ) = canvasDrawScope.drawArc(
        color = color,
        startAngle = startAngle,
        sweepAngle = sweepAngle,
        topLeft = topLeft,
        size = size,
        alpha = alpha,
        style = style,
        colorFilter = colorFilter,
        blendMode = blendMode
    )

    /**
     * Same context drawContent reads its canvas from, so both see the canvas set by drawWithNode.
     */
    override val drawContext: DrawContext
        get() = canvasDrawScope.drawContext

    override fun drawRoundRect(
        color: Color,
        topLeft: Offset,
        size: Size,
        cornerRadius: CornerRadius,
        style: DrawStyle,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    ) = canvasDrawScope.drawRoundRect(
        color = color,
        topLeft = topLeft,
        size = size,
        cornerRadius = cornerRadius,
        style = style,
        alpha = alpha,
        colorFilter = colorFilter,
        blendMode = blendMode
    )

    override fun drawImage(
        image: ImageBitmap,
        topLeft: Offset,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    ) = canvasDrawScope.drawImage(
        image = image,
        topLeft = topLeft,
        alpha = alpha,
        style = style,
        colorFilter = colorFilter,
        blendMode = blendMode
    )

    override fun drawPath(
        path: Path,
        brush: Brush,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    ) = canvasDrawScope.drawPath(
        path = path,
        brush = brush,
        alpha = alpha,
        style = style,
        colorFilter = colorFilter,
        blendMode = blendMode
    )

    override fun drawOval(
        color: Color,
        topLeft: Offset,
        size: Size,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    ) = canvasDrawScope.drawOval(
        color = color,
        topLeft = topLeft,
        size = size,
        alpha = alpha,
        style = style,
        colorFilter = colorFilter,
        blendMode = blendMode
    )

    /**
     * Draws [drawNode] into [canvas] with the given [size], using [layoutCoordinator] as the
     * density and its layout node's layout direction, then restores the previous draw parameters.
     */
    fun drawWithNode(canvas: Canvas, size: Size, layoutCoordinator: NodeCoordinator,
                     drawNode: DrawModifierNode
    ) {
        // Saved because a drawContent inside drawNode can re-enter drawWithNode on this same
        // scope; restoring it at the end hands currentNode back to the outer node.
        val oldModifierNode = currentNode
        currentNode = drawNode

        // The coordinator itself serves as the Density, while the direction comes from its layout
        // node.
        val layoutDirection = layoutCoordinator.layoutNode.layoutDirection
        // All four parameters are captured before being overwritten so that the caller's values
        // can be put back after the node draws.
        val drawParams = canvasDrawScope.drawParams
        val previousDensity = drawParams.density
        val previousLayoutDirection = drawParams.layoutDirection
        val previousCanvas = drawParams.canvas
        val previousSize = drawParams.size
        drawParams.density = layoutCoordinator
        drawParams.layoutDirection = layoutDirection
        drawParams.canvas = canvas
        drawParams.size = size
        // save and restore around the node's draw keep any clip or transform it applies from
        // reaching later drawing on the same canvas.
        canvas.save()
        with(drawNode) { draw() }
        canvas.restore()

        // Restore the Density and Canvas to the previous values
        val restoredParams = canvasDrawScope.drawParams
        // Undoes the four writes above in the same scope, so an outer drawWithNode resumes with
        // its own density, direction, canvas and size.
        restoredParams.density = previousDensity
        restoredParams.layoutDirection = previousLayoutDirection
        restoredParams.canvas = previousCanvas
        restoredParams.size = previousSize
        currentNode = oldModifierNode
    }

    override val center: Offset
        get() = canvasDrawScope.center

    /**
     * Both center and size come from the size that drawWithNode set, that is, the size of the
     * node's coordinator.
     */
    override val size: Size
        get() = canvasDrawScope.size

    override fun Dp.toSp(): TextUnit = with(canvasDrawScope) { this@toSp.toSp() }

    override fun Size.toDpSize(): DpSize = with(canvasDrawScope) { this@toDpSize.toDpSize() }

    override val density: Float
        get() = canvasDrawScope.density

    /**
     * Read from drawParams so it follows the direction drawWithNode sets for each node.
     */
    override val layoutDirection: LayoutDirection
        get() = canvasDrawScope.drawParams.layoutDirection

    override fun drawPath(
        path: Path,
        color: Color,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    ) = canvasDrawScope.drawPath(path, color, alpha, style, colorFilter, blendMode)

    override fun TextUnit.toDp(): Dp = with(canvasDrawScope) { this@toDp.toDp() }

    override fun Float.toSp(): TextUnit = with(canvasDrawScope) { this@toSp.toSp() }

    override fun Dp.roundToPx(): Int = with(canvasDrawScope) { this@roundToPx.roundToPx() }

    override fun drawRect(
        brush: Brush,
        topLeft: Offset,
        size: Size,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    ) = canvasDrawScope.drawRect(
        brush = brush,
        topLeft = topLeft,
        size = size,
        alpha = alpha,
        style = style,
        colorFilter = colorFilter,
        blendMode = blendMode
    )

    /**
     * Draws whatever follows currentNode: the next draw node in its modifier chain, or, when none
     * comes before a layout node, the content below.
     */
    override fun drawContent() {
        val canvas = canvasDrawScope.drawContext.canvas
        // Throws if called outside a node's draw, since only drawWithNode sets currentNode.
        val drawNode = currentNode!!

        // Find the next draw node in the chain, stopping at the next layout node
        var next: Modifier.Node? = null
        var child = drawNode.node.child
        // The aggregate kind set lets the walk be skipped entirely when no node below has the draw
        // bit.
        if (child != null && child.aggregateChildKindSet and Nodes.Draw.mask != 0) {
            while (child != null) {
                val kindSet = child.kindSet
                // A layout node ends this coordinator's part of the chain, so draw nodes past it
                // are left to the next coordinator.
                if (kindSet and Nodes.Layout.mask != 0) {
                    break
                }
                if (kindSet and Nodes.Draw.mask != 0) {
                    next = child
                    break
                }
                child = child.child
            }
        }

        if (next != null) {
            // Walks the found node and, for delegating nodes, their draw delegates, using
            // modifiers as a stack of pending nodes.
            var target: Modifier.Node? = next
            var modifiers: MutableVector<Modifier.Node>? = null
            while (target != null) {
                if (target is DrawModifierNode) {
                    // Each draw node is drawn with its own coordinator's size through its owner's
                    // shared scope, which makes it currentNode for its own drawContent.
                    val coordinator = target.requireCoordinator(Nodes.Draw)
                    val size = coordinator.size.toSize()
                    coordinator.layoutNode.requireOwner().sharedDrawScope.drawWithNode(
                        canvas,
                        size, coordinator, target
                    )
                } else if (target.kindSet and Nodes.Draw.mask != 0 && target is DelegatingNode) {
                    var delegate = target.delegate
                    var count = 0
                    while (delegate != null) {
                        if (delegate.kindSet and Nodes.Draw.mask != 0) {
                            count++
                            if (count == 1) {
                                target = delegate
                            } else {
                                // From the second match on, the earlier target and each later
                                // delegate are pushed; the vector starts with capacity 16.
                                // Delegates A then B are pushed as [A, B] and popped B first, then
                                // A.
                                if (modifiers == null) {
                                    modifiers = MutableVector<Modifier.Node>(16)
                                }
                                if (target != null) {
                                    modifiers.add(target)
                                    target = null
                                }
                                modifiers.add(delegate)
                            }
                        }
                        delegate = delegate.child
                    }
                    // Exactly one draw delegate reruns the loop on it; zero or several fall
                    // through to pop the next pending node, ending when the stack is empty.
                    if (count == 1) {
                        continue
                    }
                }
                // Take the last pending node, if any
                target = if (modifiers == null || modifiers.isEmpty()) null else modifiers.removeAt(modifiers.size - 1)
            }
        } else {
            // No draw node comes before the next layout node, so a coordinator draws the rest.
            var coordinator = drawNode.requireCoordinator(Nodes.Draw)
            // When drawNode is this coordinator's tail, the remaining content belongs to the
            // wrapped coordinator; a missing wrapped coordinator throws.
            if (coordinator.tail === drawNode.node) {
                coordinator = coordinator.wrapped!!
            }
            coordinator.performDraw(canvas)
        }
    }

    override fun drawRoundRect(
        brush: Brush,
        topLeft: Offset,
        size: Size,
        cornerRadius: CornerRadius,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
    ) = canvasDrawScope.drawRoundRect(
        brush = brush,
        topLeft = topLeft,
        size = size,
        cornerRadius = cornerRadius,
        alpha = alpha,
        style = style,
        colorFilter = colorFilter,
        blendMode = blendMode
    )

    override fun TextUnit.toPx(): Float = with(canvasDrawScope) { this@toPx.toPx() }

    override fun Int.toDp(): Dp = with(canvasDrawScope) { this@toDp.toDp() }

    /**
     * Inverse of Dp.toPx: 16f at density 2.0 gives 8.dp.
     */
    override fun Float.toDp(): Dp = Dp(this / canvasDrawScope.density)

    override fun drawImage(
        image: ImageBitmap,
        srcOffset: IntOffset,
        srcSize: IntSize,
        dstOffset: IntOffset,
        dstSize: IntSize,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
        filterQuality: FilterQuality,
    ) = canvasDrawScope.drawImage(
        image,
        srcOffset,
        srcSize,
        dstOffset,
        dstSize,
        alpha,
        style,
        colorFilter,
        blendMode,
        filterQuality
    )
}
