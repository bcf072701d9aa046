package com.syralor.handset.model.response;

import com.syralor.handset.model.response.gson.APIBooking;
import com.syralor.handset.model.response.gson.BookingStatus;
import com.syralor.handset.model.response.gson.FormattedPrepayableExtra;
import com.syralor.handset.model.response.gson.VehicleInfo;

import java.io.Serializable;
import java.util.ArrayList;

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
        private ArrayList<FormattedPrepayableExtra> formattedPrepayableExtrasPrices;
        private String supplierLocType;
        private String supplierDropLocType;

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

        public ArrayList<FormattedPrepayableExtra> getFormattedPrepayableExtrasPrices() {
            return formattedPrepayableExtrasPrices;
        }

        public String getSupplierLocType() {
            return supplierLocType;
        }

        public String getSupplierDropLocType() {
            return supplierDropLocType;
        }
    }

    /** Image URLs of a trip: location, car and supplier logo. */
    public static class Images implements Serializable {
        private String locationImage;
        private String carImageNewLarge;
        private String carImageNewExtraLarge;
        private String supplierImage200;
        private String supplierImageURL;
        private String supplierImage;
        private String carImageURL;
        private String carImageNewRegualar;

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

        public String getSupplierImage() {
            return supplierImage;
        }

        public String getCarImageURL() {
            return carImageURL;
        }

        public String getCarImageNewRegualar() {
            return carImageNewRegualar;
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
        private String formattedCCCharge;
        private String formattedDeposit;
        private String formattedBalance;
        private String formattedTotalPriceWithExtraCover;
        private String formattedCancelFee;
        private String formattedPaidAmount;
        private String formattedDerPrice;
        private String formattedCarHire;
        private String formattedTheftExcessPrice;
        private String formattedLoyaltyDiscount;
        private String formattedDamageExcessPrice;
        private String formattedBaseCCCharge;
        private String formattedBaseDeposit;
        private String formattedCMADriveAwayPrice;
        private double totalPrice;
        private double carHireCharge;
        private boolean formattedCMADriveAwayPriceApprox;

        public String getFormattedTotalPrice() {
            return formattedTotalPrice;
        }

        public String getFormattedBaseTotalPrice() {
            return formattedBaseTotalPrice;
        }

        public String getFormattedCCCharge() {
            return formattedCCCharge;
        }

        public String getFormattedDeposit() {
            return formattedDeposit;
        }

        public String getFormattedBalance() {
            return formattedBalance;
        }

        public String getFormattedTotalPriceWithExtraCover() {
            return formattedTotalPriceWithExtraCover;
        }

        public String getFormattedCancelFee() {
            return formattedCancelFee;
        }

        public String getFormattedPaidAmount() {
            return formattedPaidAmount;
        }

        public String getFormattedDerPrice() {
            return formattedDerPrice;
        }

        public String getFormattedCarHire() {
            return formattedCarHire;
        }

        public String getFormattedTheftExcessPrice() {
            return formattedTheftExcessPrice;
        }

        public String getFormattedLoyaltyDiscount() {
            return formattedLoyaltyDiscount;
        }

        public String getFormattedDamageExcessPrice() {
            return formattedDamageExcessPrice;
        }

        public String getFormattedBaseCCCharge() {
            return formattedBaseCCCharge;
        }

        public String getFormattedBaseDeposit() {
            return formattedBaseDeposit;
        }

        public String getFormattedCMADriveAwayPrice() {
            return formattedCMADriveAwayPrice;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public double getCarHireCharge() {
            return carHireCharge;
        }

        public boolean isFormattedCMADriveAwayPriceApprox() {
            return formattedCMADriveAwayPriceApprox;
        }
    }
}
