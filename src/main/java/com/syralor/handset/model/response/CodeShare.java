/*
 * Describes one code-share flight leg: its carrier, flight number, departure and arrival times,
 * IATA codes and airport names. Instances are built with the no-argument constructor and setters,
 * or rebuilt from a Parcel, and writeToParcel sends them between Android components. The class
 * also declares Serializable. Times and codes stay plain strings and are not parsed or checked
 * here.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralor.handset.model.response.gson.NameIata;

import java.io.Serializable;

public class CodeShare implements Serializable,Parcelable{

    public CodeShare() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The carrier is a nested NameIata object and the only field that is not a string, so it is
     * parcelled as a Parcelable rather than written as a string.
     */
    private NameIata carrier;
    private String flightNumber;
    private String departureTime;
    private String arrivalTime;
    private String departureIata;
    private String arrivalIata;
    private String departureAirport;
    private String arrivalAirport;

    public String getArrivalAirport() {
        return arrivalAirport;
    }

    public String getArrivalIata() {
        return arrivalIata;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public NameIata getCarrier() {
        return carrier;
    }

    public String getDepartureAirport() {
        return departureAirport;
    }

    public String getDepartureIata() {
        return departureIata;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setArrivalAirport(String arrivalAirport) {
        this.arrivalAirport = arrivalAirport;
    }

    public void setArrivalIata(String arrivalIata) {
        this.arrivalIata = arrivalIata;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setCarrier(NameIata carrier) {
        this.carrier = carrier;
    }

    public void setDepartureAirport(String departureAirport) {
        this.departureAirport = departureAirport;
    }

    public void setDepartureIata(String departureIata) {
        this.departureIata = departureIata;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    /**
     * The read order must mirror writeToParcel exactly: carrier first, then the seven strings from
     * flightNumber through arrivalAirport.
     */
    public CodeShare(Parcel in) {
        // NameIata's class loader is passed so the nested object can be recreated, and a null
        // carrier written by writeParcelable reads back as null.
        carrier = in.readParcelable(NameIata.class.getClassLoader());
        flightNumber = in.readString();
        departureTime = in.readString();
        arrivalTime = in.readString();
        departureIata = in.readString();
        arrivalIata = in.readString();
        departureAirport = in.readString();
        arrivalAirport = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing carrier first keeps it aligned with the Parcel constructor, which reads it
        // before any string.
        dest.writeParcelable(carrier, flags);
        dest.writeString(flightNumber);
        dest.writeString(departureTime);
        dest.writeString(arrivalTime);
        dest.writeString(departureIata);
        dest.writeString(arrivalIata);
        dest.writeString(departureAirport);
        dest.writeString(arrivalAirport);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public CodeShare createFromParcel(Parcel in) {
            return new CodeShare(in);
        }

        @Override
        public CodeShare[] newArray(int size) {
            return new CodeShare[size];
        }
    };
}
