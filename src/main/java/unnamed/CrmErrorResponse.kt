/*
 * Failure case of CrmResponse, holding a CrmError whatever the payload type.
 */
package unnamed

data class CrmErrorResponse<T>(val error: CrmError) : CrmResponse<T>()
