package unnamed

class TextGeometricTransform(
    /**
     * Scale factor on the X-axis. 1 means identity scaling.
     */
    val scaleX: Float = 1.0f,

    /**
     * Skew factor on the X-axis. 0 means identity skew.
     */
    val skewX: Float = 0.0f
)
{
    /**
     * Two transforms are equal when both factors compare equal as floats.
     */
    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }
        if (other !is TextGeometricTransform)
        {
            return false
        }
        return scaleX == other.scaleX && skewX == other.skewX
    }

    override fun hashCode(): Int
    {
        // For example, scaleX 1.0 and skewX 0.0 give 1.0f.hashCode() * 31 + 0.0f.hashCode().
        return scaleX.hashCode() * 31 + skewX.hashCode()
    }

    override fun toString(): String
    {
        return "TextGeometricTransform(scaleX=$scaleX, skewX=$skewX)"
    }

    companion object
    {
        // Shared instance with the default scale of 1 and skew of 0.
        @JvmField
        val IDENTITY = TextGeometricTransform()
    }
}
