package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralor.handset.model.response.gson.LocationObj;

import java.util.ArrayList;

/**
 * Parcelable wrapper so a list of locations can be passed through an Intent or Bundle.
 */
public class LocationCluster implements Parcelable {

    public ArrayList<LocationObj> locations;

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation
     *
     * @return a bitmask indicating the set of special object types marshaled by the Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May be 0 or {@link android.os.Parcelable#PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the createTypedArrayList read in the Parcel constructor, including the
        // element CREATOR.
        dest.writeTypedList(locations);
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<LocationCluster> CREATOR = new Parcelable.Creator<LocationCluster>() {
        public LocationCluster createFromParcel(Parcel in) {
            return new LocationCluster(in);
        }

        public LocationCluster[] newArray(int size) {
            return new LocationCluster[size];
        }
    };

    public LocationCluster() {
    }

    private LocationCluster(Parcel in) {
        // creates the list itself; a null written list stays null
        locations = in.createTypedArrayList(LocationObj.CREATOR);
    }
}
