/*
 * Carries one code-share flight leg: the operating carrier as a NameIata, the flight number,
 * departure and arrival times, IATA codes and airport names. It is both Serializable and
 * Parcelable, so it can travel inside Java-serialized graphs as well as Android bundles. The
 * Parcel form writes the carrier as a nested Parcelable followed by seven strings.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralor.network.response.gson.NameIata;

import java.io.Serializable;

import unnamed.CodeShareCreator;

public class CodeShare implements Serializable, Parcelable {
    public NameIata carrier;
    public String flightNumber, departureTime, arrivalTime;
    public String departureIata, arrivalIata;
    public String departureAirport, arrivalAirport;

    public NameIata getCarrier() {
        return carrier;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getDepartureIata() {
        return departureIata;
    }

    public String getArrivalIata() {
        return arrivalIata;
    }

    public String getDepartureAirport() {
        return departureAirport;
    }

    public String getArrivalAirport() {
        return arrivalAirport;
    }

    public void setCarrier(NameIata carrier) {
        this.carrier = carrier;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setDepartureIata(String departureIata) {
        this.departureIata = departureIata;
    }

    public void setArrivalIata(String arrivalIata) {
        this.arrivalIata = arrivalIata;
    }

    public void setDepartureAirport(String departureAirport) {
        this.departureAirport = departureAirport;
    }

    public void setArrivalAirport(String arrivalAirport) {
        this.arrivalAirport = arrivalAirport;
    }

    public CodeShare() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the carrier's class name before its data, which is why the
        // reader needs a class loader that can see NameIata.
        dest.writeParcelable(carrier, flags);
        // The seven strings follow in a fixed order that the Parcel constructor mirrors field by
        // field; reordering either side alone swaps values such as departure and arrival times.
        dest.writeString(flightNumber);
        dest.writeString(departureTime);
        dest.writeString(arrivalTime);
        dest.writeString(departureIata);
        dest.writeString(arrivalIata);
        dest.writeString(departureAirport);
        dest.writeString(arrivalAirport);

    }

    public CodeShare(Parcel in) {
        // A null carrier written by writeParcelable reads back as null.
        carrier = in.readParcelable(NameIata.class.getClassLoader());
        flightNumber = in.readString();
        departureTime = in.readString();
        arrivalTime = in.readString();
        departureIata = in.readString();
        arrivalIata = in.readString();
        departureAirport = in.readString();
        arrivalAirport = in.readString();
    }

    /**
     * CREATOR is the static field the Parcelable contract looks up to rebuild instances.
     */
    public static final Parcelable.Creator CREATOR = new CodeShareCreator();
}
