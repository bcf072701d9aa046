/*
 * Attaches one throwable to another as suppressed by calling Throwable.addSuppressed through
 * reflection, with the method looked up once, when AddSuppressedLookup is first used. If no public
 * addSuppressed(Throwable) is found, addSuppressedSafe does nothing.
 */
package unnamed

import java.lang.reflect.Method

internal open class SuppressedExceptions {
    open fun addSuppressedSafe(cause: Throwable, exception: Throwable) {
        // Method.invoke wraps any exception that addSuppressed throws, such as when cause and
        // exception are the same object, in an InvocationTargetException.
        AddSuppressedLookup.addSuppressedMethod?.invoke(cause, exception)
    }

    object AddSuppressedLookup {
        @JvmField
        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.getMethods()
            var found: Method? = null
            for (method in methods) {
                // Only a method with exactly one Throwable parameter counts; the first match is
                // kept and ends the scan.
                if (method.getName() == "addSuppressed") {
                    val parameterTypes = method.getParameterTypes()
                    if (parameterTypes.size == 1 && parameterTypes[0] == Throwable::class.java) {
                        found = method
                        break
                    }
                }
            }
            addSuppressedMethod = found
            // The getSuppressed lookup result is not used
            for (method in methods) {
                if (method.getName() == "getSuppressed") {
                    break
                }
            }
        }
    }
}
