/*
 * Checks two static helpers directly. KeyEncoder's postcode checks are tested for the US or
 * Canadian format and the Spanish format. CurrencyFormatter.formatPrice is tested with currencies
 * that carry their own symbol, decimal count and separators.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.utils.CurrencyFormatter;

import org.junit.Test;

/** The rules the CCV and summary steps rest on: postcode formats and prices in a currency's format. */
public class CcvStepRulesTest {

    @Test
    public void postcodesAreCheckedByTheCustomersCountryFormat() {
        // Five digits, ZIP+4 and the Canadian letter-digit form all pass; four digits do not.
        assertTrue(KeyEncoder.isUsOrCanadaPostcode("90210"));
        assertTrue(KeyEncoder.isUsOrCanadaPostcode("90210-1234"));
        assertTrue(KeyEncoder.isUsOrCanadaPostcode("K1A 0B1"));
        assertFalse(KeyEncoder.isUsOrCanadaPostcode("9021"));
        assertTrue(KeyEncoder.isSpanishPostcode("28001"));
        // Five digits alone are not enough, since 53001 is refused, and null gives false rather
        // than an exception.
        assertFalse(KeyEncoder.isSpanishPostcode("53001"));
        assertFalse(KeyEncoder.isSpanishPostcode(null));
    }

    @Test
    public void pricesAreWrittenInTheCurrencysFormat() {
        // The fifth argument is the decimal separator and the sixth is the grouping separator, as
        // 1234.5 coming out as €1.234,50 shows.
        Currency euro = new Currency("EUR", "€", "", 2, ",", ".");
        assertEquals("€1.234,50", CurrencyFormatter.formatPrice(1234.5, euro));
        assertEquals("€0,00", CurrencyFormatter.formatPrice("0.00", euro));
        // A negative amount puts the minus sign before the currency symbol.
        assertEquals("-€12,00", CurrencyFormatter.formatPrice(-12, euro));
        Currency yen = new Currency("JPY", "¥", "", 0, ".", ",");
        // With no decimals, 1234567.6 rounds up to 1234568 and is grouped with commas.
        assertEquals("¥1,234,568", CurrencyFormatter.formatPrice(1234567.6, yen));
    }
}
