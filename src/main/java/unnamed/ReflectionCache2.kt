/*
 * Caches per-class reflection wrappers: kotlinClassCache is set up with a factory that builds
 * ReflectedClass values, and javaClassCache with one that builds ReflectedPackage values.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

object ReflectionCache2 {
    @JvmField
    val kotlinClassCache: LazyClassValue<Any> = lazyClassValue(TypeReferenceFactory)
    @JvmField
    val javaClassCache: LazyClassValue<Any> = lazyClassValue(ReflectionClassFactory)

    init {
        lazyClassValue { k ->
            ClassTypes.create(getOrCreateKotlinClass(k), false)
        }
        lazyClassValue { k ->
            ClassTypes.create(getOrCreateKotlinClass(k), true)
        }
        lazyClassValue { ConcurrentHashMap<Class<*>, Any>() }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getOrCreateKotlinClass(jClass: Class<T>): ReflectedClass<T> {
        // Looks up the class in the cache map and computes and stores a value on a miss. The
        // unchecked cast relies on the cache holding ReflectedClass values, the type
        // TypeReferenceFactory produces.
        return kotlinClassCache.cache.getOrPut(jClass) { kotlinClassCache.compute(jClass) } as ReflectedClass<T>
    }

    object TypeReferenceFactory : (Class<*>) -> Any {
        override fun invoke(p1: Class<*>): Any {
            return ReflectedClass(p1)
        }
    }

    object ReflectionClassFactory : (Class<*>) -> Any {
        override fun invoke(p1: Class<*>): Any {
            return ReflectedPackage(p1)
        }
    }
}
