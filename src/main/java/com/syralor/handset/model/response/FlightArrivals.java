package com.syralor.handset.model.response;

/**
 * The arrivals part of a flight lookup (AppFFlightRQ): flights landing at one airport on the pick-up
 * day between two hours.
 */
public class FlightArrivals {

    private String day;
    private String month;
    private String year;
    private String fromHour;
    private String toHour;
    private String iata;
    private String sortAsc;

    public void setDay(String day) {
        this.day = day;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setFromHour(String fromHour) {
        this.fromHour = fromHour;
    }

    public void setToHour(String toHour) {
        this.toHour = toHour;
    }

    public void setIata(String iata) {
        this.iata = iata;
    }

    public void setSortAsc(String sortAsc) {
        this.sortAsc = sortAsc;
    }
}
