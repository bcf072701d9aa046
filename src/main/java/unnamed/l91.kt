/*
 * Holds a mutable p71<Float>; a wraps velocity, this object and scope in a k91 block that w80.U
 * runs with b and the continuation.
 */
package unnamed

class l91(var a: p71<Float>) : by1 {
    val b: ik3 = androidx.compose.foundation.gestures.a.e

    override fun a(scope: n25.c.b, velocity: Float, continuation: qw0<*>): Any? {
        val block = k91(velocity, this, scope, null)
        return w80.U(continuation, b, block)
    }
}
