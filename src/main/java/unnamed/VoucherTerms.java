package unnamed;

import java.io.Serializable;
import java.util.List;

/** The terms a voucher states: the identification the driver brings, the payment methods required and the cards accepted. */
public class VoucherTerms implements Serializable {
    private List<String> identificationTerms;
    private String requiredPaymentMethods;
    private List<String> acceptedCardTerms;

    public List<String> getIdentificationTerms() {
        return identificationTerms;
    }

    public String getRequiredPaymentMethods() {
        return requiredPaymentMethods;
    }

    public List<String> getAcceptedCardTerms() {
        return acceptedCardTerms;
    }
}
