/*
 * Five non-null string fields describing one user action.
 */
package com.syralor.components.entities.events.request

data class UserActionParameters (
        val page: String,
        val label: String,
        val category: String,
        val action: String,
        val value: String
)
