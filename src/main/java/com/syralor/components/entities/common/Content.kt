/*
 * Provides a Moshi adapter factory that picks the ContentElement subclass from each JSON object's
 * "type" field.
 */
package com.syralor.components.entities.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

val contentElementAdapter: JsonAdapter.Factory by lazy {
    // Labels are ContentType names, so "LINK" decodes to LinkContent; unregistered labels fail
    // decoding.
    PolymorphicJsonAdapterFactory.of(ContentElement::class.java, "type")
        .withSubtype(LinkContent::class.java, ContentType.LINK.name)
        .withSubtype(TextContent::class.java, ContentType.TEXT.name)
        .withSubtype(BoldContent::class.java, ContentType.BOLD.name)
        .withSubtype(PriceContent::class.java, ContentType.PRICE.name)
}
