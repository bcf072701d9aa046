/*
 * Builds a flight's display fields from one JSON object in a single constructor pass. Airport
 * names, IATA codes, flight number and carrier are copied via JSONParser. Departure and arrival
 * timestamps are cut down to hour and minute, and each "codeshares" entry becomes a FlightCarrier.
 * After construction the getters and setters only read and replace fields; nothing is parsed
 * again.
 */
package com.syralor.handset.model.response;

import com.syralor.handset.model.utils.JSONParser;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Flight {

    private String departureAirportName;

    private String arrivalAirportName;

    private String departureAirportIata;

    private String arrivalAirportIata;

    private String departureTime;

    private String arrivalTime;

    private String flightNumber;

    private String carrierName;

    private String carrierCode;

    /**
     * Not null after construction: empty when "codeshares" is absent, otherwise one entry for each
     * array element.
     */
    private ArrayList<FlightCarrier> flightCarriers;

    public Flight(JSONObject jsonObject) {
        departureAirportName = JSONParser.parseStringField(jsonObject, "departureAirportName");
        arrivalAirportName = JSONParser.parseStringField(jsonObject, "arrivalAirportName");
        departureAirportIata = JSONParser.parseStringField(jsonObject, "departureIATA");
        arrivalAirportIata = JSONParser.parseStringField(jsonObject, "arrivalIATA");

        String dt = JSONParser.parseStringField(jsonObject, "departureTime");
        String at = JSONParser.parseStringField(jsonObject, "arrivalTime");
        // Both formatters use the default time zone and locale, so the clock time passes through
        // unshifted. A value whose time part is 14:05:30.000 becomes "14:05"; seconds and the date
        // are dropped.
        DateFormat servertFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        DateFormat outFormat = new SimpleDateFormat("HH:mm");
        // On failure the raw server value is kept
        try {
            dt = outFormat.format(servertFormat.parse(dt));
        } catch (ParseException e) {
        } catch (Exception e) {
        }
        try {
            // Same conversion for arrival. The two are separate, so a bad departure value does not
            // stop the arrival from being reformatted.
            at = outFormat.format(servertFormat.parse(at));
        } catch (ParseException e) {
        } catch (Exception e) {
        }

        departureTime = dt;
        arrivalTime = at;

        flightNumber = JSONParser.parseStringField(jsonObject, "flightNumber");
        carrierName = JSONParser.parseStringField(jsonObject, "carrierName");
        carrierCode = JSONParser.parseStringField(jsonObject, "carrierCode");

        flightCarriers = new ArrayList<FlightCarrier>();
        JSONArray jsonArrayCarriers = JSONParser.getJSONArray(jsonObject, "codeshares");
        FlightCarrier carrier;
        // With no array, the loop is skipped and the list stays empty.
        if (jsonArrayCarriers != null) {
            for (int i = 0; i < jsonArrayCarriers.length(); i++) {
                try {
                    JSONObject carrierObject = (JSONObject) jsonArrayCarriers.get(i);
                    carrier = new FlightCarrier(carrierObject);
                } catch (Exception ex) {
                    // An entry that is not a JSONObject, or whose FlightCarrier construction
                    // throws, is replaced by an empty FlightCarrier. This keeps the list index
                    // matching the array index.
                    carrier = new FlightCarrier();
                }
                flightCarriers.add(carrier);
            }
        }
    }

    public String getArrivalAirportIata() {
        return arrivalAirportIata;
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

    public String getDepartureAirportIata() {
        return departureAirportIata;
    }

    public String getDepartureAirportName() {
        return departureAirportName;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public ArrayList<FlightCarrier> getFlightCarriers() {
        return flightCarriers;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setArrivalAirportIata(String arrivalAirportIata) {
        this.arrivalAirportIata = arrivalAirportIata;
    }

    public void setArrivalAirportName(String arrivalAirportName) {
        this.arrivalAirportName = arrivalAirportName;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public void setDepartureAirportIata(String departureAirportIata) {
        this.departureAirportIata = departureAirportIata;
    }

    public void setDepartureAirportName(String departureAirportName) {
        this.departureAirportName = departureAirportName;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public void setFlightCarriers(ArrayList<FlightCarrier> flightCarriers) {
        this.flightCarriers = flightCarriers;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }
}
