/*
 * Interface for a receiver of a layer's scale, alpha, translation, rotation, shadow, camera
 * distance, transform origin, clip, shape and compositing settings. Colors and the transform
 * origin arrive packed in a Long.
 */
package unnamed

import androidx.compose.ui.graphics.Shape

/**
 * Receives the drawing properties of a layer.
 */
interface LayerProperties : DensityScope {
    fun setScaleX(value: Float)

    fun setScaleY(value: Float)

    fun setAlpha(value: Float)

    fun setTranslationX(value: Float)

    fun setTranslationY(value: Float)

    fun setRotationX(value: Float)

    fun setRotationY(value: Float)

    fun setRotationZ(value: Float)

    fun setShadowElevation(value: Float)

    /**
     * Ambient shadow color, compositing strategy, spot shadow color and reset have empty default
     * bodies, so implementers may ignore them; every other setter must be implemented.
     */
    fun setAmbientShadowColor(color: Long) {
    }

    fun setCameraDistance(value: Float)

    fun setTransformOrigin(transformOrigin: Long)

    fun setClip(clip: Boolean)

    fun setShape(shape: Shape)

    fun setCompositingStrategy(compositingStrategy: Int) {
    }

    fun setSpotShadowColor(color: Long) {
    }

    fun reset() {
    }
}
