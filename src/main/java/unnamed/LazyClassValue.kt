package unnamed

// Whether java.lang.ClassValue is available on this runtime.
private val useClassValue: Boolean = runCatching {
    // Any throwable while loading the class counts as unavailable.
    Class.forName("java.lang.ClassValue")
}.map { true }.getOrDefault(false)

fun <T> lazyClassValue(compute: (Class<*>) -> T): qs0<T> = qs0(compute)
