/*
 * Turns a cursor over stored currency rows into Currency objects, reading columns by position: 0
 * and 2 to 6 feed the constructor, and column 1 becomes the name set afterwards. The list keeps
 * the cursor's row order.
 */
package unnamed;

import android.database.Cursor;

import com.syralor.network.response.Currency;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/** Reads the stored currency rows (CurrencyRates) as currencies, and closes the cursor. */
public final class CurrencyRatesMapper implements Function<Cursor, List<Currency>> {
    public final CurrencyDataSource dataSource;

    public CurrencyRatesMapper(CurrencyDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public List<Currency> apply(Cursor cursor) {
        List<Currency> currencies = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                Currency currency = new Currency(cursor.getString(0), cursor.getString(2), cursor.getString(3),
                        cursor.getInt(4), cursor.getString(5), cursor.getString(6));
                currency.mName = cursor.getString(1);
                currencies.add(currency);
            }
        } finally {
            // The cursor is closed even when a read throws, so callers must not reuse it after
            // apply. An empty cursor gives an empty list.
            cursor.close();
        }
        return currencies;
    }
}
