/*
 * Turns a payment method nonce result into a call on the requester's listener. A non-null nonce
 * string is wrapped in GooglePayData and sent to onSuccess. A null nonce object or a null nonce
 * string sends onError with a Throwable instead. When the requester's listener is null, neither
 * case reports anything.
 */
package unnamed;

import com.braintreepayments.api.models.PaymentMethodNonce;
import com.syralor.handset.model.response.GooglePayData;

public final class PaymentNonceCallback implements NonceResultListener {
    public final GooglePayRequester host;

    public PaymentNonceCallback(GooglePayRequester googlePayRequester) {
        this.host = googlePayRequester;
    }

    @Override
    public final void onPaymentMethodNonce(PaymentMethodNonce paymentMethodNonce) {
        UnitValue unit;
        GooglePayRequester googlePayRequester = this.host;
        ParamChecks.checkNotNull(googlePayRequester, "");
        if (paymentMethodNonce != null) {
            String nonce = paymentMethodNonce.a;
            if (nonce != null) {
                GooglePayResultListener googlePayResultListener2 = googlePayRequester.listener;
                if (googlePayResultListener2 != null) {
                    googlePayResultListener2.onSuccess(new GooglePayData(null, null, nonce, 3, null));
                    unit = UnitValue.INSTANCE;
                } else {
                    unit = null;
                }
                // unit is null only when the listener was missing. Falling through then reaches
                // the error branch, which also finds no listener and does nothing.
                if (unit != null) {
                    return;
                }
            }
        }
        GooglePayResultListener googlePayResultListener = googlePayRequester.listener;
        if (googlePayResultListener != null) {
            googlePayResultListener.onError(new Throwable("PaymentMethodNonce was null, payment status is unknown."));
            unit = UnitValue.INSTANCE;
        }
    }
}
