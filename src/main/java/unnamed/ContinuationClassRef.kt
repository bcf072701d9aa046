/*
 * Holds a class reference naming the experimental coroutine Continuation type.
 */
package unnamed

object ContinuationClassRef {
    @JvmField
    val continuationClass: ClassReference = ClassReference(
        "kotlin.coroutines.experimental.Continuation",
    )
}
