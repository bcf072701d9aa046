/*
 * Backs a drawing layer with a platform android.view.RenderNode. Property setters go straight to
 * the node, while the bounds are also cached so the size and edge getters never query it.
 * setPosition must run before record, because record sizes the recording canvas from those cached
 * bounds. drawInto later replays the recorded node onto a DisplayListCanvas.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Outline
import android.os.Build
import android.view.DisplayListCanvas
import android.view.RenderNode
import android.view.View

import androidx.compose.ui.platform.AndroidComposeView

internal class RenderNodeLayer(
    view: AndroidComposeView
) : LayerImpl {
    /**
     * Every setter and getter below acts on this one node, created with the name "Compose" and the
     * given view.
     */
    private val renderNode = RenderNode.create("Compose", view)
    /**
     * Holds the bounds last given to setPosition, as shifted by the offset methods. All four start
     * at 0, so the width and height are 0 until setPosition runs.
     */
    private var left = 0
    private var top = 0
    private var right = 0
    private var bottom = 0

    /**
     * getClipToBounds reads this field rather than the node. init sets the node to false to match
     * it.
     */
    private var clipToBounds: Boolean = false

    init {
        // The first layer created writes every property back once with its current value.
        if (needsPropertyInit) {
            renderNode.setScaleX(renderNode.scaleX)
            renderNode.setScaleY(renderNode.scaleY)
            renderNode.setTranslationX(renderNode.translationX)
            renderNode.setTranslationY(renderNode.translationY)
            renderNode.setElevation(renderNode.elevation)
            renderNode.setRotation(renderNode.rotation)
            renderNode.setRotationX(renderNode.rotationX)
            renderNode.setRotationY(renderNode.rotationY)
            renderNode.setCameraDistance(renderNode.cameraDistance)
            renderNode.setPivotX(renderNode.pivotX)
            renderNode.setPivotY(renderNode.pivotY)
            renderNode.setClipToOutline(renderNode.clipToOutline)
            renderNode.setClipToBounds(false)
            renderNode.setAlpha(renderNode.alpha)
            renderNode.isValid
            renderNode.setLeftTopRightBottom(0, 0, 0, 0)
            renderNode.offsetLeftAndRight(0)
            renderNode.offsetTopAndBottom(0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ShadowColorHelper.setAmbientShadowColor(renderNode, ShadowColorHelper.getAmbientShadowColor(renderNode))
                ShadowColorHelper.setSpotShadowColor(renderNode, ShadowColorHelper.getSpotShadowColor(renderNode))
            }
            RenderNodeHelper.discardDisplayList(renderNode)
            renderNode.setLayerType(View.LAYER_TYPE_NONE)
            renderNode.setHasOverlappingRendering(renderNode.hasOverlappingRendering())
            // Cleared only after every write above has run. As a companion field it is shared by
            // all instances, so later layers skip the block.
            needsPropertyInit = false
        }
    }

    override fun setTranslationX(translationX: Float) { renderNode.setTranslationX(translationX) }

    /**
     * Chooses by code: a value matching 1 gets a hardware layer with overlapping rendering on. A
     * value matching 2 gets no layer with it off, and any other value gets no layer with it on.
     */
    override fun setLayerType(layerType: Int) {
        val usingHardware = IntCodes.matches(layerType, 1)
        if (usingHardware) {
            renderNode.setLayerType(View.LAYER_TYPE_HARDWARE)
            renderNode.setHasOverlappingRendering(true)
        } else if (IntCodes.matches(layerType, 2)) {
            renderNode.setLayerType(View.LAYER_TYPE_NONE)
            renderNode.setHasOverlappingRendering(false)
        } else {
            renderNode.setLayerType(View.LAYER_TYPE_NONE)
            renderNode.setHasOverlappingRendering(true)
        }
    }

    /**
     * Records drawBlock at the cached size. For example, after setPosition(10, 20, 110, 70) the
     * canvas is 100 by 50.
     */
    override fun record(canvasOwner: CanvasOwner, clipShape: ClipShape?, drawBlock: (DrawingSurface) -> Unit) {
        val width = getWidth()
        val height = getHeight()
        val canvas = renderNode.start(width, height)

        val previousCanvas = canvasOwner.canvas.nativeCanvas
        // While the block runs, drawing through the owner's canvas lands in the node.
        canvasOwner.canvas.nativeCanvas = canvas as Canvas

        val drawCanvas = canvasOwner.canvas

        // The clip is saved here and restored after the block, so it does not outlive this
        // recording.
        if (clipShape != null) {
            drawCanvas.save()
            DrawingSurface.clip(drawCanvas, clipShape)
        }

        drawBlock(drawCanvas)

        if (clipShape != null) {
            drawCanvas.restore()
        }

        // The previous native canvas is put back before end, so the owner never keeps a canvas
        // whose recording has finished.
        canvasOwner.canvas.nativeCanvas = previousCanvas
        renderNode.end(canvas)
    }

    override fun setScaleX(value: Float) { renderNode.setScaleX(value) }

    override fun setCameraDistance(f: Float) { renderNode.setCameraDistance(-f) }

    override fun setRotationX(value: Float) { renderNode.setRotationX(value) }

    override fun release() {}

    override fun isValid(): Boolean = renderNode.isValid

    override fun setRotation(value: Float) { renderNode.setRotation(value) }

    override fun setTranslationY(translationY: Float) { renderNode.setTranslationY(translationY) }

    override fun getRight(): Int = right

    override fun getAlpha(): Float = renderNode.alpha

    override fun getHeight(): Int = bottom - top

    override fun setElevation(elevation: Float) { renderNode.setElevation(elevation) }

    override fun setScaleY(scaleY: Float) { renderNode.setScaleY(scaleY) }

    override fun getBottom(): Int = bottom

    override fun setPivotX(pivotX: Float) { renderNode.setPivotX(pivotX) }

    override fun getClipToOutline(): Boolean = renderNode.clipToOutline

    override fun setRotationY(value: Float) { renderNode.setRotationY(value) }

    override fun getWidth(): Int = right - left

    override fun getLeft(): Int = left

    /**
     * Precondition: the canvas must be a DisplayListCanvas; any other Canvas fails this cast.
     */
    override fun drawInto(canvas: Canvas) { (canvas as DisplayListCanvas).drawRenderNode(renderNode) }

    override fun setAlpha(alpha: Float) { renderNode.setAlpha(alpha) }

    override fun discardDisplayList() {
        RenderNodeHelper.discardDisplayList(renderNode)
    }

    override fun setPivotY(value: Float) { renderNode.setPivotY(value) }

    override fun getClipToBounds(): Boolean = clipToBounds

    override fun setClipToOutline(value: Boolean) { renderNode.setClipToOutline(value) }

    /**
     * Shifts the cached and node bounds together, so the width is kept. For example, left 10 and
     * right 110 offset by 5 become 15 and 115.
     */
    override fun offsetLeftAndRight(value: Int) {
        left += value
        right += value
        renderNode.offsetLeftAndRight(value)
    }

    /**
     * Applied only on API 28 (P) and above; on older versions the call does nothing.
     */
    override fun setAmbientShadowColor(i: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ShadowColorHelper.setAmbientShadowColor(renderNode, i)
        }
    }

    override fun getMatrix(matrix: Matrix) {
        renderNode.getMatrix(matrix)
    }

    /**
     * Caches the bounds first for the getters and record, then returns what the node reports.
     */
    override fun setPosition(left: Int, top: Int, right: Int, bottom: Int): Boolean {
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
        return renderNode.setLeftTopRightBottom(left, top, right, bottom)
    }

    override fun setSpotShadowColor(spotShadowColor: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ShadowColorHelper.setSpotShadowColor(renderNode, spotShadowColor)
        }
    }

    override fun getTop(): Int = top

    override fun setOutline(outline: Outline) {
        renderNode.setOutline(outline)
    }

    override fun enableOverlappingRendering(): Boolean = renderNode.setHasOverlappingRendering(true)

    override fun offsetTopAndBottom(value: Int) {
        top += value
        bottom += value
        renderNode.offsetTopAndBottom(value)
    }

    override fun getElevation(): Float = renderNode.elevation

    override fun setClipToBounds(clipToBounds: Boolean) {
        this.clipToBounds = clipToBounds
        renderNode.setClipToBounds(clipToBounds)
    }

    private companion object {
        /**
         * A per-process flag that stays true until the first RenderNodeLayer finishes its init
         * block.
         */
        private var needsPropertyInit = true
    }
}
