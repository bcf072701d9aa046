/*
 * Holds one car search result: sale flags at the vehicle level and the car's details in one inner
 * Package. The JSON constructors fill both parts. init reads the top-level keys and passes the
 * same object to Package. The two-argument form reads nested "vehicle" and "supplier" objects, and
 * the array form lets each later element replace the package. Because Package is an inner class,
 * its single-object constructor also writes the enclosing Vehicle's quote flag. For Android,
 * Vehicle is flattened into a Parcel in one fixed field order, with the package carried inside as
 * a Java-serialized object.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syralor.handset.model.response.gson.ApiFee;
import com.syralor.handset.model.response.gson.ApiFeesTC;
import com.syralor.handset.model.response.gson.VehiclePromotionInfo;
import com.syralor.handset.model.utils.JSONParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both Parcelable and Serializable. The Parcel path writes fields one by one. Java
 * serialization of a Package also pulls in the enclosing Vehicle, because Package is a non-static
 * inner class that holds a reference to it.
 */
public class Vehicle implements Parcelable, Serializable {

    /**
     * Gson fills this from a "promotions" key when Gson builds the object. None of the JSON
     * constructors here read it, so on those paths it stays null until setVehiclePromotionInfo or
     * the parcel sets it.
     */
    @SerializedName("promotions")
    private VehiclePromotionInfo vehiclePromotionInfo = null;
    private String mSalesHint;
    /**
     * init and the package's single-object constructor read the same keys into these vehicle
     * fields and into the package's fields of the same name. Both copies start equal, but a setter
     * on one side does not update the other.
     */
    private String mUrgency;
    private String mSpecialOffer;
    private boolean mQuoteFlag;
    /**
     * The one package this vehicle holds. The array constructor replaces it once per element, and
     * newPackageInstance and setmPackages swap it out.
     */
    private Package mPackage;
    private String mCarType;
    private String mCarTypeStr;
    /**
     * Set only by the constructor that takes it, by its setter and by the parcel; init never
     * touches it.
     */
    private SearchRsPopularDetails mSearchRsPopularDetails;
    private boolean mShowUpgrade;
    private boolean mOnRequest;
    private boolean mOnStopSell;
    /**
     * prePayableExtraAvailable, derPrice, realTimeAvailability and the three supplier fields below
     * are never read from JSON in this class. Only their setters and the Parcel constructor fill
     * them.
     */
    private boolean prePayableExtraAvailable;
    private String derPrice;
    private boolean realTimeAvailability;
    private String supplierAddress;
    private String supplierLocType;
    private String supplierDropAddress;
    /**
     * Starts as the shared immutable empty list, so a vehicle built without categories returns an
     * empty list rather than null. Calling add on that list throws UnsupportedOperationException.
     * parseReducedCategories replaces it with a mutable ArrayList when the key is found.
     */
    private List<String> reducedCategories = Collections.emptyList();

