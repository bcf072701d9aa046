/*
 * Holds a list of routes with their flights and a list of airports, and moves both through a
 * Parcel with Java serialization of each ArrayList rather than parcelling each item.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.syralor.handset.model.response.gson.NameIata;

import java.util.ArrayList;

@Keep
public class AppFFlightRS extends BaseResponse implements Parcelable {

    private ArrayList<FlightsByRoute> flightsByRoute;
    private ArrayList<NameIata> airports;

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<FlightsByRoute> getFlightsByRoute() {
        return flightsByRoute;
    }

    public ArrayList<NameIata> getNameIatas() {
        return airports;
    }

    public void setFlightsByRoute(ArrayList<FlightsByRoute> flightsByRoute) {
        this.flightsByRoute = flightsByRoute;
    }

    public void setNameIatas(ArrayList<NameIata> airports) {
        this.airports = airports;
    }

    /**
     * Each list goes through writeSerializable, so every element must be Serializable at runtime.
     * A null list is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(flightsByRoute);
        dest.writeSerializable(airports);
    }

    public static final Creator CREATOR = new Creator() {

        @Override
        public AppFFlightRS createFromParcel(Parcel source) {
            return new AppFFlightRS(source);
        }

        @Override
        public AppFFlightRS[] newArray(int size) {
            return new AppFFlightRS[size];
        }
    };

    /**
     * Reads the lists in write order. The casts are unchecked, so a wrong element type shows up
     * only when an element is used.
     */
    public AppFFlightRS(Parcel in) {
        flightsByRoute = (ArrayList<FlightsByRoute>) in.readSerializable();
        airports = (ArrayList<NameIata>) in.readSerializable();
    }
}
