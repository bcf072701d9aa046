/*
 * Supplies constant function objects, typed with nullable Any parameters and result, that either
 * return a fixed value or hand back their single argument. Only AlwaysTrueLambda and
 * UnitFunction3Lambda keep a shared instance, re-exposed through LambdaHolder's companion so
 * callers can reuse those two without allocating; every other class has to be constructed.
 */
package unnamed

class LambdaHolder {

    companion object {
        /**
         * Reads AlwaysTrueLambda's own companion instance, so both references point to the same
         * object.
         */
        val alwaysTrue = AlwaysTrueLambda.instance
        val unitFunction3 = UnitFunction3Lambda.instance
    }

    /**
     * Returns true.
     */
    class AlwaysTrueLambda : (Any?) -> Any? {
        /**
         * The inferred Boolean result is allowed because an override may narrow the Any? return
         * type.
         */
        override operator fun invoke(p1: Any?) = true

        companion object {
            val instance: AlwaysTrueLambda = AlwaysTrueLambda()
        }
    }

    /**
     * Returns the given parameter from the invocation.
     */
    class IdentityLambda : (Any?) -> Any? {
        /**
         * The argument comes back unchanged, null included.
         */
        override operator fun invoke(p1: Any?) = p1

        companion object {
            @Suppress("unused")
            val zero: Int = 0
        }
    }

    /**
     * Returns null ignoring all the parameters.
     */
    class NullReturningLambda : (Any?) -> Any? {
        override operator fun invoke(p1: Any?): Any? = null

        companion object {
            @Suppress("unused")
            val zero: Int = 0
        }
    }

    /**
     * Returns Unit ignoring all the parameters.
     */
    class UnitLambda : (Any?) -> Any? {
        override operator fun invoke(p1: Any?) = Unit

        companion object {
            @Suppress("unused")
            val zero: Int = 0
        }
    }

    /**
     * Returns Unit ignoring all the parameters.
     */
    class UnitFunction2Lambda : (Any?, Any?) -> Any? {
        override operator fun invoke(p1: Any?, p2: Any?) = Unit

        companion object {
            @Suppress("unused")
            val zero: Int = 0
        }
    }

    /**
     * Returns Unit ignoring all the parameters.
     */
    class UnitFunction3Lambda : (Any?, Any?, Any?) -> Any? {
        /**
         * All three arguments are ignored, and Unit is the only result.
         */
        override operator fun invoke(p1: Any?, p2: Any?, p3: Any?) = Unit

        companion object {
            val instance: UnitFunction3Lambda = UnitFunction3Lambda()
        }
    }
}
