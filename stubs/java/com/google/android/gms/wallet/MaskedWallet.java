// Stand-in for Google Play services Wallet (play-services-wallet), which is not served on Maven
// Central: only the members the app calls. A masked wallet only arrives from the wallet service,
// which does not run here, so it is only ever read back from a parcel.
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

public final class MaskedWallet implements Parcelable {
    public static final Creator<MaskedWallet> CREATOR = new Creator<MaskedWallet>() {
        @Override
        public MaskedWallet createFromParcel(Parcel in) {
            return new MaskedWallet(in.readString(), in.readString());
        }

        @Override
        public MaskedWallet[] newArray(int size) {
            return new MaskedWallet[size];
        }
    };

    private final String googleTransactionId;
    private final String merchantTransactionId;

    private MaskedWallet(String googleTransactionId, String merchantTransactionId) {
        this.googleTransactionId = googleTransactionId;
        this.merchantTransactionId = merchantTransactionId;
    }

    public String getGoogleTransactionId() {
        return googleTransactionId;
    }

    public String getMerchantTransactionId() {
        return merchantTransactionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(googleTransactionId);
        dest.writeString(merchantTransactionId);
    }
}
