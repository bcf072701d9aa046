/*
 * Mutable shape settings; bounds and rotation start at zero, scale at one, shadow radius at eight.
 */
package unnamed

class ShapeParams
{
    var left: Float = 0.0f
    var top: Float = 0.0f
    var right: Float = 0.0f
    var bottom: Float = 0.0f
    var rotation: Float = 0.0f
    var scaleX: Float = 1.0f
    var scaleY: Float = 1.0f
    var shadowRadius: Float = 8.0f
    var fillColor: Long = ShapeColors.defaultColor
}
