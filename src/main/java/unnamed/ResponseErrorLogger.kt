/*
 * Logs failures in an ApiResult and returns it unchanged: cancel and error messages are logged,
 * back events log a no-network note, and successes pass silently.
 */
package unnamed

val ResponseErrorLogger: (ApiResult) -> ApiResult = { response ->
    when (response) {
        is SuccessResponse<*> -> {}
        is CancelEvent -> {
            Logger.log(response.error.message)
        }
        is ErrorResponse -> {
            Logger.log(response.error.message)
        }
        is  BackEvent -> {
            Logger.log("ProtectionRepository, no network")
        }
        else -> throw NoWhenBranchMatchedException()
    }
    response
}
