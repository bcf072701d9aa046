package unnamed

interface DataFlow<T> {
    /**
     * Accepts collectors of T or any supertype of T.
     */
    suspend fun collect(collector: ValueEmitter2<in T>)
}
