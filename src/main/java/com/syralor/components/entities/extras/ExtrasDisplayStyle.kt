package com.syralor.components.entities.extras

/** How an extra is offered: a quantity stepper or an on/off choice; parcels store it by name. */
enum class ExtrasDisplayStyle {
    STEPPER,
    TOGGLE
}