    public String getDerPrice() {
        return derPrice;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to a mutable list show up in this
     * vehicle.
     */
    public List<String> getReducedCategories() {
        return reducedCategories;
    }

    public String getSupplierAddress() {
        return supplierAddress;
    }

    public String getSupplierDropAddress() {
        return supplierDropAddress;
    }

    public String getSupplierLocType() {
        return supplierLocType;
    }

    public VehiclePromotionInfo getVehiclePromotionInfo() {
        return vehiclePromotionInfo;
    }

    public String getmCarType() {
        return mCarType;
    }

    public String getmCarTypeStr() {
        return mCarTypeStr;
    }

    /**
     * Null for a vehicle made with the no-argument constructor, or from an empty array or one with
     * no object elements. The JSON-object constructors always assign it.
     */
    public Package getmPackage() {
        return mPackage;
    }

    public String getmSalesHint() {
        return mSalesHint;
    }

    public SearchRsPopularDetails getmSearchRsPopularDetails() {
        return mSearchRsPopularDetails;
    }

    public String getmSpecialOffer() {
        return mSpecialOffer;
    }

    public String getmUrgency() {
        return mUrgency;
    }

    public boolean isPrePayableExtraAvailable() {
        return prePayableExtraAvailable;
    }

    public boolean isRealTimeAvailability() {
        return realTimeAvailability;
    }

    public boolean ismOnRequest() {
        return mOnRequest;
    }

    public boolean ismOnStopSell() {
        return mOnStopSell;
    }

    /**
     * Package(JSONObject) also writes this field, since Package declares no mQuoteFlag of its own.
     * A value set through setmQuoteFlag is therefore overwritten whenever this vehicle parses a
     * new package from JSON.
     */
    public boolean ismQuoteFlag() {
        return mQuoteFlag;
    }

    public boolean ismShowUpgrade() {
        return mShowUpgrade;
    }

    /**
     * Replaces any current package with an empty one bound to this vehicle. Every String field in
     * it is null, every boolean is false, and price, supplier and review are null.
     */
    public void newPackageInstance() {
        mPackage = new Package();
    }

    public void setDerPrice(String derPrice) {
        this.derPrice = derPrice;
    }

    public void setPrePayableExtraAvailable(boolean prePayableExtraAvailable) {
        this.prePayableExtraAvailable = prePayableExtraAvailable;
    }

    public void setRealTimeAvailability(boolean realTimeAvailability) {
        this.realTimeAvailability = realTimeAvailability;
    }

    /**
     * Stores the list as given with no copy, so a null argument is kept and getReducedCategories
     * will then return null.
     */
    public void setReducedCategories(List<String> reducedCategories) {
        this.reducedCategories = reducedCategories;
    }

    public void setSupplierAddress(String supplierAddress) {
        this.supplierAddress = supplierAddress;
    }

    public void setSupplierDropAddress(String supplierDropAddress) {
        this.supplierDropAddress = supplierDropAddress;
    }

    public void setSupplierLocType(String supplierLocType) {
        this.supplierLocType = supplierLocType;
    }

    public void setVehiclePromotionInfo(VehiclePromotionInfo vehiclePromotionInfo) {
        this.vehiclePromotionInfo = vehiclePromotionInfo;
    }

    public void setmCarType(String mCarType) {
        this.mCarType = mCarType;
    }

    public void setmCarTypeStr(String mCarTypeStr) {
        this.mCarTypeStr = mCarTypeStr;
    }

    public void setmOnRequest(boolean mOnRequest) {
        this.mOnRequest = mOnRequest;
    }

    public void setmOnStopSell(boolean mOnStopSell) {
        this.mOnStopSell = mOnStopSell;
    }

    /**
     * Replaces the single package this vehicle holds. The constructor that reads "vehicle" and
     * "supplier" objects installs its package through here.
     */
    public void setmPackages(Package pakage) {
        this.mPackage = pakage;
    }

    public void setmQuoteFlag(boolean mQuoteFlag) {
        this.mQuoteFlag = mQuoteFlag;
    }

    public void setmSalesHint(String mSalesHint) {
        this.mSalesHint = mSalesHint;
    }

    public void setmSearchRsPopularDetails(SearchRsPopularDetails mSearchRsPopularDetails) {
        this.mSearchRsPopularDetails = mSearchRsPopularDetails;
    }

    public void setmShowUpgrade(boolean mShowUpgrade) {
        this.mShowUpgrade = mShowUpgrade;
    }

    public void setmSpecialOffer(String mSpecialOffer) {
        this.mSpecialOffer = mSpecialOffer;
    }

    public void setmUrgency(String mUrgency) {
        this.mUrgency = mUrgency;
    }

    /**
     * Reports only the package id as JSON; for mId "42" the result is {"id":"42"}. The no-argument
     * constructor leaves mPackage null, which is reported as a null id. org.json drops a key whose
     * value is null, so a null id gives {}.
     */
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            json.put("id", mPackage != null ? mPackage.mId : null);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel written by writeToParcel carries no file descriptors, which
        // is the only special content this value reports.
        return 0;
    }

    /**
     * A non-static inner class: each instance keeps a hidden reference to the Vehicle that created
     * it, and its constructors can read and write that vehicle's fields directly. Serializing a
     * Package therefore serializes its Vehicle as well.
     */
    public class Package implements Serializable {
        /**
         * Both codes are compared with propositionType, ignoring case, by isRcRecommends and
         * isBestPrice.
         */
        public static final String PROPOSITION_RC_RECOMMENDS = "RR";
        public static final String PROPOSITION_BEST_PRICE = "BP";
        private String accountNumber;
        private String mClass;
        private String mId;
        private String mName;
        private String mAmend;
        private String mBookInclusionsText;
        private String mCancellation;
        private String mCancelTerms;
        private String mCdw;
        private String mComments;
        private String mDescription;
        private String mDropoffLocationId;
        private String mFuelType;
        private String mGroup;
        private String mInclusionsText;
        private String mNumberDoors;
        private String mNumberLargeBags;
        private String mNumberSeats;
        private String mNumberSmallBags;
        private String mPackCode;
        private String mPackageDescription;
        private String mPackageTitle;
        private String mPickupLocationId;
        private String mSubGroup;
        private String mTheftProtection;
        private String mTransmission;
        private String mUrgency;
        private String mCarType;
        private String mSpecialOffer;
        private String mInternalCarClass;
        private String rateCode;
        private String confirmationNumber;
        private String partnerRef;
        /**
         * Neither JSON constructor reads the supplier image sizes, propositionType, location name,
         * distance, coordinates, the new car image sizes, plusFree or the two fee fields. They
         * stay null until their setters run.
         */
        private String supplierImage300;
        private String propositionType;
        private String locName;
        private String distance;
        private String supplierImage200;
        private String plOnAirportType;
        private String supplierImage400;
        private String mSpecialOfferId;
        private String carImageNewExtraLarge;
        private String locLat;
        private String locLong;
        private String carImageNewRegular;
        private String carImageNewLarge;
        private String mRateReference;
        private List<String> plusFree;
        private Review review;
        private List<ApiFee> unfilteredFeesTC;
        private ApiFeesTC feesTC;

