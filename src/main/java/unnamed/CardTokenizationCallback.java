/*
 * Adapts a response callback to a NonceCallback for card tokenization: each outcome is forwarded
 * to the nonce callback and reported to the PaymentClient as a success or failure analytics event.
 */
package unnamed;

import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.PaymentMethodNonce;

import org.json.JSONException;

public final class CardTokenizationCallback implements ResponseCallback {
    public final NonceCallback callback;
    public final CardBuilder cardBuilder;
    public final PaymentClient braintreeClient;

    public CardTokenizationCallback(PaymentClient paymentClient, NonceCallback nonceCallback, CardBuilder cardBuilder) {
        this.callback = nonceCallback;
        this.cardBuilder = cardBuilder;
        this.braintreeClient = paymentClient;
    }

    @Override
    public final void onFailure(Exception exception) {
        this.braintreeClient.sendAnalyticsEvent("card.graphql.tokenization.failure");
        this.callback.onFailure(exception);
    }

    @Override
    public final void onSuccess(String str) {
        NonceCallback callback = this.callback;
        try {
            // Throws NullPointerException here when cardBuilder is null, before any response
            // handling.
            this.cardBuilder.getClass();
            // The response and the "CreditCard" label go to PaymentMethodNonce.b; a JSONException
            // from it skips the success event and lands in the catch below.
            callback.onSuccess(PaymentMethodNonce.b(str, "CreditCard"));
            this.braintreeClient.sendAnalyticsEvent("card.graphql.tokenization.success");
        } catch (JSONException e) {
            // No failure analytics event is sent on this path, unlike onFailure.
            callback.onFailure(e);
        }
    }
}
