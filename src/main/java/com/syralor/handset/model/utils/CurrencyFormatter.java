package com.syralor.handset.model.utils;

import com.syralor.handset.model.response.Currency;

/** Prices written in a currency's format (prefix, thousands separator, decimal point, suffix). */
public final class CurrencyFormatter {

    private CurrencyFormatter() {
    }

    /** The amount of a price string such as "€1.234,50" in that currency; 0 when it is none. */
    public static float convertPriceAsFloat(String price, Currency currency) {
        if (price == null) {
            return 0f;
        }
        String s = price.trim();
        if (currency != null) {
            s = strip(s, currency.getPrefix());
            s = strip(s, currency.getSuffix());
            if (currency.getThousandsSeparator() != null && !currency.getThousandsSeparator().isEmpty()
                    && !currency.getThousandsSeparator().equals(currency.getDecimalPoint())) {
                s = s.replace(currency.getThousandsSeparator(), "");
            }
            if (currency.getDecimalPoint() != null && !currency.getDecimalPoint().isEmpty()) {
                s = s.replace(currency.getDecimalPoint(), ".");
            }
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