        /**
         * Set only through setAcceptsDebitCards, so it is false after either JSON constructor.
         */
        private boolean acceptsDebitCards;
        private SupplierVehicle mSupplier;
        private boolean mOrSimilar;
        private String mImageUrl;
        private String mSmallImageUrl;
        private String mSupplierImageUrl;
        private boolean mAirConditioned;
        private boolean mAirBag;
        private boolean mAirportFlag;
        private boolean mInstant;
        private boolean mIsPayLocal;
        private boolean mShowLocalPrices;
        private boolean mHasExtra;
        /**
         * Only the single-object constructor reads it, from "loyalty". The vehicle-and-supplier
         * constructor leaves it false.
         */
        private boolean loyalty = false;
        /**
         * All four flags are set only by their setters, and both JSON constructors leave them
         * false.
         */
        private boolean isCdwFree, isTheftProtectionFree, isAmendFree, isCancellationFree;
        /**
         * Both stay null unless the single-object constructor finds a "price" object or the
         * setters are called.
         */
        private Price mPrice;
        private Price mPricePerDay;

        /**
         * Leaves every field at its default. mRateReference is null here, whereas the
         * single-object constructor sets it to "" when the key is absent.
         */
        public Package() {
        }

        /**
         * Reads a flat object in which car, price and booking keys sit side by side. Missing keys
         * for JSONParser-read fields get whatever that parser returns. Only the supplier and the
         * prices rely on org.json throwing, and only RateReference gets an explicit default.
         */
        public Package(JSONObject obj) {
            this.mId = JSONParser.parseStringField(obj, "id");
            this.mName = JSONParser.parseStringField(obj, "Name");
            this.mClass = JSONParser.parseStringField(obj, "CarClass");
            this.mOrSimilar = JSONParser.parseBooleanField(obj, "OrSimilarFlag");
            this.mImageUrl = JSONParser.parseStringField(obj, "LargeImageURL");
            // The small image and the supplier image both come from the same "ImageURL" key, so
            // after this constructor they hold equal values. Only their setters can make them
            // differ.
            this.mSmallImageUrl = JSONParser.parseStringField(obj, "ImageURL");
            this.mSupplierImageUrl = JSONParser.parseStringField(obj, "ImageURL");
            // This path reads aircon through the non-standard parser with "Yes" as an argument.
            // The vehicle-and-supplier constructor uses parseBooleanField for the same key
            // instead.
            this.mAirConditioned = JSONParser.parseBooleanNonStandardField(obj, "aircon", "Yes");
            this.mTransmission = JSONParser.parseStringField(obj, "Transmission");
            this.mAirBag = JSONParser.parseBooleanField(obj, "airbag");
            this.mNumberSeats = JSONParser.parseStringField(obj, "seats");
            this.mNumberDoors = JSONParser.parseStringField(obj, "doors");
            this.mPackCode = JSONParser.parseStringField(obj, "pc");
            // Package has no mQuoteFlag, so this line assigns the enclosing Vehicle's field. The
            // next three names resolve to Package's own fields, which shadow the vehicle's.
            // Building a package therefore changes its vehicle's quote flag.
            mQuoteFlag = JSONParser.parseBooleanField(obj, "isQuoteAllowed");
            mUrgency = JSONParser.parseStringField(obj, "UrgencyTextFlag");
            mSpecialOffer = JSONParser.parseStringField(obj, "SpecialOffer");
            mCarType = JSONParser.parseStringField(obj, "CarType");

            this.plOnAirportType = JSONParser.parseStringField(obj, "plOnAirportType");
            this.mFuelType = JSONParser.parseStringField(obj, "fuelPolicyType");
            this.mAirportFlag = JSONParser.parseBooleanField(obj, "isOnAirport");
            // The instant flag comes from "isRealTimeAvailability". The vehicle's
            // realTimeAvailability is a separate field that this constructor leaves alone.
            this.mInstant = JSONParser.parseBooleanField(obj, "isRealTimeAvailability");
            this.mPickupLocationId = JSONParser.parseStringField(obj, "PickupLocationId");
            this.mDropoffLocationId = JSONParser.parseStringField(obj, "DropLocationId");
            this.mCancellation = JSONParser.parseStringField(obj, "Cancellation");
            this.mCancelTerms = JSONParser.parseStringField(obj, "CancelTerms");
            this.mIsPayLocal = JSONParser.parseBooleanField(obj, "payLocally");
            this.mInclusionsText = JSONParser.parseStringField(obj, "InclusionsText");
            this.mBookInclusionsText = JSONParser.parseStringField(obj, "BookInclusionsText");
            this.mTheftProtection = JSONParser.parseStringField(obj, "TheftProtection");
            this.mCdw = JSONParser.parseStringField(obj, "cdw");
            this.mAmend = JSONParser.parseStringField(obj, "amend");
            this.loyalty = JSONParser.parseBooleanField(obj, "loyalty");

            // The supplier is read on its own, so a missing "supplier" object does not stop the
            // prices. With no "price" object, mPricePerDay stays null as well, even if
            // "pricePerDay" is present.
            try {
                JSONObject supplier = obj.getJSONObject("supplier");
                SupplierVehicle sup = new SupplierVehicle(supplier);
                mSupplier = sup;
            } catch (JSONException exception) {

            }
            try {
                mPrice = new Price(obj.getJSONObject("price"));
                // If "price" parses but "pricePerDay" is missing, mPrice keeps its value and
                // mPricePerDay stays null, because the exception is thrown only after the first
                // assignment.
                mPricePerDay = new Price(obj.getJSONObject("pricePerDay"));
            } catch (JSONException exception) {

            }
            rateCode = JSONParser.parseStringField(obj, "rateCode");

            accountNumber = JSONParser.parseStringField(obj, "accountNumber");
            confirmationNumber = JSONParser.parseStringField(obj, "confirmationNumber");
            partnerRef = JSONParser.parseStringField(obj, "partnerRef");

            // has is checked so that an absent key yields "" instead of what parseStringField
            // returns for a missing key. A key that is present, with any value, still goes through
            // the parser.
            if (obj.has("RateReference")) {
                mRateReference = JSONParser.parseStringField(obj, "RateReference");
            } else {
                mRateReference = "";
            }

            // JSONParser.getJSONObject is used here instead of obj.getJSONObject, so no catch is
            // needed. When it returns null, review stays null.
            JSONObject ratingsObj = JSONParser.getJSONObject(obj, "ratings");
            if (ratingsObj != null) {
                review = new Review(ratingsObj);
            }
        }

