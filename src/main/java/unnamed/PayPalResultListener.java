/*
 * Relays a PayPal result to the RequestData host. Errors go to onPaymentError. Nonces go to
 * onPaymentMethodNonceCreated, preceded by a paypal.credit.accepted analytics event when the nonce
 * is a PayPalAccountNonce with a non-null l field.
 */
package unnamed;

import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PaymentMethodNonce;

public final class PayPalResultListener implements PayPalCallback {

    public final RequestData host;

    public PayPalResultListener(RequestData host) {
        this.host = host;
    }

    @Override
    public void onNonceReceived(PaymentMethodNonce paymentMethodNonce) {
        if ((paymentMethodNonce instanceof PayPalAccountNonce) && ((PayPalAccountNonce)paymentMethodNonce).l != null) {
            host.sendAnalyticsEvent("paypal.credit.accepted");
        }

        host.onPaymentMethodNonceCreated(paymentMethodNonce);
    }

    @Override
    public void onError(Exception e) {
        host.onPaymentError(e);
    }
}
