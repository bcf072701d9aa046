package unnamed

import com.syralor.components.entities.packagepage.PackageResult
import com.syralor.components.entities.requests.PackageRequest
import com.syralor.components.network.data.NetworkResponse

/** Source of the package page's content (insurance packages of a car). */
interface PackageRepository {
    suspend fun fetchPackage(withRetry: Boolean, packageRequest: PackageRequest): NetworkResponse<PackageResult>
}
