/*
 * Holds a form's title, subtitle, footer content elements and the input fields it lists.
 */
package com.syralor.components.entities.checkout

import com.syralor.components.entities.common.ContentElement

data class DriverDetails(
    val title: String,
    val subtitle: String,
    val footer: List<ContentElement>,
    val fields: List<InputField>
)
