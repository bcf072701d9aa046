package unnamed

import com.syralor.handset.model.response.gson.PaymentMethodsApi

/**
 * Identifies if there is an accepted payment method of type [PAYMENT_METHOD_TYPE]
 *
 * @param paymentMethodsApi payment methods object to check
 */
fun acceptsDebitCards(paymentMethodsApi: PaymentMethodsApi?): Boolean {
    // A null object, or a null or empty list, gives false.
    if (paymentMethodsApi != null && !paymentMethodsApi.paymentMethods.isNullOrEmpty()) {
        for (paymentMethod in paymentMethodsApi.paymentMethods) {
            // Only accepted == 1 counts as accepted.
            if (paymentMethod.accepted == 1 &&
                paymentMethod.type == PAYMENT_METHOD_TYPE
            ) {
                return true
            }
        }
    }
    return false
}

val PAYMENT_METHOD_TYPE: String = "DEBIT_CARD"
