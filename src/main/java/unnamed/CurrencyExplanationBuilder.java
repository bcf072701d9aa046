package unnamed;

import android.content.Context;

import com.syralor.datepickernew.R;

/**
 * The text of the currency explanation: which currency prices are shown in, which one the card is
 * charged in and, when the package has fees, which one they are paid in at the counter.
 */
public final class CurrencyExplanationBuilder {
    public final Context context;

    public CurrencyExplanationBuilder(Context context) {
        this.context = context;
    }

    /** A blank display or charge currency is refused (IllegalArgumentException). */
    public String build(String displayCurrency, String chargeCurrency, String feesCurrency, boolean hasFees) {
        if (StringUtils.isBlank(displayCurrency) || StringUtils.isBlank(chargeCurrency)) {
            throw new IllegalArgumentException("No currency to explain");
        }
        StringBuilder text = new StringBuilder(context.getString(R.string.bookingb_currency_shown_in, displayCurrency));
        text.append('\n').append(context.getString(R.string.bookingb_currency_charged_in, chargeCurrency));
        if (hasFees && StringUtils.isNotBlank(feesCurrency)) {
            text.append('\n').append(context.getString(R.string.bookingb_currency_fees_in, feesCurrency));
        }
        return text.toString();
    }
}
