/*
 * Checks and enables Java reflection access for the JVM field, getter, setter, method or
 * constructor behind a reflected callable. Both methods find these members through
 * ReflectedJvmMembers. The check is read-only, and makeCallableAccessible sets isAccessible to
 * true on each member it finds.
 */
package unnamed

import java.lang.reflect.AccessibleObject

object CallableAccessibilityUtils {
    fun isCallableAccessible(callable: AccessorProperty): Boolean = when (callable) {
        is ReflectedMutableProperty -> {
            // A member counts as accessible when the lookup returns null or the member is already
            // accessible. Only a member that is found with isAccessible false makes the result
            // false.
            ReflectedJvmMembers.fieldOf(callable)?.isAccessible != false &&
                ReflectedJvmMembers.methodOf(callable.getter())?.isAccessible != false &&
                ReflectedJvmMembers.methodOf(callable.setter())?.isAccessible != false
        }
        else -> {
            ReflectedJvmMembers.fieldOf(callable)?.isAccessible != false &&
                ReflectedJvmMembers.methodOf(callable.getter())?.isAccessible != false
        }
    }

    fun makeCallableAccessible(callable: ReflectedCallable) {
        when (callable) {
            is ReflectedMutableProperty -> {
                ReflectedJvmMembers.fieldOf(callable)?.isAccessible = true
                ReflectedJvmMembers.methodOf(callable.getter())?.isAccessible = true
                ReflectedJvmMembers.methodOf(callable.setter())?.isAccessible = true
            }
            is ReflectedProperty -> {
                ReflectedJvmMembers.fieldOf(callable)?.isAccessible = true
                ReflectedJvmMembers.methodOf(callable.getter())?.isAccessible = true
            }
            is ReflectedProperty.Getter -> {
                ReflectedJvmMembers.fieldOf(callable.property())?.isAccessible = true
                ReflectedJvmMembers.methodOf(callable)?.isAccessible = true
            }
            is ReflectedMutableProperty.Setter -> {
                ReflectedJvmMembers.fieldOf(callable.property())?.isAccessible = true
                ReflectedJvmMembers.methodOf(callable)?.isAccessible = true
            }
            is ReflectedFunction -> {
                ReflectedJvmMembers.methodOf(callable)?.isAccessible = true

                val impl = CallableImpls.asCallableImpl(callable)
                // The caller's underlying member is opened as well, but only when it is an
                // AccessibleObject. Any other kind of member, or a null at any step, is skipped.
                when (val member = impl?.caller()?.member()) {
                    is AccessibleObject -> member
                    else -> null
                }?.isAccessible = true

                ReflectedJvmMembers.constructorOf(callable)?.isAccessible = true
            }
            else -> {
                // Any callable kind that matches none of the branches above throws instead of
                // being ignored silently.
                throw UnsupportedOperationException("Unknown callable: $callable (${callable.javaClass})")
            }
        }
    }
}
