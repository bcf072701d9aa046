package com.syralor.handset.model.utils;

import com.syralor.handset.model.response.Currency;

/** Prices written in a currency's format (prefix, thousands separator, decimal point, suffix). */
public final class CurrencyFormatter {

    private CurrencyFormatter() {
    }

    /** The amount of a price string such as "€1.234,50" in that currency; 0 when it is none. */
    public static float convertPriceAsFloat(String price, Currency currency) {
        return currency == null ? parsePrice(price, null, null, null, null)
                : parsePrice(price, currency.getPrefix(), currency.getSuffix(),
                        currency.getThousandsSeparator(), currency.getDecimalPoint());
    }

    /** The amount of a price string written with these currency marks (each may be null). */
    public static float parsePrice(String price, String prefix, String suffix, String thousands, String decimal) {
        if (price == null) {
            return 0f;
        }
        String s = strip(strip(price.trim(), prefix), suffix);
        if (thousands != null && !thousands.isEmpty() && !thousands.equals(decimal)) {
            s = s.replace(thousands, "");
        }
        if (decimal != null && !decimal.isEmpty()) {
            s = s.replace(decimal, ".");
        }
        try {
            return Float.parseFloat(s.replaceAll("[^0-9.\\-]", ""));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    private static String strip(String s, String part) {
        return part == null || part.isEmpty() ? s : s.replace(part, "").trim();
    }
}
