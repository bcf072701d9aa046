/*
 * Builds sb1 from f's low 32 bits minus b(), or returns null if b() is null.
 */
package unnamed

object RangeFromOffset : (rx5) -> sb1? {
    override fun invoke(p: rx5): sb1? {
        val offset = p.b()?.toInt() ?: return null
        val packed = p.f
        return sb1((packed and 0xffffffffL).toInt() - offset, 0)
    }
}
