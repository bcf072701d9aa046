/*
 * Reads one element by the token byte from reader.a.s(): 1 and 0 call d(true) and d(false), 6
 * calls ps2.a, 8 calls c, and others report an error.
 */
package unnamed

class ReadDeepRecursiveLambda(private val reader: ps2) {
    suspend operator fun invoke(scope: p81): hr2 {
        return when (reader.a.s()) {
            1.toByte() -> reader.d(true)
            0.toByte() -> reader.d(false)
            6.toByte() -> ps2.a(reader, scope)
            8.toByte() -> reader.c()
            else -> c2.n(reader.a, "Can't begin reading element, unexpected token", 0, null, 6)
        }
    }
}
