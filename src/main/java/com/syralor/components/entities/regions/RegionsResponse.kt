/*
 * Root of the decoded tree: response, content, sections, then items.
 */
package com.syralor.components.entities.regions

import kotlinx.serialization.Serializable

@Serializable
data class RegionsResponse(val content: Content)
