package com.syralor.handset.model.response.gson;

import java.io.Serializable;
import java.util.ArrayList;

/** The booking of a trip: reference, main driver, pick-up and drop-off, vehicle, price, extras and cover. */
public class APIBooking implements Serializable {

    private String reference;
    private DriverInfo driverInfo;
    private Location pickUpLoc;
    private Location dropOffLoc;
    private VehicleInfo vehicleInfo;
    private ApiPrice price;
    private ArrayList<ApiExtra> extras;
    private ArrayList<CoverPolicy> coverPolicies;
    private SummaryOfCharges summaryOfCharges;
    private double totalTaxesAndFees;
    private int driverAge;
    private String rateCode;
    private boolean pastBooking;
    private boolean oneWayBooking;
    private boolean singePaymentBooking;
    private boolean showSimplifiedInsurance;

    public String getReference() {
        return reference;
    }

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public Location getPickUpLoc() {
        return pickUpLoc;
    }

    public Location getDropOffLoc() {
        return dropOffLoc;
    }

    public VehicleInfo getVehicleInfo() {
        return vehicleInfo;
    }

    public ApiPrice getPrice() {
        return price;
    }

    public ArrayList<ApiExtra> getExtras() {
        return extras;
    }

    public ArrayList<CoverPolicy> getCoverPolicies() {
        return coverPolicies;
    }

    public SummaryOfCharges getSummaryOfCharges() {
        return summaryOfCharges;
    }

    public double getTotalTaxesAndFees() {
        return totalTaxesAndFees;
    }

    public int getDriverAge() {
        return driverAge;
    }

    public String getRateCode() {
        return rateCode;
    }

    public boolean isPastBooking() {
        return pastBooking;
    }

    public boolean isOneWayBooking() {
        return oneWayBooking;
    }

    public boolean isSingePaymentBooking() {
        return singePaymentBooking;
    }

    public boolean isShowSimplifiedInsurance() {
        return showSimplifiedInsurance;
    }
}
