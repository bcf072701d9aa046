/*
 * Long constant whose type is the built-ins entry for yb4.LONG; a null lookup throws
 * NullPointerException.
 */
package unnamed

class LongConstantValue(value: Long) : nk2<Long>(value) {
    override fun a(module: vj3): ly2 {
        val builtIns = module.o()
        val type = builtIns.s(yb4.LONG)
        if (type == null) {
            sx2.a(60)
            throw NullPointerException()
        }
        return type
    }

    override fun toString(): String = "$a_4.toLong()"
}
