/*
 * Enumerates the two insurance capture variants, Spanish and USA.
 */
package com.syralor.handset.trips.captureInsurance.customView.model

enum class CaptureInsuranceType{
    SPANISH, USA
}
