package unnamed

object DpOffsetToVectorConverter : (Any) -> Vector2 {
    override fun invoke(dpOffset: Any): Vector2 {
        val packed = (dpOffset as DpOffset).packedValue
        // Unspecified offsets throw rather than yield a vector.
        if (packed == DpOffset.Unspecified) {
            val s = "DpOffset is unspecified".toString()
            throw IllegalStateException(s)
        } else {
            // x is stored as float bits in the high 32 bits, y in the low 32 bits
            val v1 = Float.fromBits((packed shr 32).toInt())
            if (packed == DpOffset.Unspecified) {
                val s = "DpOffset is unspecified".toString()
                throw IllegalStateException(s)
            } else {
                // y comes from the low 32 bits; packed 0x3F800000_40000000 gives (1.0, 2.0).
                return Vector2(v1, Float.fromBits((packed and 0xFFFFFFFFL).toInt()))
            }
        }
    }

}
