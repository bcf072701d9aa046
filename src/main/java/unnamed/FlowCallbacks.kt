package unnamed

/** Lock and unlock calls around a flow (ChangedFlagsKt implements them as no-ops). */
interface FlowCallbacks {
    fun lock()

    fun unlock()
}
