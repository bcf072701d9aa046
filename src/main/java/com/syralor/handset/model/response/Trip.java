package com.syralor.handset.model.response;

import com.syralor.handset.model.response.gson.APIBooking;
import com.syralor.handset.model.response.gson.BookingStatus;
import com.syralor.handset.model.response.gson.VehicleInfo;

import java.io.Serializable;

/**
 * One trip of the trip list (TripListRS "trips" entry, read with Gson): the booking, the app's
 * extra facts on it (status, images, ratings, formatted prices, points), the vehicle and the
 * customer-relations case.
 */
public class Trip implements Serializable {

    private APIBooking booking;
    private AdditionalAppInfo additionalAppInfo;
    private VehicleInfo vehicleInfo;
    private AppBookingCRCase crCase;

    public APIBooking getBooking() {
        return booking;
    }

    public AdditionalAppInfo getAdditionalAppInfo() {
        return additionalAppInfo;
    }

    public VehicleInfo getVehicleInfo() {
        return vehicleInfo;
    }

    public AppBookingCRCase getCrCase() {
        return crCase;
    }

    public void setCrCase(AppBookingCRCase crCase) {
        this.crCase = crCase;
    }

    /** The app's facts on a trip. */
    public static class AdditionalAppInfo implements Serializable {
        private BookingStatus bookingStatus;
        private Images images;
        private Ratings ratings;
        private FormattedPrices formattedPrices;
        private int hubEarnablePoints;

        public BookingStatus getBookingStatus() {
            return bookingStatus;
        }

        public Images getImages() {
            return images;
        }

        public Ratings getRatings() {
            return ratings;
        }

        public FormattedPrices getFormattedPrices() {
            return formattedPrices;
        }

        public int getHubEarnablePoints() {
            return hubEarnablePoints;
        }
    }

    /** Image URLs of a trip: location, car and supplier logo. */
    public static class Images implements Serializable {
        private String locationImage;
        private String carImageNewLarge;
        private String carImageNewExtraLarge;
        private String supplierImage200;
        private String supplierImageURL;

        public String getLocationImage() {
            return locationImage;
        }

        public String getCarImageNewLarge() {
            return carImageNewLarge;
        }

        public String getCarImageNewExtraLarge() {
            return carImageNewExtraLarge;
        }

        public String getSupplierImage200() {
            return supplierImage200;
        }

        public String getSupplierImageURL() {
            return supplierImageURL;
        }
    }

    /** The supplier's rating score and rank. */
    public static class Ratings implements Serializable {
        private double ratingsScore;
        private int ratingsRank;

        public double getRatingsScore() {
            return ratingsScore;
        }

        public int getRatingsRankInt() {
            return ratingsRank;
        }
    }

    /** Prices of a trip as shown. */
    public static class FormattedPrices implements Serializable {
        private String formattedTotalPrice;
        private String formattedBaseTotalPrice;

        public String getFormattedTotalPrice() {
            return formattedTotalPrice;
        }

        public String getFormattedBaseTotalPrice() {
            return formattedBaseTotalPrice;
        }
    }
}
