/*
 * Mirrors one trip entry so Gson can fill it by field name. The top level holds the booking,
 * vehicle, voucher, customer-relations case and package info, and nested static classes carry the
 * app facts, images, prices, terms and voucher parts. After parsing, only the case and
 * formattedTotalPriceWithExtraCover have setters. Fields with no value keep their defaults: null
 * for objects, and false or zero for primitives. The exceptions are deliveryInfo and forFree,
 * which start as empty objects rather than null.
 */
package com.syralor.handset.model.response;

import com.syralor.handset.model.response.gson.APIBooking;
import com.syralor.handset.model.response.gson.BookingStatus;
import com.syralor.handset.model.response.gson.FormattedPrepayableExtra;
import com.syralor.handset.model.response.gson.VehicleInfo;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

/**
 * One trip of the trip list (TripListRS "trips" entry, read with Gson): the booking, the app's
 * extra facts on it (status, images, ratings, formatted prices, points), the vehicle and the
 * customer-relations case.
 */
public class Trip implements Serializable {

    /**
     * The booking itself, in the gson model's APIBooking form.
     */
    private APIBooking booking;
    /**
     * Null when the entry has none, so check it before reading its status, images or prices.
     */
    private AdditionalAppInfo additionalAppInfo;
    private VehicleInfo vehicleInfo;
    /**
     * The only top-level field with a setter, so a case can be attached or replaced after parsing.
     */
    private AppBookingCRCase crCase;
    private Voucher voucher;
    /**
     * This is Trip.AdditionalInfo, not ExtraListResponse.AdditionalInfo, which has a different
     * shape.
     */
    private AdditionalInfo additionalInfo;
    /** Pay-at-desk bookings: the supplier's notes shown before pick-up. */
    private String[] payLocalImportantInfo;
    /**
     * Primitive, so an entry without the key reads as false.
     */
    private boolean payableLocally;
    /**
     * Also false when the key is absent.
     */
    private boolean hasPremium;
    /** When the supplier is expected to confirm a booking still in check; null when not given. */
    private FormattedDate confirmationExpectedDate;
    private String premiumContactNumber;
    /** The rental terms in groups of captioned bodies (the pick-up page's terms link reads them). */
    private List<List<Term>> terms;

    /**
     * The outer list holds the groups and each inner list the terms of one group. Null when the
     * answer has no terms.
     */
    public List<List<Term>> getTerms() {
        return terms;
    }

    /** The rental terms in titled groups of sections (the native voucher shows them). */
    private unnamed.TermsV3 termsV3;

    /**
     * Sits beside terms in a different layout, so a trip can carry both.
     */
    public unnamed.TermsV3 getTermsV3() {
        return termsV3;
    }

    /**
     * Null when the answer has no translations; each entry names one language.
     */
    private List<Translation> translations;

    public List<Translation> getTranslations() {
        return translations;
    }

    /** A language the trip's texts are given in. */
    public static class Translation implements Serializable {
        private String language;

        public String getLanguage() {
            return language;
        }
    }

    /** One rental term: its caption and its HTML body. */
    public static class Term implements Serializable {
        /** The kind of term (FuelPolicy, PickUpRequirements, Mandatory, Deposit, Included). */
        private String termId;
        /**
         * Trip.Term is distinct from TermsGroup.Term, although both hold a caption and a body;
         * Gson fills this one by field name.
         */
        private String caption;
        private String body;

        public String getTermId() {
            return termId;
        }

        public String getCaption() {
            return caption;
        }

        public String getBody() {
            return body;
        }
    }

    /**
     * Returns the array Gson built, not a copy, so changing its elements changes the trip.
     */
    public String[] getPayLocalImportantInfo() {
        return payLocalImportantInfo;
    }

    /** Whether the rental is paid at the desk rather than online. */
    public boolean isPayableLocally() {
        return payableLocally;
    }

    /** Whether the booking holds the premium product. */
    public boolean getHasPremium() {
        return hasPremium;
    }

    /**
     * Call getDate on the result for a LocalDateTime; that is null while the year is missing, and
     * this getter itself returns null when the key is absent.
     */
    public FormattedDate getConfirmationExpectedDate() {
        return confirmationExpectedDate;
    }

    /** The premium product's own support number (the help contacts screen calls it), if any. */
    public String getPremiumContactNumber() {
        return premiumContactNumber;
    }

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

    /**
     * Replaces the case in place, so every holder of this trip sees the new value.
     */
    public void setCrCase(AppBookingCRCase crCase) {
        this.crCase = crCase;
    }

    public Voucher getVoucher() {
        return voucher;
    }

