package unnamed

/** Resolves Java type parameters to types. */
interface TypeResolver {
    /**
     * Returns the type for [javaTypeParameter], or null if it cannot be resolved.
     */
    fun resolve(javaTypeParameter: tp2): l96?

    /** Resolves nothing. */
    class NoOpResolver() : TypeResolver {
        // Always returns null, so every type parameter is reported as unresolved.
        override fun resolve(javaTypeParameter: tp2): l96? = null

        companion object {
            /**
             * Has no state, so one shared instance is enough.
             */
            val INSTANCE = NoOpResolver()
        }
    }
}
