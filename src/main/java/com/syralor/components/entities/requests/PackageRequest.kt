/*
 * Holds the package URL as its only, non-null string field.
 */
package com.syralor.components.entities.requests

data class PackageRequest(val packageUrl: String)