    public AdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    /** The app's facts on a trip. */
    public static class AdditionalAppInfo implements Serializable {
        private BookingStatus bookingStatus;
        private Images images;
        /**
         * Read from the ratings key into a Review.
         */
        private Review ratings;
        private String supplierLocType;
        /**
         * One entry per prepayable extra with its formatted price; null when absent.
         */
        private List<FormattedPrepayableExtra> formattedPrepayableExtrasPrices;
        private FormattedPrices formattedPrices;
        /**
         * Primitive, so it reads 0 when absent, while the other fields here read null.
         */
        private int hubEarnablePoints;

        public BookingStatus getBookingStatus() {
            return bookingStatus;
        }

        public Images getImages() {
            return images;
        }

        public Review getRatings() {
            return ratings;
        }

        public FormattedPrices getFormattedPrices() {
            return formattedPrices;
        }

        public int getHubEarnablePoints() {
            return hubEarnablePoints;
        }

        public String getSupplierLocType() {
            return supplierLocType;
        }

        public List<FormattedPrepayableExtra> getFormattedPrepayableExtrasPrices() {
            return formattedPrepayableExtrasPrices;
        }

        /**
         * Declared below the getters; field order has no effect on which keys Gson reads.
         */
        private String supplierDropLocType;

        public String getSupplierDropLocType() {
            return supplierDropLocType;
        }

        private String amendUrl;

        public String getAmendUrl() {
            return amendUrl;
        }
    }

    /** Image URLs of a trip: location, car and supplier logo. */
    public static class Images implements Serializable {
        /**
         * Each image is a URL string, null when the answer omits it; sizes differ only by key, as
         * with supplierImage200 and supplierImage300.
         */
        private String locationImage;
        private String carImageNewLarge;
        private String carImageNewExtraLarge;
        private String supplierImage200;
        private String supplierImageURL;
        private String carImageURL;
        private String supplierImage300;
        /**
         * The field name is the JSON key, so renaming this field would stop Gson from reading the
         * value.
         */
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

        public String getCarImageURL() {
            return carImageURL;
        }

        public String getSupplierImage300() {
            return supplierImage300;
        }

        public String getCarImageNewRegualar() {
            return carImageNewRegualar;
        }

        /**
         * Read alongside supplierImageURL and the sized variants; all are independent keys.
         */
        private String supplierImage;

        public String getSupplierImage() {
            return supplierImage;
        }
    }

    /** The supplier's rating score and rank. */
    public static class Ratings implements Serializable {
        /**
         * The score is a double and the rank an int; getRatingsRankInt returns the rank unchanged.
         */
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
        /**
         * Prices arrive as strings the server has already formatted, most paired with a Base
         * variant. Only carHireCharge and totalPrice are doubles, and they read 0 when absent.
         */
        private String formattedTotalPrice;
        private String formattedBaseTotalPrice;
        private double carHireCharge;
        private String formattedCarHire;
        private String formattedBaseCarHire;
        private String formattedCCCharge;
        private String formattedBaseCCCharge;
        private String formattedDerPrice;
        private String formattedBaseDerPrice;
        private String formattedBalance;
        private String formattedBaseBalance;
        private String formattedDeposit;
        private String formattedBaseDeposit;
        private String formattedCMADriveAwayPrice;
        /**
         * A flag on the drive-away price above; false when absent.
         */
        private boolean formattedCMADriveAwayPriceApprox;

        public String getFormattedTotalPrice() {
            return formattedTotalPrice;
        }

        public String getFormattedBaseTotalPrice() {
            return formattedBaseTotalPrice;
        }

        public double getCarHireCharge() {
            return carHireCharge;
        }

        public String getFormattedCarHire() {
            return formattedCarHire;
        }

        public String getFormattedBaseCarHire() {
            return formattedBaseCarHire;
        }

        public String getFormattedCCCharge() {
            return formattedCCCharge;
        }

        public String getFormattedBaseCCCharge() {
            return formattedBaseCCCharge;
        }

        public String getFormattedDerPrice() {
            return formattedDerPrice;
        }

        public String getFormattedBaseDerPrice() {
            return formattedBaseDerPrice;
        }

        public String getFormattedBalance() {
            return formattedBalance;
        }

        public String getFormattedBaseBalance() {
            return formattedBaseBalance;
        }

        public String getFormattedDeposit() {
            return formattedDeposit;
        }

        public String getFormattedBaseDeposit() {
            return formattedBaseDeposit;
        }

        public String getFormattedCMADriveAwayPrice() {
            return formattedCMADriveAwayPrice;
        }

        public boolean isFormattedCMADriveAwayPriceApprox() {
            return formattedCMADriveAwayPriceApprox;
        }

        private String formattedTotalPriceWithExtraCover;

