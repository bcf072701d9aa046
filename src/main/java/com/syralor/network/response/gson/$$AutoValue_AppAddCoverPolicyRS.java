/*
 * Holds the five values of a cover policy add response as final fields. Construction rejects null
 * for name, currency and coverPriceFormatted, while formattedTotalPriceWithCoverPolicy may be
 * null. The accessors return these fields, and equals, hashCode and toString are all built from
 * the same five values, so instances with equal fields compare equal and hash alike. The class
 * stays abstract; the concrete instances are the final AutoValue_AppAddCoverPolicyRS further down
 * the subclass chain, whose Parcel and JSON code read these accessors.
 */
package com.syralor.network.response.gson;

@SuppressWarnings("ALL")
public abstract class $$AutoValue_AppAddCoverPolicyRS extends AppAddCoverPolicyRS {
    public final double price;
    public final String name;
    public final String currency;
    public final String formattedTotalPriceWithCoverPolicy;
    public final String coverPriceFormatted;

    /**
     * Checks run in parameter order, so a null name throws before currency is examined. price
     * needs no check because a primitive double cannot be null, and
     * formattedTotalPriceWithCoverPolicy is the only reference accepted as null.
     */
    public $$AutoValue_AppAddCoverPolicyRS(double price, String name, String currency, String formattedTotalPriceWithCoverPolicy, String coverPriceFormatted) {
        this.price = price;
        if (name == null) {
            throw new NullPointerException("Null name");
        } else {
            this.name = name;
            if (currency == null) {
                throw new NullPointerException("Null currency");
            } else {
                this.currency = currency;
                this.formattedTotalPriceWithCoverPolicy = formattedTotalPriceWithCoverPolicy;
                if (coverPriceFormatted == null) {
                    throw new NullPointerException("Null coverPriceFormatted");
                } else {
                    this.coverPriceFormatted = coverPriceFormatted;
                }
            }
        }
    }

    public double price() {
        return this.price;
    }

    public String name() {
        return this.name;
    }

    public String currency() {
        return this.currency;
    }

    public String formattedTotalPriceWithCoverPolicy() {
        return this.formattedTotalPriceWithCoverPolicy;
    }

    public String coverPriceFormatted() {
        return this.coverPriceFormatted;
    }

    /**
     * A null formattedTotalPriceWithCoverPolicy is printed as the text null through string
     * concatenation, without throwing.
     */
    public String toString() {
        return "AppAddCoverPolicyRS{price=" + this.price + ", name=" + this.name + ", currency=" + this.currency + ", formattedTotalPriceWithCoverPolicy=" + this.formattedTotalPriceWithCoverPolicy + ", coverPriceFormatted=" + this.coverPriceFormatted + "}";
    }

    /**
     * Accepts any AppAddCoverPolicyRS and compares it through its accessors, not through the
     * fields of this class.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof AppAddCoverPolicyRS) {
            AppAddCoverPolicyRS that = (AppAddCoverPolicyRS)o;
            // price is compared by its raw bits, so NaN equals NaN but 0.0 and -0.0 differ. Only
            // the nullable string is compared null-safely; the other strings rely on the
            // constructor's non-null guarantee.
            return Double.doubleToLongBits(this.price) == Double.doubleToLongBits(that.price()) && this.name.equals(that.name()) && this.currency.equals(that.currency()) && (this.formattedTotalPriceWithCoverPolicy == null ? that.formattedTotalPriceWithCoverPolicy() == null : this.formattedTotalPriceWithCoverPolicy.equals(that.formattedTotalPriceWithCoverPolicy())) && this.coverPriceFormatted.equals(that.coverPriceFormatted());
        } else {
            return false;
        }
    }

    /**
     * Multiplies by 1000003 before mixing in each field, in the same order that equals checks
     * them. For example, with price 0.0 the bits are 0, so after the first mix h is 1 * 1000003 =
     * 1000003.
     */
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // Folds the 64-bit pattern of the double into an int by XORing its high half into its low
        // half.
        h ^= (int)(Double.doubleToLongBits(this.price) >>> 32 ^ Double.doubleToLongBits(this.price));
        h *= 1000003;
        h ^= this.name.hashCode();
        h *= 1000003;
        h ^= this.currency.hashCode();
        h *= 1000003;
        // A null value contributes 0, matching the null-safe comparison in equals.
        h ^= this.formattedTotalPriceWithCoverPolicy == null ? 0 : this.formattedTotalPriceWithCoverPolicy.hashCode();
        h *= 1000003;
        h ^= this.coverPriceFormatted.hashCode();
        return h;
    }
}
