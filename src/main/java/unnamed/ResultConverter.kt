/*
 * Rebuilds an ApiResult as a new success, failure or error that wraps the same payload; any other
 * subtype becomes an error with a default ErrorInfo.
 */
package unnamed

public object ResultConverter : (ApiResult) -> Any {
    override fun invoke(
        result: ApiResult
        ): Any {
        return when (result) {
            is ResultSuccess<*> -> ResultSuccess(result.data)
            is ResultFailure<*> -> ResultFailure(result.throwable)
            is ResultError<*> -> ResultError(result.error)
            else -> ResultError(ErrorInfo(0, ""))
        }


    }
}
