package kotlinx.coroutines

import java.util.concurrent.CancellationException

/**
 * Subclass of [CancellationException] that is thrown when a specific job was cancelled.
 *
 * @param a the cancelled job, for debugging and diagnostic purposes.
 */
public class JobCancellationException(
    message: String?,
    cause: Throwable?,
    @Transient public val a: Job
) : CancellationException(message) {
    init {
        if (cause != null) initCause(cause)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is JobCancellationException) return false
        return other.message == message && other.a == a && other.cause == cause
    }

    override fun hashCode(): Int =
        (checkNotNull(message).hashCode() * 31 + a.hashCode()) * 31 + (cause?.hashCode() ?: 0)

    override fun toString(): String = "${super.toString()}; job=$a"

    // JobCancellationException stores no stack trace.
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