        /**
         * Builds a package from a "vehicle" object whose keys are cased differently from the
         * single-object constructor, for example "Id", "name" and "carClass", and the "supplier"
         * object beside it. Price, price per day and review are not set on this path and stay null.
         */
        public Package(JSONObject vehicle, JSONObject supplier) {
            this.mId = JSONParser.parseStringField(vehicle, "Id");
            this.mName = JSONParser.parseStringField(vehicle, "name");
            this.mClass = JSONParser.parseStringField(vehicle, "carClass");
            this.mInternalCarClass = JSONParser.parseStringField(vehicle, "internalCarClass");
            this.mTransmission = JSONParser.parseStringField(vehicle, "transmission");
            // Uses the plain boolean parser here, not the "Yes" comparison of the single-object
            // constructor.
            this.mAirConditioned = JSONParser.parseBooleanField(vehicle, "aircon");
            this.mNumberDoors = JSONParser.parseStringField(vehicle, "doors");
            this.mNumberSeats = JSONParser.parseStringField(vehicle, "seats");
            this.mAirBag = JSONParser.parseBooleanField(vehicle, "airbag");
            this.mFuelType = JSONParser.parseStringField(vehicle, "fuel");
            // Only mImageUrl is filled here, from "image"; the small and supplier image URLs stay
            // null on this path. Fuel comes from "fuel" instead of "fuelPolicyType".
            this.mImageUrl = JSONParser.parseStringField(vehicle, "image");
            this.mSpecialOffer = JSONParser.parseStringField(vehicle, "specialOffer");
            // The special offer id, group, subgroup, showLocalPrices and hasExtra are filled only
            // by this constructor, never by the single-object one.
            this.mSpecialOfferId = JSONParser.parseStringField(vehicle, "specialOfferId");
            this.mGroup = JSONParser.parseStringField(vehicle, "group");
            this.mSubGroup = JSONParser.parseStringField(vehicle, "subgroup");
            this.mShowLocalPrices = JSONParser.parseBooleanField(vehicle, "showLocalPrices");
            this.mHasExtra = JSONParser.parseBooleanField(vehicle, "hasExtra");
            // With no "supplier" object the supplier stays null.
            if (supplier != null) {
                this.mSupplier = new SupplierVehicle(supplier);
            }
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getCarImageNewExtraLarge() {
            return carImageNewExtraLarge;
        }

        public String getCarImageNewLarge() {
            return carImageNewLarge;
        }

        public String getCarImageNewRegular() {
            return carImageNewRegular;
        }

        public String getConfirmationNumber() {
            return confirmationNumber;
        }

        public String getDistance() {
            return distance;
        }

        public ApiFeesTC getFeesTC() {
            return feesTC;
        }

        public String getLocLat() {
            return locLat;
        }

        public String getLocLong() {
            return locLong;
        }

        public String getLocName() {
            return locName;
        }

        public String getPartnerRef() {
            return partnerRef;
        }

        public String getPlOnAirportType() {
            return plOnAirportType;
        }

        public List<String> getPlusFree() {
            return plusFree;
        }

        public String getRateCode() {
            return rateCode;
        }

        public Review getReview() {
            return review;
        }

        public String getSupplierImage200() {
            return supplierImage200;
        }

        public String getSupplierImage300() {
            return supplierImage300;
        }

        public String getSupplierImage400() {
            return supplierImage400;
        }

        public List<ApiFee> getUnfilteredFeesTC() {
            return unfilteredFeesTC;
        }

        public String getmAmend() {
            return mAmend;
        }

        public String getmBookInclusionsText() {
            return mBookInclusionsText;
        }

        public String getmCancelTerms() {
            return mCancelTerms;
        }

        public String getmCancellation() {
            return mCancellation;
        }

        public String getmCarType() {
            return mCarType;
        }

        public String getmCdw() {
            return mCdw;
        }

        public String getmClass() {
            return mClass;
        }

        public String getmComments() {
            return mComments;
        }

        public String getmDescription() {
            return mDescription;
        }

        public String getmDropoffLocationId() {
            return mDropoffLocationId;
        }

        public String getmFuelType() {
            return mFuelType;
        }

        public String getmGroup() {
            return mGroup;
        }

        public String getmId() {
            return mId;
        }

        public String getmImageUrl() {
            return mImageUrl;
        }

        public String getmInclusionsText() {
            return mInclusionsText;
        }

        public String getmInternalCarClass() {
            return mInternalCarClass;
        }

        /**
         * Returns the same field as ismIsPayLocal. The single-object constructor fills that field
         * from "payLocally"; the other constructor leaves it false.
         */
        public boolean getmIsPayLocal() {
            return mIsPayLocal;
        }

        public String getmName() {
            return mName;
        }

        public String getmNumberDoors() {
            return mNumberDoors;
        }

        public String getmNumberLargeBags() {
            return mNumberLargeBags;
        }

        public String getmNumberSeats() {
            return mNumberSeats;
        }

        public String getmNumberSmallBags() {
            return mNumberSmallBags;
        }

        public String getmPackCode() {
            return mPackCode;
        }

        public String getmPackageDescription() {
            return mPackageDescription;
        }

        public String getmPackageTitle() {
            return mPackageTitle;
        }

        public String getmPickupLocationId() {
            return mPickupLocationId;
        }

        public Price getmPrice() {
            return mPrice;
        }

        public Price getmPricePerDay() {
            return mPricePerDay;
        }

        public String getmRateReference() {
            return mRateReference;
        }

        public String getmSmallImageUrl() {
            return mSmallImageUrl;
        }

        public String getmSpecialOffer() {
            // This decodes each "&amp;" to "&" and stores the result back in the field, so the
            // getter changes state. The pattern has no regex metacharacters, so it matches
            // literally. Each call removes one level of escaping: "A &amp;amp; B" becomes "A &amp;
            // B" on the first call and "A & B" on the second. A null mSpecialOffer, as the
            // no-argument constructor leaves it, is returned as null.
            if (mSpecialOffer != null && mSpecialOffer.contains("&amp;")) {
                mSpecialOffer = mSpecialOffer.replaceAll("&amp;","&");
            }
            return mSpecialOffer;
        }

        public String getmSpecialOfferId() {
            return mSpecialOfferId;
        }

        public String getmSubGroup() {
            return mSubGroup;
        }

        public SupplierVehicle getmSupplier() {
            return mSupplier;
        }

        public String getmSupplierImageUrl() {
            return mSupplierImageUrl;
        }

        public String getmTheftProtection() {
            return mTheftProtection;
        }

        public String getmTransmission() {
            return mTransmission;
        }

        public String getmUrgency() {
            return mUrgency;
        }

        public boolean isAcceptsDebitCards() {
            return acceptsDebitCards;
        }

        public boolean isAmendFree() {
            return isAmendFree;
        }

        public boolean isBestPrice() {
            // False while propositionType is null, which it is after both JSON constructors. Both
            // "bp" and "BP" match.
            return propositionType != null && propositionType.equalsIgnoreCase(PROPOSITION_BEST_PRICE);
        }

        public boolean isCancellationFree() {
            return isCancellationFree;
        }

        public boolean isCdwFree() {
            return isCdwFree;
        }

        public boolean isLoyalty() {
            return loyalty;
        }

        public boolean isRcRecommends() {
            // Follows the same null rule as isBestPrice and matches "rr" in any case.
            return propositionType != null && propositionType.equalsIgnoreCase(PROPOSITION_RC_RECOMMENDS);
        }

        public boolean isTheftProtectionFree() {
            return isTheftProtectionFree;
        }

        public boolean ismAirBag() {
            return mAirBag;
        }

        public boolean ismAirConditioned() {
            return mAirConditioned;
        }

        public boolean ismAirportFlag() {
            return mAirportFlag;
        }

        public boolean ismHasExtra() {
            return mHasExtra;
        }

        public boolean ismInstant() {
            return mInstant;
        }

        public boolean ismIsPayLocal() {
            return mIsPayLocal;
        }

        public boolean ismOrSimilar() {
            return mOrSimilar;
        }

        public boolean ismShowLocalPrices() {
            return mShowLocalPrices;
        }

        public void setAcceptsDebitCards(boolean acceptsDebitCards) {
            this.acceptsDebitCards = acceptsDebitCards;
        }

        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }

        public void setAmendFree(boolean amendFree) {
            isAmendFree = amendFree;
        }

        public void setCancellationFree(boolean cancellationFree) {
            isCancellationFree = cancellationFree;
        }

        public void setCarImageNewExtraLarge(String carImageNewExtraLarge) {
            this.carImageNewExtraLarge = carImageNewExtraLarge;
        }

        public void setCarImageNewLarge(String carImageNewLarge) {
            this.carImageNewLarge = carImageNewLarge;
        }

        public void setCarImageNewRegular(String carImageNewRegular) {
            this.carImageNewRegular = carImageNewRegular;
        }

        public void setCdwFree(boolean cdwFree) {
            isCdwFree = cdwFree;
        }

        public void setConfirmationNumber(String confirmationNumber) {
            this.confirmationNumber = confirmationNumber;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setFeesTC(ApiFeesTC feesTC) {
            this.feesTC = feesTC;
        }

        public void setLocLat(String locLat) {
            this.locLat = locLat;
        }

        public void setLocLong(String locLong) {
            this.locLong = locLong;
        }

        public void setLocName(String locName) {
            this.locName = locName;
        }

        public void setLoyalty(boolean loyalty) {
            this.loyalty = loyalty;
        }

        public void setPartnerRef(String partnerRef) {
            this.partnerRef = partnerRef;
        }

        public void setPlOnAirportType(String plOnAirportType) {
            this.plOnAirportType = plOnAirportType;
        }

        public void setPlusFree(List<String> plusFree) {
            this.plusFree = plusFree;
        }

        /**
         * The only place propositionType is set, and so the only way isBestPrice or isRcRecommends
         * can return true.
         */
        public void setPropositionType(String propositionType) {
            this.propositionType = propositionType;
        }

        public void setRateCode(String rateCode) {
            this.rateCode = rateCode;
        }

        public void setReview(Review review) {
            this.review = review;
        }

        public void setSupplierImage200(String supplierImage200) {
            this.supplierImage200 = supplierImage200;
        }

        public void setSupplierImage300(String supplierImage300) {
            this.supplierImage300 = supplierImage300;
        }

        public void setSupplierImage400(String supplierImage400) {
            this.supplierImage400 = supplierImage400;
        }

        public void setTheftProtectionFree(boolean theftProtectionFree) {
            isTheftProtectionFree = theftProtectionFree;
        }

        public void setUnfilteredFeesTC(List<ApiFee> unfilteredFeesTC) {
            this.unfilteredFeesTC = unfilteredFeesTC;
        }

        public void setmAirBag(boolean mAirBag) {
            this.mAirBag = mAirBag;
        }

        public void setmAirConditioned(boolean mAirConditioned) {
            this.mAirConditioned = mAirConditioned;
        }

        public void setmAirportFlag(boolean mAirportFlag) {
            this.mAirportFlag = mAirportFlag;
        }

        public void setmAmend(String mAmend) {
            this.mAmend = mAmend;
        }

        public void setmBookInclusionsText(String mBookInclusionsText) {
            this.mBookInclusionsText = mBookInclusionsText;
        }

        public void setmCancelTerms(String mCancelTerms) {
            this.mCancelTerms = mCancelTerms;
        }

        public void setmCancellation(String mCancellation) {
            this.mCancellation = mCancellation;
        }

        public void setmCarType(String mCarType) {
            this.mCarType = mCarType;
        }

        public void setmCdw(String mCdw) {
            this.mCdw = mCdw;
        }

        public void setmClass(String mClass) {
            this.mClass = mClass;
        }

        public void setmComments(String mComments) {
            this.mComments = mComments;
        }

        public void setmDescription(String mDescription) {
            this.mDescription = mDescription;
        }

        public void setmDropoffLocationId(String mDropoffLocationId) {
            this.mDropoffLocationId = mDropoffLocationId;
        }

        public void setmFuelType(String mFuelType) {
            this.mFuelType = mFuelType;
        }

        public void setmGroup(String mGroup) {
            this.mGroup = mGroup;
        }

        public void setmHasExtra(boolean mHasExtra) {
            this.mHasExtra = mHasExtra;
        }

        public void setmId(String mId) {
            this.mId = mId;
        }

        public void setmImageUrl(String mImageUrl) {
            this.mImageUrl = mImageUrl;
        }

        public void setmInclusionsText(String mInclusionsText) {
            this.mInclusionsText = mInclusionsText;
        }

        public void setmInstant(boolean mInstant) {
            this.mInstant = mInstant;
        }

        public void setmInternalCarClass(String mInternalCarClass) {
            this.mInternalCarClass = mInternalCarClass;
        }

        public void setmIsPayLocal(boolean mIsPayLocal) {
            this.mIsPayLocal = mIsPayLocal;
        }

        public void setmName(String mName) {
            this.mName = mName;
        }

        public void setmNumberDoors(String mNumberDoors) {
            this.mNumberDoors = mNumberDoors;
        }

        public void setmNumberLargeBags(String mNumberLargeBags) {
            this.mNumberLargeBags = mNumberLargeBags;
        }

        public void setmNumberSeats(String mNumberSeats) {
            this.mNumberSeats = mNumberSeats;
        }

        public void setmNumberSmallBags(String mNumberSmallBags) {
            this.mNumberSmallBags = mNumberSmallBags;
        }

        public void setmOrSimilar(boolean mOrSimilar) {
            this.mOrSimilar = mOrSimilar;
        }

        public void setmPackCode(String mPackCode) {
            this.mPackCode = mPackCode;
        }

        public void setmPackageDescription(String mPackageDescription) {
            this.mPackageDescription = mPackageDescription;
        }

        public void setmPackageTitle(String mPackageTitle) {
            this.mPackageTitle = mPackageTitle;
        }

        public void setmPickupLocationId(String mPickupLocationId) {
            this.mPickupLocationId = mPickupLocationId;
        }

        public void setmPrice(Price mPrice) {
            this.mPrice = mPrice;
        }

        public void setmPricePerDay(Price mPricePerDay) {
            this.mPricePerDay = mPricePerDay;
        }

        public void setmRateReference(String mRateReference) {
            this.mRateReference = mRateReference;
        }

        public void setmShowLocalPrices(boolean mShowLocalPrices) {
            this.mShowLocalPrices = mShowLocalPrices;
        }

        public void setmSmallImageUrl(String mSmallImageUrl) {
            this.mSmallImageUrl = mSmallImageUrl;
        }

        public void setmSpecialOffer(String mSpecialOffer) {
            this.mSpecialOffer = mSpecialOffer;
        }

        public void setmSpecialOfferId(String mSpecialOfferId) {
            this.mSpecialOfferId = mSpecialOfferId;
        }

        public void setmSubGroup(String mSubGroup) {
            this.mSubGroup = mSubGroup;
        }

        public void setmSupplier(SupplierVehicle mSupplier) {
            this.mSupplier = mSupplier;
        }

        public void setmSupplierImageUrl(String mSupplierImageUrl) {
            this.mSupplierImageUrl = mSupplierImageUrl;
        }

        public void setmTheftProtection(String mTheftProtection) {
            this.mTheftProtection = mTheftProtection;
        }

        public void setmTransmission(String mTransmission) {
            this.mTransmission = mTransmission;
        }

        public void setmUrgency(String mUrgency) {
            this.mUrgency = mUrgency;
        }
    }

