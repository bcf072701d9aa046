/*
 * Builds a booking session for each case through one helper and asks PaymentDetailsRules whether
 * to skip payment details. The first case meets all three conditions, and each later case changes
 * exactly one of them.
 */
package unnamed

import com.syralor.handset.model.other.BookingSessionData
import com.syralor.handset.model.response.Booking
import com.syralor.handset.model.response.Contract
import com.syralor.handset.model.response.CoverPolicyType
import com.syralor.handset.model.response.Vehicle
import com.syralor.handset.model.response.gson.CoverPolicy
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * When the make-booking step skips the payment details: a pay-local car, no CDW rental cover
 * taken, and a contract that needs no guarantee.
 */
class PaymentDetailsRulesTest {

    /**
     * Returns a session holding a fresh Booking: its vehicle package carries the pay-local flag
     * and its contract carries the guarantee flag. The package is created with newPackageInstance
     * before getmPackage is used to set pay-local on it.
     */
    private fun session(payLocal: Boolean, guarantee: Boolean, cdwCover: Boolean): BookingSessionData {
        val booking = Booking()
        val vehicle = Vehicle()
        vehicle.newPackageInstance()
        vehicle.getmPackage().setmIsPayLocal(payLocal)
        booking.setmVehicle(vehicle)
        booking.contract = Contract().apply { setGuaranteeNecessary(guarantee) }
        // With cdwCover, both the added flag and a CDW-typed policy are set; without it, the
        // booking keeps Booking's own values for both.
        if (cdwCover) {
            booking.isRentalCoverPolicyAdded = true
            booking.coverPolicy = CoverPolicy(10.0, null, null, null, 0.0, null, null, null, null, 10.0, null, null,
                null, null, false, CoverPolicyType.CDW)
        }
        return BookingSessionData().apply { this.booking = booking }
    }

    @Test
    fun paymentIsSkippedOnlyForAPayLocalCarWithNoCdwCoverAndNoGuarantee() {
        assertTrue(PaymentDetailsRules.shouldSkipPaymentDetails(session(payLocal = true, guarantee = false, cdwCover = false)))
        assertFalse(PaymentDetailsRules.shouldSkipPaymentDetails(session(payLocal = false, guarantee = false, cdwCover = false)))
        assertFalse(PaymentDetailsRules.shouldSkipPaymentDetails(session(payLocal = true, guarantee = true, cdwCover = false)))
        assertFalse(PaymentDetailsRules.shouldSkipPaymentDetails(session(payLocal = true, guarantee = false, cdwCover = true)))
    }
}
