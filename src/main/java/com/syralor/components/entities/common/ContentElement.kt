/*
 * Sealed Parcelable base for content parts, each tagged with a ContentType.
 */
package com.syralor.components.entities.common

import android.os.Parcelable

sealed class ContentElement(
    val type: ContentType
) : Parcelable
