/*
 * Describes one scheduled flight on a route, with airports, times, carrier, flight number and its
 * list of codeshares. Gson fills it from JSON, and it can be passed on as a Parcelable. The class
 * has no setters, so its values come only from Gson or from the Parcel constructor. writeToParcel
 * and that constructor share one order: the nine strings first, then the typed codeshare list.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.FlightsByRouteCreator;

public class FlightsByRoute implements Serializable, Parcelable {
    /**
     * Declared with the raw Creator type, unlike the generic creators in the other response
     * classes.
     */
    public static final Parcelable.Creator CREATOR = new FlightsByRouteCreator();


    public String arrivalAirportIATA;

    public String arrivalAirportName;

    public String arrivalTime;

    public String carrierCode;

    public String carrierName;

    /**
     * Gson reads this list from the lowercase key "codeshares", while the unannotated fields use
     * their own names as JSON keys.
     */
    @SerializedName("codeshares")
    public ArrayList<CodeShare> codeShares;

    public String departureAirportIATA;

    public String departureAirportName;

    public String departureTime;

    public String flightNumber;

    public FlightsByRoute() {
    }

    public String getArrivalAirportIATA() {
        return this.arrivalAirportIATA;
    }

    public String getArrivalAirportName() {
        return this.arrivalAirportName;
    }

    public String getArrivalTime() {
        return this.arrivalTime;
    }

    public String getCarrierCode() {
        return this.carrierCode;
    }

    public String getCarrierName() {
        return this.carrierName;
    }

    public ArrayList<CodeShare> getCodeShares() {
        return this.codeShares;
    }

    public String getDepartureAirportIATA() {
        return this.departureAirportIATA;
    }

    public String getDepartureAirportName() {
        return this.departureAirportName;
    }

    public String getDepartureTime() {
        return this.departureTime;
    }

    public String getFlightNumber() {
        return this.flightNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(this.departureAirportName);
        out.writeString(this.arrivalAirportName);
        out.writeString(this.departureAirportIATA);
        out.writeString(this.arrivalAirportIATA);
        out.writeString(this.departureTime);
        out.writeString(this.arrivalTime);
        out.writeString(this.flightNumber);
        out.writeString(this.carrierName);
        out.writeString(this.carrierCode);
        // writeTypedList records the list length and each CodeShare in turn. A null list is
        // written as -1, and createTypedArrayList reads that back as null rather than as an empty
        // list.
        out.writeTypedList(this.codeShares);
    }

    public FlightsByRoute(Parcel in) {
        this.departureAirportName = in.readString();
        this.arrivalAirportName = in.readString();
        this.departureAirportIATA = in.readString();
        this.arrivalAirportIATA = in.readString();
        this.departureTime = in.readString();
        this.arrivalTime = in.readString();
        this.flightNumber = in.readString();
        this.carrierName = in.readString();
        this.carrierCode = in.readString();
        // Needs CodeShare.CREATOR to rebuild each element written by writeTypedList above.
        this.codeShares = in.createTypedArrayList(CodeShare.CREATOR);
    }
}
