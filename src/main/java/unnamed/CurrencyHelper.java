/*
 * Resolves Currency objects by code and picks the currency to display. getCurrencyByCode first
 * checks the base currency in the user's hello answer. It then falls back to getCurrencyFromRates,
 * which tries the local CurrencyFormatDatabase and, only when online, the remote currency list.
 * Results come back as RxJava Singles, and a miss becomes an error Single.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Hello;
import com.syralor.rcnetwork.currencies.CurrencyFormat;

import io.reactivex.Single;

public final class CurrencyHelper {
    public static boolean areEqualCurrency(Currency currency, Currency currency2) {
        // Both null checks are repeated in areSameCode, so this returns the same result as that
        // method.
        return currency != null && currency2 != null && areSameCode(currency, currency2);
    }

    public static boolean areSameCode(Currency currency, Currency currency2) {
        // A null or empty code on the first currency never matches. The comparison is
        // case-sensitive, unlike the equalsIgnoreCase lookups below.
        return currency != null && currency2 != null && StringUtils.isNotEmpty(currency.getCode()) && currency.getCode().equals(currency2.getCode());
    }

    public static Single<Currency> getCurrencyByCode(Context context, String currencyCode) {
        // A null, empty or whitespace-only code skips every lookup and yields the error Single at
        // the end.
        if (StringUtils.isNotBlank(currencyCode)) {
            // hello is checked for null before its base currency is used, and codes match ignoring
            // case, so "eur" finds a base currency of "EUR".
            if (AppComponentHolder.INSTANCE.get(context).userManager().hello() != null && AppComponentHolder.INSTANCE.get(context).userManager().hello().getBaseCurrency().getmCode().equalsIgnoreCase(currencyCode)) {
                return Single.just(AppComponentHolder.INSTANCE.get(context).userManager().hello().getBaseCurrency());
            }
            return getCurrencyFromRates(context, currencyCode);
        }
        return Single.error(new Throwable("No currency for code: " + currencyCode));
    }

    public static Single<Currency> getCurrencyFromRates(Context context, String currencyCode) {
        Single<Currency> result;
        // The cached format is used first and needs no network. The database is queried a second
        // time to read the match.
        if (CurrencyFormatDatabase.getInstance(context).findByCode(currencyCode) != null) {
            CurrencyFormat format = CurrencyFormatDatabase.getInstance(context).findByCode(currencyCode);
            return Single.just(new Currency(format.getCode(), format.getPrefix(), format.getSuffix(), format.getDecimals(), format.getDecPoint(), format.getThousandsSep()));
        } else if (!NetworkChecker.isConnected(context)) {
            result = Single.error(new Throwable("No currency found."));
        } else {
            // The currency list (CurrencyListRQ) gives the code's format.
            result = new CurrencyDataSource(context).fetchRemote().toSingle().map(list -> {
                for (com.syralor.network.response.Currency c : list) {
                    if (c.getCode().equalsIgnoreCase(currencyCode)) {
                        return new Currency(c.getCode(), c.getPrefix(), c.getSuffix(), c.getNumberDecimals(), c.getDecimalPoint(), c.getThousandsSeparator());
                    }
                }
                // Throwing inside map turns the returned Single into an error when no listed
                // currency has the code.
                throw new Exception("No currency found.");
            });
        }
        return result;
    }

    public static Currency getDefaultCurrency(Context context) {
        return new CurrencyLoader(context).getCurrency();
    }

    public static Currency getDisplayCurrency(Context carDetailsActivity, Hello hello) {
        // The currency the user picked (its code kept by CurrencyLoader) overrides the one in
        // hello; a blank or missing code falls back to hello.
        String chosenCode = PreferenceManager.getDefaultSharedPreferences(carDetailsActivity).getString(CurrencyLoader.KEY_DISPLAY_CURRENCY, "");
        // Any non-blank stored code means CurrencyLoader's currency is returned, not hello's.
        if (StringUtils.isNotBlank(chosenCode)) {
            return getDefaultCurrency(carDetailsActivity);
        }
        return hello.getDisplayCurrency();
    }
}
