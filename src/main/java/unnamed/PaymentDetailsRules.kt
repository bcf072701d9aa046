/*
 * Computes the amount a booking session pays now and whether the payment-details step can be
 * skipped.
 */
package unnamed

import com.syralor.handset.model.other.BookingSessionData
import com.syralor.handset.model.response.CoverPolicyType
import com.syralor.handset.model.response.gson.CoverPolicy

object PaymentDetailsRules
{

    // True when the cover policy is CDW or the contract needs no guarantee; a null cover policy
    // leaves only the guarantee check to decide.
    private fun doesNotNeedCreditCheck(data: BookingSessionData): Boolean
    {
        val coverPolicy: CoverPolicy? = data.booking.coverPolicy
        return coverPolicy?.type === CoverPolicyType.CDW || !data.booking.contract.isGuaranteeNecessary()
    }

    @JvmStatic
    fun getPriceToPay(bookingSessionData: BookingSessionData): Double
    {
        val currency = getBaseCurrency(bookingSessionData.booking)
        // Amend is checked before booking process and quote conversion, so the first matching flag
        // decides the price.
        if (bookingSessionData.isAmendBooking)
        {
            return bookingSessionData.appAmend.amendOptions.basketPrices.totalPayableToday
        }

        if (bookingSessionData.isBookingProcess)
        {
            return bookingSessionData.booking.getmPrice(currency).basePrice
        }

        if (bookingSessionData.isConvertQuote)
        {
            try
            {
                val quoteCurrency = bookingSessionData.booking.getmPrice(currency)
                // A value that fails to parse drops through to the 0.0 result instead of throwing.
                return quoteCurrency.getmPrice().toDouble()
            }
            catch (ignored: NumberFormatException)
            {
            }
        }

        return 0.0
    }

    private fun insuranceNotPurchased(data: BookingSessionData): Boolean
    {
        val booking = data.booking
        return !getHasRentalCoverCdwBeenTaken(booking)
    }

    private fun isPayLocal(data: BookingSessionData): Boolean
    {
        return BookingPayments.isPayLocal(data.booking)
    }

    @JvmStatic
    fun shouldSkipPaymentDetails(bookingSessionData: BookingSessionData): Boolean
    {
        // All three conditions must hold; evaluation stops at the first false one, starting with
        // the pay-local check.
        return isPayLocal(bookingSessionData) && insuranceNotPurchased(bookingSessionData) && doesNotNeedCreditCheck(bookingSessionData)
    }
}
