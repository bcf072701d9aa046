package com.syralor.components.entities.filters

/** How a filter group lists its options; parcels store it by name. */
enum class DisplayStyle {
    CHECKBOX,
    RADIO
}
