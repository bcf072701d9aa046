/*
 * Lists the kinds of trip checklist entries, plus an UNKNOWN value.
 */
package com.syralor.handset.trips.essential_information.model

enum class TripChecklistType {
    PAYMENT_CARD,
    DRIVING_LICENCE,
    IDENTIFICATION,
    VOUCHER,
    FUEL_LEVELS,
    CAR_DAMAGE,
    CAR_CLEAN,
    ROMOVAL_BELONGINGS,
    UNKNOWN
}