    /**
     * Leaves mPackage and every other object field null, except reducedCategories, which holds the
     * empty list from its initializer.
     */
    public Vehicle() {
    }

    /**
     * Stores the popular-details object first. init then reads the top-level fields and builds the
     * package from the same JSON object.
     */
    public Vehicle(JSONObject obj, SearchRsPopularDetails searchRsPopularDetails) {
        this.mSearchRsPopularDetails = searchRsPopularDetails;
        init(obj);
    }

    /**
     * Reads a wrapper object with car data under "vehicle" and supplier data under "supplier". On
     * this path the vehicle's sales hint, urgency, special offer and car type stay null and its
     * quote flag stays false.
     */
    public Vehicle(JSONObject obj, boolean Replacement) {
        JSONObject vehicle = JSONParser.getJSONObject(obj, "vehicle");
        JSONObject supplier = JSONParser.getJSONObject(obj, "supplier");
        // The upgrade, stop-sell and on-request flags are read only by this constructor; init and
        // the array constructor leave them false.
        this.mShowUpgrade = JSONParser.parseBooleanField(obj, "showUpgrade");
        this.mOnStopSell = JSONParser.parseBooleanField(obj, "onStopSell");
        this.mOnRequest = JSONParser.parseBooleanField(obj, "onRequest");
        this.reducedCategories = parseReducedCategories(obj);
        setmPackages(new Package(vehicle, supplier));
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. A field added on one side must
     * be added at the same position on the other, or every later read gets the wrong value.
     * reducedCategories is not in the parcel, so a copy built here holds the empty list from the
     * field initializer.
     */
    private Vehicle(Parcel in) {
        this.mSalesHint = in.readString();
        this.mUrgency = in.readString();
        this.mSpecialOffer = in.readString();
        this.mQuoteFlag = in.readByte() != 0;
        // Java deserialization also rebuilds the package's enclosing Vehicle from the serialized
        // stream. That object is separate from the Vehicle being built here, so the restored
        // package writes to that copy and not to this one.
        this.mPackage = (Package) in.readSerializable();
        this.mCarType = in.readString();
        this.mCarTypeStr = in.readString();
        // The field type's class loader is passed so the parcel can create that class when it
        // reads the value.
        this.mSearchRsPopularDetails = in.readParcelable(SearchRsPopularDetails.class.getClassLoader());
        this.mShowUpgrade = in.readByte() != 0;
        this.mOnRequest = in.readByte() != 0;
        this.mOnStopSell = in.readByte() != 0;
        this.prePayableExtraAvailable = in.readByte() != 0;
        this.derPrice = in.readString();
        this.realTimeAvailability = in.readByte() != 0;
        this.supplierAddress = in.readString();
        this.supplierLocType = in.readString();
        this.supplierDropAddress = in.readString();
        this.vehiclePromotionInfo = in.readParcelable(VehiclePromotionInfo.class.getClassLoader());
    }

    /**
     * init runs only on the first element, and each later element builds a package that replaces
     * the previous one. With three object elements, the vehicle keeps the top-level fields of
     * index 0 and the package of index 2. Each of those packages also rewrites the vehicle's quote
     * flag. A non-object element is skipped through the empty catch, and an empty array leaves
     * mPackage null.
     */
    public Vehicle(JSONArray vArray) {
        int size = vArray.length();
        for (int i = 0; i < size; i++) {
            try {
                if (i == 0) {
                    init(vArray.getJSONObject(i));
                } else {
                    this.mPackage = new Package(vArray.getJSONObject(i));
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Reads the top-level fields and then passes the same object to Package. Package's constructor
     * writes mQuoteFlag again from the same "isQuoteAllowed" key, so swapping these two steps
     * would not change the flag.
     */
    private void init(JSONObject obj) {
        this.mSalesHint = JSONParser.parseStringField(obj, "SalesHintType");
        this.mUrgency = JSONParser.parseStringField(obj, "UrgencyTextFlag");
        this.mSpecialOffer = JSONParser.parseStringField(obj, "SpecialOffer");
        this.mQuoteFlag = JSONParser.parseBooleanField(obj, "isQuoteAllowed");
        this.mCarType = JSONParser.parseStringField(obj, "CarType");
        this.reducedCategories = parseReducedCategories(obj);
        this.mPackage = new Package(obj);
    }

    /**
     * Returns the shared empty list when the helper gives null for the key; otherwise it builds an
     * ArrayList sized to the array. Any entry that getString throws on is printed and skipped, so
     * the result can be shorter than the array.
     */
    private List<String> parseReducedCategories(JSONObject responseJson) {
        JSONArray categoriesJson = JSONParser.getJSONArray(responseJson, "reducedCategories");
        if (categoriesJson == null) return Collections.emptyList();
        List<String> categories = new ArrayList<String>(categoriesJson.length());
        for (int i = 0; i < categoriesJson.length(); i++) {
            try {
                categories.add(categoriesJson.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return categories;
    }

    /**
     * Writes the fields in the fixed order the Parcel constructor reads them. Each boolean is
     * written as one byte, 1 for true and 0 for false, and is read back as true for any nonzero
     * byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mSalesHint);
        dest.writeString(this.mUrgency);
        dest.writeString(this.mSpecialOffer);
        dest.writeByte((byte) (this.mQuoteFlag ? 1 : 0));
        // The package is Java-serialized rather than parceled. Every object reachable from it must
        // therefore be Serializable, and through the hidden outer reference that includes this
        // Vehicle and its fields.
        dest.writeSerializable(this.mPackage);
        dest.writeString(this.mCarType);
        dest.writeString(this.mCarTypeStr);
        dest.writeParcelable(this.mSearchRsPopularDetails, flags);
        dest.writeByte((byte) (this.mShowUpgrade ? 1 : 0));
        dest.writeByte((byte) (this.mOnRequest ? 1 : 0));
        dest.writeByte((byte) (this.mOnStopSell ? 1 : 0));
        dest.writeByte((byte) (this.prePayableExtraAvailable ? 1 : 0));
        dest.writeString(this.derPrice);
        dest.writeByte((byte) (this.realTimeAvailability ? 1 : 0));
        dest.writeString(this.supplierAddress);
        dest.writeString(this.supplierLocType);
        dest.writeString(this.supplierDropAddress);
        // Written last, so the Parcel constructor must also read it last.
        dest.writeParcelable(this.vehiclePromotionInfo, flags);
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild a Vehicle from a parcel and to
     * create typed arrays of it.
     */
    public static final Creator<Vehicle> CREATOR = new Creator<Vehicle>() {
        public Vehicle createFromParcel(Parcel in) {
            return new Vehicle(in);
        }

        public Vehicle[] newArray(int size) {
            return new Vehicle[size];
        }
    };
}
