/*
 * Flight lookup response holding route groups and a list of airports. Both lists are parceled by
 * Java serialization.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralor.network.response.gson.NameIata;

import java.util.ArrayList;

import com.syralor.handset.model.response.BaseResponse;
import unnamed.AppFFlightRSCreator;

public class AppFFlightRS extends BaseResponse implements Parcelable {
    public static final Creator CREATOR = new AppFFlightRSCreator();
    public ArrayList<FlightsByRoute> flightsByRoute;
    public ArrayList<NameIata> airports;

    public ArrayList<FlightsByRoute> getFlightsByRoute() {
        return flightsByRoute;
    }

    public void setFlightsByRoute(ArrayList<FlightsByRoute> flightsByRoute) {
        this.flightsByRoute = flightsByRoute;
    }

    /**
     * Returns the airports list under this name; setNameIatas replaces the same field.
     */
    public ArrayList<NameIata> getNameIatas() {
        return airports;
    }

    public void setNameIatas(ArrayList<NameIata> airports) {
        this.airports = airports;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeSerializable needs every element to be serializable when it writes; a null list is
        // written and read back as null.
        dest.writeSerializable(flightsByRoute);
        dest.writeSerializable(airports);
    }

    public AppFFlightRS(Parcel in) {
        // Reads in write order; the casts are unchecked, so a wrong element type fails only where
        // the elements are used.
        flightsByRoute = (ArrayList<FlightsByRoute>) in.readSerializable();
        airports = (ArrayList<NameIata>) in.readSerializable();
    }
}
