/*
 * Callback that receives a PaymentMethodNonce, on top of BraintreeCallback.
 */
package unnamed;

import com.braintreepayments.api.models.PaymentMethodNonce;

public interface PaymentMethodNonceCallback extends BraintreeCallback {
    void onPaymentMethodNonce(PaymentMethodNonce paymentMethodNonce);
}
