/*
 * Stores each CurrencyFormat it receives through the database singleton bound to the owning
 * request's context.
 */
package unnamed;

import com.syralor.rcnetwork.currencies.CurrencyFormat;

public final class CurrencyFormatConsumer implements bv0 {
    public final AppImportantInformationRequest owner;

    public CurrencyFormatConsumer(AppImportantInformationRequest owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The cast throws ClassCastException if anything other than a CurrencyFormat arrives.
        CurrencyFormat currencyFormat = (CurrencyFormat) o;
        CurrencyFormatDatabase.getInstance(owner.context).save(currencyFormat);
    }
}
