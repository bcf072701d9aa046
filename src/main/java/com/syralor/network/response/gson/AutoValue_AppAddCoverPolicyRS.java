/*
 * Supplies the final, concrete cover policy response and its Parcel output, which writes price,
 * name and currency, then a marker for the nullable total-price string, then coverPriceFormatted.
 */
package com.syralor.network.response.gson;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AutoValueAppAddCoverPolicyRSCreator;

@SuppressWarnings("ALL")
public final class AutoValue_AppAddCoverPolicyRS extends $AutoValue_AppAddCoverPolicyRS {
    public static final Creator<AutoValue_AppAddCoverPolicyRS> CREATOR = new AutoValueAppAddCoverPolicyRSCreator();

    public AutoValue_AppAddCoverPolicyRS(double price, String name, String currency, String formattedTotalPriceWithCoverPolicy, String coverPriceFormatted) {
        super(price, name, currency, formattedTotalPriceWithCoverPolicy, coverPriceFormatted);
    }

    /**
     * Whatever reads this back through CREATOR has to consume values in this order and honour the
     * marker. name, currency and coverPriceFormatted need no marker because the constructor never
     * accepts null for them.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.price());
        dest.writeString(this.name());
        dest.writeString(this.currency());
        // null marker: 1 means absent, 0 is followed by the value
        if (this.formattedTotalPriceWithCoverPolicy() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(this.formattedTotalPriceWithCoverPolicy());
        }

        dest.writeString(this.coverPriceFormatted());
    }

    public int describeContents() {
        return 0;
    }
}
