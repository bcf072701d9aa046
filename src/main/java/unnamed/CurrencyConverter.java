package unnamed;

import com.syralor.handset.model.response.Currency;
import com.syralor.rcnetwork.currencies.CurrencyFormat;

/** Turns a currency format from the currency service into the app's Currency. */
public final class CurrencyConverter {

    public Currency convert(CurrencyFormat format) {
        return new Currency(format.getCode(), format.getPrefix(), format.getSuffix(), format.getDecimals(),
                format.getDecPoint(), format.getThousandsSep());
    }
}
