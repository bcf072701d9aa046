/*
 * Declares one suspending call that fetches a package page for a request and wraps the result in a
 * NetworkResponse, with the caller choosing whether to retry.
 */
package unnamed

import com.syralor.components.entities.packagepage.PackageResult
import com.syralor.components.entities.requests.PackageRequest
import com.syralor.components.network.data.NetworkResponse

/** The backend-for-frontend calls of the package page. */
interface BffClient {
    suspend fun fetchPackage(withRetry: Boolean, packageRequest: PackageRequest): NetworkResponse<PackageResult>
}
