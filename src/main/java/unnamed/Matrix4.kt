/*
 * Wraps 16 floats as a 4x4 matrix, with companion helpers that change such arrays in place or use
 * them to map 2D points and rectangles. All helpers share one column-major layout: setIdentity
 * writes element col*4+row, translate writes the translation into values 12 to 15, and
 * transformPoint reads the perspective terms from values 3, 7 and 15. Points travel packed into a
 * Long through packFloats and unpackX/unpackY.
 */
package unnamed

import kotlin.math.max
import kotlin.math.min

/**
 * A 4x4 matrix stored as 16 float values, together with helper functions that work
 * directly on such value arrays.
 */
class Matrix4(val values: FloatArray) {

    /** see [Any.equals]*/
    override fun equals(other: Any?): Boolean {
        // Compares contents, not array identity, so two matrices holding equal values are equal;
        // hashCode matches this.
        return other is Matrix4 && values.contentEquals(other.values)
    }

    /** see [Any.hashCode]*/
    override fun hashCode(): Int {
        return values.contentHashCode()
    }

    /** see [Any.toString]*/
    override fun toString() = """
            |${values[0]} ${values[1]} ${values[2]} ${values[3]}|
            |${values[4]} ${values[5]} ${values[6]} ${values[7]}|
            |${values[8]} ${values[9]} ${values[10]} ${values[11]}|
            |${values[12]} ${values[13]} ${values[14]} ${values[15]}|
        """.trimMargin()

    companion object {
        /** Returns the values of a 4x4 identity matrix. */
        fun identity() = floatArrayOf(
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f
        )

        /**
         * Resets an existing matrix to the identity matrix.
         */
        fun setIdentity(values: FloatArray) {
            for (col in 0 until 4) {
                for (row in 0 until 4) {
                    // Only the diagonal entries, indices 0, 5, 10 and 15, become 1.
                    values[col * 4 + row] = if (row == col) 1f else 0f
                }
            }
        }

        /**
         * Multiply the [values] with [other] matrix values in place.
         */
        fun multiply(values: FloatArray, other: FloatArray) {
            // All 16 results are computed before any write, because each dot product reads entries
            // of values that would otherwise already be overwritten.
            val tr0 = MatrixMath.dot(values, 0, other, 0)
            val tr1 = MatrixMath.dot(values, 0, other, 1)
            val tr2 = MatrixMath.dot(values, 0, other, 2)
            val tr3 = MatrixMath.dot(values, 0, other, 3)

            val tr4 = MatrixMath.dot(values, 1, other, 0)
            val tr5 = MatrixMath.dot(values, 1, other, 1)
            val tr6 = MatrixMath.dot(values, 1, other, 2)
            val tr7 = MatrixMath.dot(values, 1, other, 3)

            val tr8 = MatrixMath.dot(values, 2, other, 0)
            val tr9 = MatrixMath.dot(values, 2, other, 1)
            val tr10 = MatrixMath.dot(values, 2, other, 2)
            val tr11 = MatrixMath.dot(values, 2, other, 3)

            val tr12 = MatrixMath.dot(values, 3, other, 0)
            val tr13 = MatrixMath.dot(values, 3, other, 1)
            val tr14 = MatrixMath.dot(values, 3, other, 2)
            val tr15 = MatrixMath.dot(values, 3, other, 3)

            values[0] = tr0
            values[1] = tr1
            values[2] = tr2
            values[3] = tr3

            values[4] = tr4
            values[5] = tr5
            values[6] = tr6
            values[7] = tr7

            values[8] = tr8
            values[9] = tr9
            values[10] = tr10
            values[11] = tr11

            values[12] = tr12
            values[13] = tr13
            values[14] = tr14
            values[15] = tr15
        }

        /**
         * Translate the [values] by a vector (x, y) in place.
         */
        fun translate(values: FloatArray, x: Float, y: Float) {
            // Maps the point (x, y, 0, 1) through the current matrix and stores it as the new
            // translation column, so the translation applies before the existing transform. For
            // example, the identity with x=2 and y=3 gives values[12]=2, values[13]=3 and
            // values[15]=1.
            val t0 = values[0] * x + values[4] * y + values[8] * 0f + values[12]
            val t1 = values[1] * x + values[5] * y + values[9] * 0f + values[13]
            val t2 = values[2] * x + values[6] * y + values[10] * 0f + values[14]
            val t3 = values[3] * x + values[7] * y + values[11] * 0f + values[15]

            values[12] = t0
            values[13] = t1
            values[14] = t2
            values[15] = t3
        }

        fun transformPoint(point: Long, matrix: FloatArray): Long {
            val inX = point.unpackX()
            val inY = point.unpackY()
            // w is the reciprocal of the projected homogeneous coordinate. A zero or NaN
            // denominator makes w infinite or NaN, and it is replaced by 0, so finite inputs map
            // to (0, 0) instead of infinities.
            var w = 1 / (inX * matrix[3] + inY * matrix[7] + matrix[15])
            w = if (w.isInfinite() || w.isNaN()) 0.0f else w

            // With the identity matrix, w is 1, so (4, 5) maps to (4, 5); values 12 and 13 add a
            // translation to x and y.
            return packFloats(
                (inX * matrix[0] + inY * matrix[4] + matrix[12]) * w,
                (inX * matrix[1] + inY * matrix[5] + matrix[13]) * w
            )
        }

        /**
         * Transform the given [bounds] using the [matrix].
         */
        fun transformBounds(
            matrix: FloatArray,
            bounds: MutableBounds
        ) {
            // All four corners are transformed because rotation or perspective can move any corner
            // to an extreme; the result is the axis-aligned box around them.
            val p0 = transformPoint(packFloats(bounds.left, bounds.top), matrix)
            val p1 = transformPoint(packFloats(bounds.left, bounds.bottom), matrix)
            val p2 = transformPoint(packFloats(bounds.right, bounds.top), matrix)
            val p3 = transformPoint(packFloats(bounds.right, bounds.bottom), matrix)
            bounds.left = min(min(p0.unpackX(), p1.unpackX()), min(p2.unpackX(), p3.unpackX()))
            bounds.top = min(min(p0.unpackY(), p1.unpackY()), min(p2.unpackY(), p3.unpackY()))
            bounds.right = max(max(p0.unpackX(), p1.unpackX()), max(p2.unpackX(), p3.unpackX()))
            bounds.bottom = max(max(p0.unpackY(), p1.unpackY()), max(p2.unpackY(), p3.unpackY()))
        }
    }
}
