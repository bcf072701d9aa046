/*
 * Holds one flight returned for a route search and passes it between components as a Parcelable.
 * Its field names, plus the one @SerializedName annotation, set how Gson maps JSON onto it. The
 * fields are strings plus a list of CodeShare entries. writeToParcel and the Parcel constructor
 * copy them in one fixed order, with the list last, handled through CodeShare's own CREATOR.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/* Class for flightsByRoute request */
public class FlightsByRoute implements Serializable, Parcelable {

    private String departureAirportName;

    private String arrivalAirportName;

    private String departureAirportIATA;

    private String arrivalAirportIATA;

    private String departureTime;

    private String arrivalTime;

    private String flightNumber;

    private String carrierName;

    private String carrierCode;

    /**
     * Maps the JSON key "codeshares" onto this camel-case field. The other fields match only when
     * the JSON key equals the field name exactly, such as "departureAirportIATA".
     */
    @SerializedName("codeshares")
    private ArrayList<CodeShare> codeShares;

    /**
     * Reads the fields in the same order writeToParcel writes them; a change to one method must be
     * mirrored in the other.
     */
    public FlightsByRoute(Parcel in) {
        departureAirportName = in.readString();
        arrivalAirportName = in.readString();
        departureAirportIATA = in.readString();
        arrivalAirportIATA = in.readString();
        departureTime = in.readString();
        arrivalTime = in.readString();
        flightNumber = in.readString();
        carrierName = in.readString();
        carrierCode = in.readString();
        // Pairs with writeTypedList. A null list is written as a count of -1 and comes back as
        // null rather than as an empty list.
        codeShares = in.createTypedArrayList(CodeShare.CREATOR);
    }

    /**
     * Leaves every field null until they are filled by reflection or by the parcel path.
     */
    public FlightsByRoute() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getArrivalAirportIATA() {
        return arrivalAirportIATA;
    }

    public String getArrivalAirportName() {
        return arrivalAirportName;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public ArrayList<CodeShare> getCodeShares() {
        return codeShares;
    }

    public String getDepartureAirportIATA() {
        return departureAirportIATA;
    }

    public String getDepartureAirportName() {
        return departureAirportName;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(departureAirportName);
        dest.writeString(arrivalAirportName);
        dest.writeString(departureAirportIATA);
        dest.writeString(arrivalAirportIATA);
        dest.writeString(departureTime);
        dest.writeString(arrivalTime);
        dest.writeString(flightNumber);
        dest.writeString(carrierName);
        dest.writeString(carrierCode);
        // CodeShare writes each element itself, so the matching read must use CodeShare.CREATOR.
        dest.writeTypedList(codeShares);
    }

    /**
     * Declared with the raw Parcelable.Creator type. createFromParcel still returns a
     * FlightsByRoute built by the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public FlightsByRoute createFromParcel(Parcel in) {
            return new FlightsByRoute(in);
        }

        public FlightsByRoute[] newArray(int size) {
            return new FlightsByRoute[size];
        }
    };

}
