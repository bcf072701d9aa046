/*
 * Names the viewed page, the only payload of a PageViewEvent.
 */
package com.syralor.components.entities.events.request

data class PageViewParameters(val page: String)
