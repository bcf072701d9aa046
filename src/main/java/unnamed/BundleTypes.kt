/*
 * Decides whether a value can go into a Bundle. A policy-backed state passes only if it uses one
 * of the three listed policies and its value passes the same check. Any other value passes only if
 * it is an instance of one of the supported platform types.
 */
package unnamed

import android.os.Binder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.SparseArray

import java.io.Serializable

object BundleTypes {
    @JvmField
    val supportedTypes: Array<Class<out Any>> = arrayOf(
        Serializable::class.java,
        Parcelable::class.java,
        String::class.java,
        SparseArray::class.java,
        Binder::class.java,
        Size::class.java,
        SizeF::class.java
    )

    @JvmStatic
    fun isBundleSafe(instance: Any?): Boolean {
        // A state that holds null counts as safe once its policy passes.
        if (instance is PolicyState) {
            // a state is only accepted with one of the three known policies
            val itemType = instance.policy()
            if (itemType !== NeverEqualMutationPolicy &&
                itemType !== StructuralMutationPolicy &&
                itemType !== ReferentialMutationPolicy
            ) {
                return false
            }
            return instance.value?.let(BundleTypes::isBundleSafe) ?: true
        }
        // Serializable TypedResult instances are rejected before the type scan, because the
        // Serializable entry would otherwise accept them.
        if (instance is TypedResult && instance is Serializable) {
            return false
        }
        val supportedTypes = supportedTypes
        var i = 0
        val length = supportedTypes.size
        // Returns on the first class that matches. Null matches no class, so a null instance gives
        // false.
        while (i < length) {
            if (supportedTypes[i].isInstance(instance)) {
                return true
            }
            i++
        }
        return false
    }
}
