/*
 * Holds one price quote as a mutable bean: amounts in the booking currency, their display-currency
 * counterparts, and commission, discount, deposit, loyalty and rate details. Most money setters
 * round to two decimals as they store, while the rest keep the value as given. The getters for
 * balance payable, final balance date and pay-in-full do not just return fields; they first check
 * whether a nonzero price is covered by the deposit. updatePricePerDayAndPerRental derives the
 * per-day and per-rental figures from price, pricing unit and min/max limits. clear resets most
 * fields so an instance can be reused.
 */
package com.syralor.handset.model.response.gson;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Instances can be copied with clone or written with Java serialization; clone copies fields one
 * by one, so a copy shares the same previewDiscount list and ratePlan object as its source.
 */
public class ApiPrice implements Serializable, Cloneable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Pattern used to parse finalBalanceDate; the month is an abbreviated name read in the JVM
     * default locale, so stored strings must match that locale.
     */
    private static final String FINAL_BALANCE_DATE_FORMAT = "dd MMM yyyy";

    /**
     * Compared case-insensitively with pricePerWhat; any other value, including null, means the
     * price covers the whole rental.
     */
    private static final String PER_DAY = "per day";

    public static final String CURRENCY_CONTENT_MESSAGE_PREFIX = "common.localCurrency.symbol.";

    private double basePrice;

    private double commSellingPrice;

    private double commission;

    private double commissionFundedDiscount;

    private COMMISSION_TYPE commissionType;

    private String commissionValue;

    private String currency;

    private double deposit;

    private double discount;

    private String discountType;

    private String displayCurrency;

    /**
     * The display amounts are boxed Doubles, so setters accept null even though the constructor
     * and clear start them at 0.0.
     */
    private Double displayExchangeRate;

    private Double displayEstimatedTotalPrice;

    private Double estimatedTotalPrice;

    private double extrasProfit;

    /**
     * Kept as text; getFinalBalanceDateAsDate parses it with FINAL_BALANCE_DATE_FORMAT.
     */
    private String finalBalanceDate;

    /**
     * Read through isDepositAvailable and set only by setIsDeposit; clear leaves it alone, and the
     * deposit-coverage checks compare amounts instead of reading this flag.
     */
    private boolean isDeposit;

    private double maxPrice;

    private double minPrice;

    private double originalPrice;

    private double paidAmount;

    /**
     * Held as a string; getPayInFull can report "true" regardless of this field.
     */
    private String payInFull;

    private String prePayable;

    private double price;

    private double priceBefore;

    private double pricePerDay;

    private double pricePerRental;

    private String pricePerWhat;

    /**
     * Separate from pricePerDay: filled only by the int setter, and neither clear nor
     * updatePricePerDayAndPerRental changes it.
     */
    private double priceperday;

    private double profit;

    private String reasonForDiscount;

    private double total;

    private double netPrice;

    private Double displayDeposit;

    private Double displayPriceBefore;

    private Double displayMaxPrice;

    private Double displayMinPrice;

    private Double displayPrice;

    private Double displaySellingPrice;

    private Double displayBasePrice;

    private RatePlanType ratePlan;

    private String rateCode;

    private String rateReference;

    /**
     * Transient, so Java serialization skips it and a deserialized copy has null here.
     */
    private transient ArrayList previewDiscount;

    private double priceBeforeLoyalty;

    private double loyaltyDiscount;

    /**
     * Primitive field behind a boxed getter and setter; setDriveAwayPrice(null) throws a
     * NullPointerException on unboxing.
     */
    private double driveAwayPrice;

    /**
     * Not assigned in the constructor or clear, so it stays false until set.
     */
    private boolean driveAwayPriceApproximate;

    /**
     * Strings start empty rather than null, payInFull starts as "true", and commissionType and
     * ratePlan start null; baseCurrency and driveAwayPriceApproximate keep their Java defaults of
     * null and false.
     */
    public ApiPrice() {
        originalPrice = 0.0;
        payInFull = "true";
        discount = 0.0;
        discountType = "";
        deposit = 0.0;
        priceBefore = 0.0;
        price = 0.0;
        priceperday = 0.0;
        currency = "";
        maxPrice = 0.0;
        minPrice = 0.0;
        pricePerWhat = "";
        total = 0.0;
        prePayable = "";
        profit = 0.0;
        extrasProfit = 0.0;
        netPrice = 0.0;
        reasonForDiscount = "";
        finalBalanceDate = "";
        paidAmount = 0.0;
        commission = 0.0;
        commissionFundedDiscount = 0.0;
        basePrice = 0.0;
        pricePerDay = 0.0;
        pricePerRental = 0.0;
        commSellingPrice = 0.0;
        isDeposit = false;
        commissionType = null;
        commissionValue = "";
        displayExchangeRate = 0.0;
        displayCurrency = "";
        displayDeposit = 0.0;
        displayPriceBefore = 0.0;
        displayEstimatedTotalPrice = 0.0;
        displayBasePrice = 0.0;
        displaySellingPrice = 0.0;
        displayMaxPrice = 0.0;
        displayMinPrice = 0.0;
        displayPrice = 0.0;
        estimatedTotalPrice = 0.0;
        ratePlan = null;
        rateCode = "";
        rateReference = "";
        previewDiscount = null;
        priceBeforeLoyalty = 0.0;
        loyaltyDiscount = 0.0;
        driveAwayPrice = 0.0;
    }

    /**
     * A maxPrice of 0.0 means no upper limit; with max 150 a calculated 180 returns true, with max
     * 0 it never does.
     */
    private boolean isCalculatedPricePerRentalAboveMaxPrice(final double calculatedPricePerRental) {
        return getMaxPrice() != 0.0 && calculatedPricePerRental > getMaxPrice();
    }

    /**
     * A minPrice of 0.0 means no lower limit; with min 250 a calculated 200 returns true.
     */
    private boolean isCalculatedPricePerRentalBelowMinPrice(final double calculatedPricePerRental) {
        return getMinPrice() != 0.0 && calculatedPricePerRental < getMinPrice();
    }

    private boolean isPricePerDay() {
        return PER_DAY.equalsIgnoreCase(getPricePerWhat());
    }

    /**
     * Leaves originalPrice, payInFull, total, priceperday, commissionType, commissionValue,
     * isDeposit, ratePlan, rateReference, the loyalty and drive-away fields and baseCurrency
     * unchanged. finalBalanceDate becomes null here, not the empty string the constructor uses.
     */
    public void clear() {
        setDeposit(0d);
        setDiscount(0d);
        setDiscountType("");
        setPriceBefore(0d);
        setPrice(0d);
        setCurrency("");
        setMaxPrice(0d);
        setMinPrice(0d);
        setPricePerWhat("");
        setPrePayable("");
        setProfit(0d);
        setExtrasProfit(0d);
        setPricePerRental(0d);
        setPricePerDay(0d);
        setBasePrice(0d);
        setReasonForDiscount("");
        setPreviewDiscount(null);
        setFinalBalanceDate(null);
        setPaidAmount(0d);
        setCommSellingPrice(0.0);
        setCommission(0.0);
        setCommissionFundedDiscount(0.0);
        setDisplayCurrency("");
        setDisplayExchangeRate(0.0);

        setDisplayDeposit(0.0);
        setDisplayPriceBefore(0.0);
        setDisplayEstimatedTotalPrice(0.0);
        setDisplayBasePrice(0.0);
        setDisplaySellingPrice(0.0);
        setDisplayMinPrice(0.0);
        setDisplayMaxPrice(0.0);
        setDisplayPrice(0.0);
        setEstimatedTotalPrice(0.0);
        setNetPrice(0.0);
        setRateCode("");
    }

    @Override
    public Object clone() {
        // Object.clone does the field copy; because the class implements Cloneable the exception
        // is not raised, and callers must cast the returned Object.
        Object clonedPrice = null;
        try {
            clonedPrice = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return clonedPrice;
    }

    /**
     * When a nonzero price is no more than the deposit, the whole total is returned instead of
     * subtracting the deposit. Example: price 50, deposit 80, total 200 gives 200; price 300,
     * deposit 80, total 300 gives 220. A price of 0 always takes the subtraction.
     */
    public double getBalancePayable() {
        if (getPrice() <= getDeposit() && getPrice() != 0) {
            return getTotal();
        }
        return getTotal() - getDeposit();
    }

    public double getBasePrice() {
        return basePrice;
    }

    public double getCommSellingPrice() {
        return commSellingPrice;
    }

    public double getCommission() {
        return commission;
    }

    public double getCommissionFundedDiscount() {
        return commissionFundedDiscount;
    }

    public COMMISSION_TYPE getCommissionType() {
        return commissionType;
    }

    public String getCommissionValue() {
        return commissionValue;
    }

    public String getCurrency() {
        return currency;
    }

    public double getDeposit() {
        return deposit;
    }

    public double getDiscount() {
        return discount;
    }

    public String getDiscountType() {
        return discountType;
    }

    public Double getDisplayBasePrice() {
        return displayBasePrice;
    }

    public String getDisplayCurrency() {
        return displayCurrency;
    }

    public Double getDisplayDeposit() {
        return this.displayDeposit;
    }

    public Double getDisplayEstimatedTotalPrice() {
        return displayEstimatedTotalPrice;
    }

    public Double getDisplayExchangeRate() {
        return displayExchangeRate;
    }

    public Double getDisplayMaxPrice() {
        return displayMaxPrice;
    }

    public Double getDisplayMinPrice() {
        return displayMinPrice;
    }

    public Double getDisplayPrice() {
        return displayPrice;
    }

    public Double getDisplayPriceBefore() {
        return displayPriceBefore;
    }

    public Double getDisplaySellingPrice() {
        return displaySellingPrice;
    }

    /**
     * Autoboxes the primitive field, so this never returns null.
     */
    public Double getDriveAwayPrice() {
        return driveAwayPrice;
    }

    public boolean getDriveAwayPriceApproximate() {
        return driveAwayPriceApproximate;
    }

    public Double getEstimatedTotalPrice() {
        return estimatedTotalPrice;
    }

    public double getExtrasProfit() {
        return extrasProfit;
    }

    public String getFinalBalanceDate() {
        // Same coverage test as getBalancePayable: when a nonzero price is covered by the deposit
        // there is no later balance, so the date reads as empty.
        if (getPrice() <= getDeposit() && getPrice() != 0) {
            return "";
        }
        return finalBalanceDate;
    }

    /**
     * A null date gives null directly; an empty or unparseable string, including the empty value
     * returned when the deposit covers the price, makes parseObject throw ParseException and also
     * yields null.
     */
    public Date getFinalBalanceDateAsDate() {
        try {
            final String balanceDate = getFinalBalanceDate();
            if (balanceDate == null) {
                return null;
            }
            // A new formatter per call, since SimpleDateFormat keeps mutable parse state and is
            // not thread-safe.
            final SimpleDateFormat dateFormat = new SimpleDateFormat(FINAL_BALANCE_DATE_FORMAT);
            return (Date) dateFormat.parseObject(balanceDate);
        } catch (final ParseException e) {
            return null;
        }
    }

    public double getLoyaltyDiscount() {
        return loyaltyDiscount;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public double getNetPrice() {
        return netPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    /** The currency the booking is paid in; null when it is the display currency. */
    private String baseCurrency;

    public String getBaseCurrency() {
        return baseCurrency;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    /**
     * Reports "true" whenever a nonzero price is no more than the deposit, whatever payInFull
     * holds; otherwise returns the stored string.
     */
    public String getPayInFull() {
        if (getPrice() <= getDeposit() && getPrice() != 0) {
            return "true";
        }
        return payInFull;
    }

    /**
     * Unlike getBalancePayable this skips the coverage check and uses price rather than total, so
     * it goes negative when the deposit exceeds the price: price 50, deposit 80 gives -30.
     */
    public double getPayableLocally() {
        return getPrice() - getDeposit();
    }

    public String getPrePayable() {
        return prePayable;
    }

    public ArrayList getPreviewDiscount() {
        return previewDiscount;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Uses Double's own formatting, so 12.5 becomes "12.5", 12.0 becomes "12.0" and values of ten
     * million or more come out in exponent form such as "1.0E7".
     */
    public String getPriceAsString() {
        return String.valueOf(price);
    }

    public double getPriceBefore() {
        return priceBefore;
    }

    public double getPriceBeforeLoyalty() {
        return priceBeforeLoyalty;
    }

    public double getPricePerDay() {
        return pricePerDay;
    }

    public double getPricePerRental() {
        return pricePerRental;
    }

    public String getPricePerWhat() {
        return pricePerWhat;
    }

    public double getPriceperday() {
        return priceperday;
    }

    public double getProfit() {
        return profit;
    }

    public String getRateCode() {
        return rateCode;
    }

    public RatePlanType getRatePlan() {
        return ratePlan;
    }

    public String getRateReference() {
        return rateReference;
    }

    public String getReasonForDiscount() {
        return reasonForDiscount;
    }

    public double getTotal() {
        return total;
    }

    public boolean isDepositAvailable() {
        return isDeposit;
    }

    public void setBasePrice(final double basePrice) {
        this.basePrice = basePrice;
    }

    public void setCommSellingPrice(final double commSellingPrice) {
        this.commSellingPrice = commSellingPrice;
    }

    public void setCommission(final double commission) {
        this.commission = commission;
    }

    public void setCommissionFundedDiscount(final double commissionFundedDiscount) {
        // Rounds to two decimals by scaling to cents, rounding and scaling back: 2.499 becomes
        // 249.9, then 250, then 2.5. Math.round takes halves toward positive infinity, so -0.125
        // becomes -12.5, then -12, then -0.12. The other rounding setters below use the same step.
        this.commissionFundedDiscount = (double) Math.round(commissionFundedDiscount * 100) / 100;
    }

    public void setCommissionType(COMMISSION_TYPE commissionType) {
        this.commissionType = commissionType;
    }

    public void setCommissionValue(final String commissionValue) {
        this.commissionValue = commissionValue;
    }

    public void setCurrency(final String currency) {
        this.currency = currency;
    }

    public void setDeposit(final double deposit) {
        // The rounded deposit is what the coverage tests in getBalancePayable, getFinalBalanceDate
        // and getPayInFull compare with the rounded price.
        this.deposit = (double) Math.round(deposit * 100) / 100;
    }

    public void setDiscount(final double discount) {
        this.discount = (double) Math.round(discount * 100) / 100;
    }

    public void setDiscountType(final String discountType) {
        this.discountType = discountType;
    }

    public void setDisplayBasePrice(final Double displayBasePrice) {
        this.displayBasePrice = displayBasePrice;
    }

    public void setDisplayCurrency(final String displayCurrency) {
        this.displayCurrency = displayCurrency;
    }

    public void setDisplayDeposit(final Double displayDeposit) {
        this.displayDeposit = displayDeposit;
    }

    public void setDisplayEstimatedTotalPrice(final Double displayEstimatedTotalPrice) {
        this.displayEstimatedTotalPrice = displayEstimatedTotalPrice;
    }

    public void setDisplayExchangeRate(final Double displayExchangeRate) {
        this.displayExchangeRate = displayExchangeRate;
    }

    public void setDisplayMaxPrice(final Double displayMaxPrice) {
        this.displayMaxPrice = displayMaxPrice;
    }

    public void setDisplayMinPrice(final Double displayMinPrice) {
        this.displayMinPrice = displayMinPrice;
    }

    public void setDisplayPrice(final Double displayPrice) {
        this.displayPrice = displayPrice;
    }

    public void setDisplayPriceBefore(final Double displayPriceBefore) {
        this.displayPriceBefore = displayPriceBefore;
    }

    public void setDisplaySellingPrice(final Double displaySellingPrice) {
        this.displaySellingPrice = displaySellingPrice;
    }

    /**
     * Unboxed into the primitive field, so null is not accepted.
     */
    public void setDriveAwayPrice(final Double driveAwayPrice) {
        this.driveAwayPrice = driveAwayPrice;
    }

    public void setDriveAwayPriceApproximate(boolean driveAwayPriceApproximate) {
        this.driveAwayPriceApproximate = driveAwayPriceApproximate;
    }

    public void setEstimatedTotalPrice(final Double estimatedTotalPrice) {
        this.estimatedTotalPrice = estimatedTotalPrice;
    }

    public void setExtrasProfit(final double extrasProfit) {
        this.extrasProfit = extrasProfit;
    }

    public void setFinalBalanceDate(final String finalBalanceDate) {
        this.finalBalanceDate = finalBalanceDate;
    }

    /**
     * Named differently from its getter isDepositAvailable; this is the only method that changes
     * the flag.
     */
    public void setIsDeposit(final boolean isDeposit) {
        this.isDeposit = isDeposit;
    }

    public void setLoyaltyDiscount(final double loyaltyDiscount) {
        this.loyaltyDiscount = loyaltyDiscount;
    }

    public void setMaxPrice(final double maxPrice) {
        this.maxPrice = (double) Math.round(maxPrice * 100) / 100;
    }

    public void setMinPrice(final double minPrice) {
        this.minPrice = (double) Math.round(minPrice * 100) / 100;
    }

    public void setNetPrice(final double netPrice) {
        this.netPrice = netPrice;
    }

    public void setOriginalPrice(final double originalPrice) {
        this.originalPrice = (double) Math.round(originalPrice * 100) / 100;
    }

    public void setPaidAmount(final double paidAmount) {
        this.paidAmount = (double) Math.round(paidAmount * 100) / 100;
    }

    public void setPayInFull(final String payInFull) {
        this.payInFull = payInFull;
    }

    public void setPrePayable(final String prePayable) {
        this.prePayable = prePayable;
    }

    public void setPreviewDiscount(final ArrayList previewDiscount) {
        this.previewDiscount = previewDiscount;
    }

    public void setPrice(final double price) {
        this.price = (double) Math.round(price * 100) / 100;
    }

    public void setPriceBefore(final double priceBefore) {
        this.priceBefore = (double) Math.round(priceBefore * 100) / 100;
    }

    public void setPriceBeforeLoyalty(final double priceBeforeLoyalty) {
        this.priceBeforeLoyalty = priceBeforeLoyalty;
    }

    public void setPricePerDay(final double pricePerDay) {
        this.pricePerDay = (double) Math.round(pricePerDay * 100) / 100;
    }

    public void setPricePerRental(final double pricePerRental) {
        this.pricePerRental = (double) Math.round(pricePerRental * 100) / 100;
    }

    public void setPricePerWhat(final String pricePerWhat) {
        this.pricePerWhat = pricePerWhat;
    }

    /**
     * Takes an int, so there are no cents to round and ordinary values come back unchanged; the
     * product priceperday * 100 is computed in int arithmetic and wraps above 21474836.
     */
    public void setPriceperday(final int priceperday) {
        this.priceperday = (double) Math.round(priceperday * 100) / 100;
    }

    public void setProfit(final double profit) {
        this.profit = (double) Math.round(profit * 100) / 100;
    }

    public void setRateCode(final String rateCode) {
        this.rateCode = rateCode;
    }

    public void setRatePlan(final RatePlanType ratePlan) {
        this.ratePlan = ratePlan;
    }

    public void setReasonForDiscount(final String reasonForDiscount) {
        this.reasonForDiscount = reasonForDiscount;
    }

    /**
     * total is the amount getBalancePayable starts from, so it is rounded the same way as deposit
     * and price.
     */
    public void setTotal(final double total) {
        this.total = (double) Math.round(total * 100) / 100;
    }

    @Override
    public String toString() {
        // Prints raw field values, so payInFull and finalBalanceDate may differ from what their
        // getters report; the separate display amounts other than the exchange rate,
        // previewDiscount, ratePlan, rateReference, the loyalty and drive-away fields and
        // baseCurrency are left out.
        return "Price [basePrice=" + basePrice + ", commSellingPrice=" + commSellingPrice + ", commission="
                + commission + ", commissionFundedDiscount=" + commissionFundedDiscount
                + ", commissionType=" + commissionType + ", commissionValue=" + commissionValue + ", currency=" + currency
                + ", deposit=" + deposit + ", discount=" + discount + ", discountType=" + discountType
                + ", displayCurrency=" + displayCurrency + ", displayExchangeRate=" + displayExchangeRate
                + ", estimatedTotalPrice=" + estimatedTotalPrice + ", extrasProfit=" + extrasProfit
                + ", finalBalanceDate=" + finalBalanceDate + ", isDeposit=" + isDeposit + ", maxPrice=" + maxPrice
                + ", minPrice=" + minPrice + ", originalPrice=" + originalPrice + ", paidAmount=" + paidAmount
                + ", payInFull=" + payInFull + ", prePayable=" + prePayable + ", price=" + price + ", priceBefore="
                + priceBefore + ", pricePerDay=" + pricePerDay + ", pricePerRental=" + pricePerRental
                + ", pricePerWhat=" + pricePerWhat + ", priceperday=" + priceperday + ", profit=" + profit
                + ", reasonForDiscount=" + reasonForDiscount + ", total=" + total + ", netPrice=" + netPrice
                + ", rateCode=" + rateCode + "]";
    }

    /**
     * rentalDays should be positive: zero makes the final per-day division divide by zero, and the
     * per-day multiplication uses it as the rental length.
     */
    public void updatePricePerDayAndPerRental(int rentalDays) {

        // Price for the whole rental, clamped to the min/max price when those are set
        double pricePerDist;

        // Per-day pricing multiplies by the rental length: price 40 for 5 days gives 200; any
        // other pricing unit takes the price as the whole-rental amount.
        if (isPricePerDay()) {
            pricePerDist = getPrice() * rentalDays;
        } else {
            pricePerDist = getPrice();
        }

        // The minimum is checked first and the maximum only in the else branch, so if both limits
        // are set with min above max, the minimum wins: min 300, max 200 and a calculated 100 give
        // 300. Example: 200 with min 250 becomes 250, or 50 a day over 5 days.
        if (isCalculatedPricePerRentalBelowMinPrice(pricePerDist)) {
            pricePerDist = getMinPrice();
        } else if (isCalculatedPricePerRentalAboveMaxPrice(pricePerDist)) {
            pricePerDist = getMaxPrice();
        }
        // Per-day is derived from the clamped total and rounded by its setter, so 100 over 3 days
        // stores 33.33 while per-rental stays 100; per-day times days can differ from per-rental
        // by a few cents.
        setPricePerDay(pricePerDist / rentalDays);
        setPricePerRental(pricePerDist);

    }

    /**
     * Only carried through commissionType; this class bases no calculation on it, and clear does
     * not reset it.
     */
    public enum COMMISSION_TYPE {
        FIXED_AMOUNT, CAR_PRICE, CAR_PROFIT, MARKUP;
    }

}
