/*
 * Holds one booking as the trip API sends it, with each field matched to the JSON key of the same
 * name. The class and every nested class are Serializable, so the whole booking can go through
 * Java serialization. After reading, the booking is read-only except for the two cover-policy
 * lists, whose setters let callers replace them. additionalData and specialRequests start as empty
 * holders, so a booking whose JSON has no such key still returns a non-null object.
 */
package com.syralor.handset.model.response.gson;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

/** The booking of a trip: reference, main driver, pick-up and drop-off, vehicle. */
public class APIBooking implements Serializable {

    private String reference;
    private DriverInfo driverInfo;
    private Location pickUpLoc;
    private Location dropOffLoc;
    private VehicleInfo vehicleInfo;
    private DriverName custName;
    private Contact contact;
    /**
     * A primitive, so a booking sent without an age reads 0, never null.
     */
    private int driverAge;
    private Airline airline;
    private ExtraList extras;
    private ApiPrice price;
    private String partnerReference;
    /**
     * The JSON key must have this exact spelling for the flag to be set; under any other key it
     * stays false.
     */
    private boolean singePaymentBooking;
    /**
     * Both cover lists are null when the answer leaves them out; setCoverPolicies and
     * setAvailableCoverPolicies overwrite them after parsing.
     */
    private List<CoverPolicy> coverPolicies;
    private List<CoverPolicy> availableCoverPolicies;
    /**
     * Starts non-null, so getAdditionalData() needs no null check when the key is missing, and
     * isCdw() then reads false.
     */
    private AdditionalData additionalData = new AdditionalData();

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

    public DriverName getCustName() {
        return custName;
    }

    public Contact getContact() {
        return contact;
    }

    public int getDriverAge() {
        return driverAge;
    }

    public Airline getAirline() {
        return airline;
    }

    public ExtraList getExtras() {
        return extras;
    }

    public ApiPrice getPrice() {
        return price;
    }

    public String getPartnerReference() {
        return partnerReference;
    }

    public boolean isSingePaymentBooking() {
        return singePaymentBooking;
    }

    public List<CoverPolicy> getCoverPolicies() {
        return coverPolicies;
    }

    public List<CoverPolicy> getAvailableCoverPolicies() {
        return availableCoverPolicies;
    }

    /**
     * Replaces the list reference as given; the booking keeps no copy.
     */
    public void setCoverPolicies(List<CoverPolicy> coverPolicies) {
        this.coverPolicies = coverPolicies;
    }

    public void setAvailableCoverPolicies(List<CoverPolicy> availableCoverPolicies) {
        this.availableCoverPolicies = availableCoverPolicies;
    }

    /** The customer's contact details on the booking. */
    public static class Contact implements Serializable {
        private String address;
        private String city;
        private String email;
        private String zip;
        private String state;
        private String phone;
        private String companyName;
        private String country;

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getEmail() {
            return email;
        }

        public String getZip() {
            return zip;
        }

        public String getState() {
            return state;
        }

        public String getPhone() {
            return phone;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCountry() {
            return country;
        }
    }

    /** The flight the driver arrives on. */
    public static class Airline implements Serializable {
        private String flightNo;

        public String getFlightNo() {
            return flightNo;
        }
    }

    /**
     * Although declared after the nested classes, this and the fields below belong to APIBooking
     * itself, not to Airline.
     */
    private SummaryOfCharges summaryOfCharges;

    /**
     * Read as sent and 0.0 when absent; it is not summed from taxesAndFees here.
     */
    private double totalTaxesAndFees;

    /** The taxes and fees that make up totalTaxesAndFees, one row each. */
    private List<ApiTax> taxesAndFees;

    public List<ApiTax> getTaxesAndFees() {
        return taxesAndFees;
    }

    private String rateCode;

    /**
     * pastBooking, oneWayBooking and showSimplifiedInsurance are separate flags, each false unless
     * the answer sets it.
     */
    private boolean pastBooking;

    private boolean oneWayBooking;

    private boolean showSimplifiedInsurance;

    public SummaryOfCharges getSummaryOfCharges() {
        return summaryOfCharges;
    }

    public double getTotalTaxesAndFees() {
        return totalTaxesAndFees;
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

    public boolean isShowSimplifiedInsurance() {
        return showSimplifiedInsurance;
    }

    /** Whether the booking's insurance needs the driver's postcode captured (set by the trip API). */
    private boolean captureInsurancePostcode;

    public boolean isCaptureInsurancePostcode() {
        return captureInsurancePostcode;
    }

    public AdditionalData getAdditionalData() {
        return additionalData;
    }

    /**
     * Starts as an empty SpecialRequests, so a booking with no requests still answers
     * getSpecialRequests() with an object whose services are empty strings.
     */
    private SpecialRequests specialRequests = new SpecialRequests();

    public SpecialRequests getSpecialRequests() {
        return specialRequests;
    }

    /** The driver's comments and the services asked for at pick-up and drop-off. */
    public static class SpecialRequests implements Serializable {
        private String comments;
        /**
         * The two services start as empty strings and comments as null; a reader that skips the
         * keys keeps these starting values.
         */
        private String pickUpService = "";
        private String dropOffService = "";

        public String getComments() {
            return comments;
        }

        public String getPickUpService() {
            return pickUpService;
        }

        public String getDropOffService() {
            return dropOffService;
        }
    }

    /** What the booking took besides the car: whether CDW was added. */
    public static class AdditionalData implements Serializable {
        /**
         * False unless the answer sets it.
         */
        private boolean cdw;

        public boolean isCdw() {
            return cdw;
        }
    }
}
