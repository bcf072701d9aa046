package com.syralor.handset.model.response;

/**
 * The route part of a flight lookup (AppFFlightRQ): flights of the pick-up day into the arrival
 * airport, from a departure airport or country when one is given.
 */
public class FlightsByRouteRQ {

    private String year;
    private String month;
    private String day;
    private String departureCountry;
    private String departureIATA;
    private String arrivalIATA;

    public void setYear(String year) {
        this.year = year;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDepartureCountry(String departureCountry) {
        this.departureCountry = departureCountry;
    }

    public void setDepartureIATA(String departureIATA) {
        this.departureIATA = departureIATA;
    }

    public void setArrivalIATA(String arrivalIATA) {
        this.arrivalIATA = arrivalIATA;
    }
}
