/*
 * Wraps an ordered list of content elements as one paragraph.
 */
package com.syralor.components.entities.packagepage

import com.syralor.components.entities.common.ContentElement

data class Paragraph(val content : List<ContentElement>)
