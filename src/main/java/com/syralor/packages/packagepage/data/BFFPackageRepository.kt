/*
 * Implements PackageRepository by handing each fetch to the injected BffClient, with no caching or
 * mapping of its own.
 */
package com.syralor.packages.packagepage.data

import com.syralor.components.entities.packagepage.PackageResult
import com.syralor.components.entities.requests.PackageRequest
import com.syralor.components.network.data.NetworkResponse
import unnamed.BffClient
import unnamed.PackageRepository

class BFFPackageRepository(
    private val bffClient: BffClient
) : PackageRepository {

    /**
     * Both withRetry and the request are passed through unchanged, and the client's
     * NetworkResponse is returned as it is.
     */
    override suspend fun fetchPackage(withRetry: Boolean, packageRequest: PackageRequest): NetworkResponse<PackageResult> = bffClient.fetchPackage(withRetry, packageRequest)
}
