/*
 * Exposes DEFAULT_VALUE, zero, as a compile-time constant.
 */
package unnamed

class DefaultConstants : ConstantHolder() {
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
