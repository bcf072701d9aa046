/*
 * Holds a location suggestion's type string, location name and Coordinates so they can travel
 * through an Android Parcel. writeToParcel writes the two strings and then the coordinates, and
 * the Parcel constructor reads them back in that same order, so any field added or moved must
 * change in both places at once.
 */
package com.syralor.handset.model.locationsuggestions;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralor.components.entities.locationsuggestion.Coordinates;

public class Metadata implements Parcelable {

    //region Properties
    public String ftsType;

    public String locationName;

    public Coordinates coordinates;
    //endregion

    //region Constructor
    public Metadata(String ftsType, String locationName, Coordinates coordinates) {
        this.ftsType = ftsType;
        this.locationName = locationName;
        this.coordinates = coordinates;
    }
    //endregion

    //region Parcelling
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ftsType);
        dest.writeString(locationName);
        dest.writeParcelable(coordinates, flags);
    }

    public Metadata(Parcel in) {
        ftsType = in.readString();
        locationName = in.readString();
        // The Coordinates class loader is passed so the Parcel can recreate the nested Parcelable;
        // a null written for coordinates comes back as null.
        coordinates = in.readParcelable(Coordinates.class.getClassLoader());

    }

    /**
     * Android looks up this static CREATOR field by name to rebuild Metadata objects and arrays
     * from a Parcel.
     */
    public static final Creator<Metadata> CREATOR = new Creator<Metadata>() {
        @Override
        public Metadata createFromParcel(Parcel in) {
            return new Metadata(in);
        }

        @Override
        public Metadata[] newArray(int size) {
            return new Metadata[size];
        }
    };
    //endregion
}
