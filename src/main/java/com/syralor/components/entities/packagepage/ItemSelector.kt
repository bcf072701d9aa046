/*
 * Holds a selector's selected state, its title element, and optional prefix and suffix text.
 */
package com.syralor.components.entities.packagepage

import com.syralor.components.entities.common.ContentElement

data class ItemSelector(val selected: Boolean, val title: ContentElement, val suffix: String?, val prefix: String?)
