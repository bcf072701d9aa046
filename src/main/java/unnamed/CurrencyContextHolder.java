package unnamed;

import android.content.Context;

/** The context the currency list is loaded with. */
public final class CurrencyContextHolder {
    public final Context context;

    public CurrencyContextHolder(Context context) {
        this.context = context;
    }
}
