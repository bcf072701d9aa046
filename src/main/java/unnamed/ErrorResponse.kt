/*
 * Holds a CrmError as the error case of a SealedHolder and gives it a fixed string form.
 */
package unnamed

data class ErrorResponse<T>(val error: CrmError) : SealedHolder<T>() {
    override fun toString(): String {
        return "CrmErrorResponse(error=$error)"
    }
}
