package com.syralor.components.entities.common

import unnamed.j84
import unnamed.vq2

/**
 * Registers each subclass under its ContentType name.
 */
val contentElementAdapter: vq2.a by lazy {
    j84.b(ContentElement::class.java)
        .c(LinkContent::class.java, ContentType.LINK.name)
        .c(TextContent::class.java, ContentType.TEXT.name)
        .c(BoldContent::class.java, ContentType.BOLD.name)
}
