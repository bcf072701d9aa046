/*
 * Rebuilds a result as a new instance of the same kind and copies its payload; any other kind
 * becomes a CancelEvent with default ErrorDetails.
 */
package unnamed

object ResultMapper : (Result<Any?>) -> Result<Any?> {
    override fun invoke(result: Result<Any?>): Result<Any?> {
        return when (result) {
            is SuccessResponse<*> -> SuccessResponse(result.getData())
            is BackEvent<*> -> BackEvent(result.getThrowable())
            is CancelEvent<*> -> CancelEvent(result.getError())
            else -> {
                CancelEvent(ErrorDetails(0, ""))
            }
        }
    }
}
