/*
 * One Metadata is wrapped for passing between components: writeToParcel writes it as a nested
 * parcelable, and the Parcel constructor reads it back with Metadata's class loader, so the two
 * must stay in step. CREATOR is what Android calls to rebuild an instance or an array of them.
 */
package com.syralor.handset.model.locationsuggestions;

import android.os.Parcel;
import android.os.Parcelable;

/** A place picked from the location suggestions (LocationSuggestions' pick-up and drop-off). */
public class Places implements Parcelable {

    public Metadata metadata;

    public Places(Metadata metadata) {
        this.metadata = metadata;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written with the caller's flags; a null metadata round-trips as null.
        dest.writeParcelable(metadata, flags);
    }

    public Places(Parcel in) {
        // Must read exactly what writeToParcel wrote, in the same order.
        metadata = in.readParcelable(Metadata.class.getClassLoader());
    }

    public static final Creator<Places> CREATOR = new Creator<Places>() {
        @Override
        public Places createFromParcel(Parcel in) {
            return new Places(in);
        }

        @Override
        public Places[] newArray(int size) {
            return new Places[size];
        }
    };
}
