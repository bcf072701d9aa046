package com.syralor.components.entities.common

/** How a filter or sort option shows; parcels store it by name. */
enum class ViewState {
    ENABLED,
    SELECTED,
    DISABLED
}