        private String formattedCancelFee;

        private String formattedPaidAmount;

        private String formattedTheftExcessPrice;

        private String formattedLoyaltyDiscount;

        private String formattedDamageExcessPrice;

        private double totalPrice;

        public String getFormattedTotalPriceWithExtraCover() {
            return formattedTotalPriceWithExtraCover;
        }

        /**
         * The only setter in this class, so the price with extra cover can be replaced after
         * parsing. Its Base variant has no setter and keeps the parsed value.
         */
        public void setFormattedTotalPriceWithExtraCover(String formattedTotalPriceWithExtraCover) {
            this.formattedTotalPriceWithExtraCover = formattedTotalPriceWithExtraCover;
        }

        public String getFormattedCancelFee() {
            return formattedCancelFee;
        }

        public String getFormattedPaidAmount() {
            return formattedPaidAmount;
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

        public double getTotalPrice() {
            return totalPrice;
        }

        private String formattedBaseTotalPriceWithExtraCover;
        private String formattedBasePaidAmount;
        private String formattedDriveAwayPrice;
        private String formattedPayableAtPickUpPrice;
        private String formattedPayableAtPickUpDisplayPrice;

        public String getFormattedBaseTotalPriceWithExtraCover() {
            return formattedBaseTotalPriceWithExtraCover;
        }

        public String getFormattedBasePaidAmount() {
            return formattedBasePaidAmount;
        }

        public String getFormattedDriveAwayPrice() {
            return formattedDriveAwayPrice;
        }

        public String getFormattedPayableAtPickUpPrice() {
            return formattedPayableAtPickUpPrice;
        }

        public String getFormattedPayableAtPickUpDisplayPrice() {
            return formattedPayableAtPickUpDisplayPrice;
        }
    }

    /** The voucher of a trip: the car's account with the supplier. */
    public static class Voucher implements Serializable {
        private Car car;
        private VoucherLocation pickUp;
        private VoucherLocation dropOff;
        /**
         * Null when the voucher has no new terms.
         */
        private unnamed.VoucherTerms newVoucherTerms;
        /**
         * Starts as an empty DeliveryInfo, so customerComments reads null rather than the getter
         * returning null when the key is omitted.
         */
        private DeliveryInfo deliveryInfo = new DeliveryInfo();

        public DeliveryInfo getDeliveryInfo() {
            return deliveryInfo;
        }

        public Car getCar() {
            return car;
        }

        public VoucherLocation getPickUp() {
            return pickUp;
        }

        public VoucherLocation getDropOff() {
            return dropOff;
        }

        public unnamed.VoucherTerms getNewVoucherTerms() {
            return newVoucherTerms;
        }
    }

    /** A desk of a voucher: the supplier there, its address and phone. */
    public static class VoucherLocation implements Serializable {
        /**
         * Used for both pick-up and drop-off; all three are plain strings, null when absent.
         */
        private String supplier;
        private String address;
        private String tel;

        public String getSupplier() {
            return supplier;
        }

        public String getAddress() {
            return address;
        }

        public String getTel() {
            return tel;
        }
    }

    /** The car of a voucher. */
    /** What the supplier noted on delivering and collecting the car. */
    public static class DeliveryInfo implements Serializable {
        private String customerComments;

        public String getCustomerComments() {
            return customerComments;
        }
    }

    /**
     * Holds the numbers the voucher shows for the car. Both are strings, so any leading zeros
     * survive.
     */
    public static class Car implements Serializable {
        private String accountNumber;
        private String confirmationNumber;

        public String getConfirmationNumber() {
            return confirmationNumber;
        }

        public String getAccountNumber() {
            return accountNumber;
        }
    }

    /** What the booked package holds for free. */
    public static class AdditionalInfo implements Serializable {
        /**
         * Starts as an empty ForFree, so its four flags read false even when the answer omits
         * forFree.
         */
        private ForFree forFree = new ForFree();
        /**
         * Names of further free items; null, not empty, when absent.
         */
        private List<String> plusFree;

        public ForFree getForFree() {
            return forFree;
        }

        public List<String> getPlusFree() {
            return plusFree;
        }
    }

    /** The free features of a booked package. */
    public static class ForFree implements Serializable {
        /**
         * Each flag is false when its key is missing, so an omitted feature and a feature marked
         * false look the same.
         */
        private boolean amendments;
        private boolean cdw;
        private boolean freeCancellation;
        private boolean theftProtection;

        public boolean hasAmendments() {
            return amendments;
        }

        public boolean hasCdw() {
            return cdw;
        }

        public boolean hasFreeCancellation() {
            return freeCancellation;
        }

        public boolean hasTheftProtection() {
            return theftProtection;
        }
    }
}
