package com.syralor.handset.model.utils;

import com.syralor.handset.model.response.Currency;

/** Prices written in a currency's format (prefix, thousands separator, decimal point, suffix). */
public final class CurrencyFormatter {

    private CurrencyFormatter() {
    }

    /** The amount of a price string, plain ("1234.50") or such as "€1.234,50" in that currency; 0 when it is none. */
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
        String s = strip(strip(price.trim(), prefix), suffix).trim();
        if (s.matches("-?\\d+(\\.\\d+)?") && !(".".equals(thousands) && !".".equals(decimal)
                && s.matches("-?\\d{1,3}(\\.\\d{3})+"))) {
            // the server's own amounts are plain numbers ("89.20"), whatever the currency's marks
            return Float.parseFloat(s);
        }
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

    /**
     * The amount written in the currency's format: its prefix, the integer part grouped by its
     * thousands separator, its decimal point and number of decimals, its suffix. For example
     * 1234.5 in a currency "€" / "." / "," / 2 decimals gives "€1.234,50". No currency gives the
     * plain amount with two decimals.
     */
    public static String formatPrice(double amount, Currency currency) {
        if (currency == null) {
            return String.format(java.util.Locale.US, "%.2f", amount);
        }
        int decimals = Math.max(0, currency.getNumberDecimals());
        String plain = new java.math.BigDecimal(amount).setScale(decimals, java.math.RoundingMode.HALF_UP).abs().toPlainString();
        String integer = plain.contains(".") ? plain.substring(0, plain.indexOf('.')) : plain;
        String fraction = plain.contains(".") ? plain.substring(plain.indexOf('.') + 1) : "";
        String thousands = currency.getThousandsSeparator() == null ? "" : currency.getThousandsSeparator();
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < integer.length(); i++) {
            if (i > 0 && (integer.length() - i) % 3 == 0) {
                grouped.append(thousands);
            }
            grouped.append(integer.charAt(i));
        }
        if (!fraction.isEmpty()) {
            grouped.append(currency.getDecimalPoint() == null ? "." : currency.getDecimalPoint()).append(fraction);
        }
        String prefix = currency.getPrefix() == null ? "" : currency.getPrefix();
        String suffix = currency.getSuffix() == null ? "" : currency.getSuffix();
        return (amount < 0 ? "-" : "") + prefix + grouped + suffix;
    }

    /** A plain amount such as "25.50" (point decimals), or one already written in a currency ("€25.50"), in the currency's format. */
    public static String formatPrice(String amount, Currency currency) {
        double value;
        try {
            value = Double.parseDouble(amount == null ? "0" : amount.trim());
        } catch (NumberFormatException e) {
            value = convertPriceAsFloat(amount.replaceAll("^[^0-9-]+|[^0-9]+$", ""), currency);
        }
        return formatPrice(value, currency);
    }

    private static String strip(String s, String part) {
        return part == null || part.isEmpty() ? s : s.replace(part, "").trim();
    }
}
