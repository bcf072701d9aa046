/*
 * Wraps a list of LocationObj items so the whole group can travel as one Parcelable. The list is
 * written as a typed list and rebuilt with LocationObj.CREATOR.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralor.network.response.gson.LocationObj;

import java.util.ArrayList;

import unnamed.LocationClusterCreator;

public class LocationCluster implements Parcelable {
    public static final Parcelable.Creator<LocationCluster> CREATOR = new LocationClusterCreator();
    public ArrayList<LocationObj> locations;

    public LocationCluster() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // A null list is written as -1 and read back as null, not as an empty list.
        out.writeTypedList(this.locations);
    }

    public LocationCluster(Parcel in) {
        this.locations = in.createTypedArrayList(LocationObj.CREATOR);
    }

    /**
     * Does the same as the one-argument constructor and ignores the creator argument.
     */
    public LocationCluster(Parcel in, LocationClusterCreator creator) {
        this.locations = in.createTypedArrayList(LocationObj.CREATOR);
    }
}
