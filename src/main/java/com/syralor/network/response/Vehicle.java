/*
 * Models one vehicle offer from a rental search response and carries it between Android
 * components. The outer Vehicle holds listing-level texts and flags, and the inner PackageInfo2
 * holds the car, supplier, price and policy details of the package on offer. Three JSON paths fill
 * them: init for a single listing object, the JSONArray constructor that feeds element 0 to init
 * and lets later elements replace the package, and the two-argument constructor for an object
 * wrapping "vehicle" and "supplier". Because PackageInfo2 is a non-static inner class, each
 * package is bound to the Vehicle that created it, and its single-argument JSON constructor writes
 * that Vehicle's mQuoteFlag. writeToParcel and the Parcel constructor must handle fields in the
 * same order, with the package sent as one Serializable.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralor.network.response.gson.ApiFee;
import com.syralor.network.response.gson.ApiFeesTC;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.syralor.handset.model.utils.JSONParser;
import unnamed.StringUtil;
import unnamed.VehicleCreator;

/**
 * Fields of Vehicle itself go through the Parcel one by one, while everything inside mPackage
 * travels as a single serialized object; reducedCategories is not written, so a Vehicle rebuilt
 * from a Parcel holds the empty list.
 */
public class Vehicle implements Parcelable, Serializable {

    /**
     * Being an inner class, it can only be created through a Vehicle instance. Its fields are
     * public, so callers may read or set them directly as well as through the accessors. Because
     * writeToParcel sends it as a Serializable, every non-null object it references, such as
     * Price, SupplierVehicle, Review, ApiFeesTC and the lists, must be serializable too or writing
     * the Parcel fails.
     */
    public class PackageInfo2 implements Serializable{

        /**
         * Compared without regard to case by isBestPrice; "RR" below is used the same way by
         * isRcRecommends.
         */
        public final static String PROPOSITION_BEST_PRICE = "BP";
        public final static String PROPOSITION_RC_RECOMMENDS = "RR";

        public String mId;
        public String mName;
        public String mClass;
        public boolean mOrSimilar;
        public String mImageUrl;
        public String mSmallImageUrl;
        public String mSupplierImageUrl;
        public boolean mAirConditioned;
        public String mTransmission;
        public boolean mAirBag;
        public String mNumberSeats;
        public String mNumberDoors;
        public String mUrgency;
        public String mPackCode;

        public String mCarType;

        public String mSpecialOffer;
        public String plOnAirportType;
        public String mFuelType;
        public boolean mAirportFlag;
        public boolean mInstant;

        public String mPickupLocationId;
        public String mDropoffLocationId;
        public String mCancellation;
        public String mCancelTerms;
        public boolean mIsPayLocal;
        public String mInclusionsText;
        public String mBookInclusionsText;
        public String mTheftProtection;
        public String mCdw;
        public String mAmend;

        public SupplierVehicle mSupplier;
        public Price mPrice;
        public Price mPricePerDay;

        public String rateCode;
        public String accountNumber;
        public String confirmationNumber;
        public String partnerRef;

        public String mInternalCarClass;
        public String mSpecialOfferId;
        public String mGroup;
        public String mSubGroup;
        public boolean mShowLocalPrices;
        public boolean mHasExtra;

        public String getmInternalCarClass() {
            return mInternalCarClass;
        }

        public void setmInternalCarClass(String mInternalCarClass) {
            this.mInternalCarClass = mInternalCarClass;
        }

        public String getmSpecialOfferId() {
            return mSpecialOfferId;
        }

        public void setmSpecialOfferId(String mSpecialOfferId) {
            this.mSpecialOfferId = mSpecialOfferId;
        }

        public String getmGroup() {
            return mGroup;
        }

        public void setmGroup(String mGroup) {
            this.mGroup = mGroup;
        }

        public String getmSubGroup() {
            return mSubGroup;
        }

        public void setmSubGroup(String mSubGroup) {
            this.mSubGroup = mSubGroup;
        }

        public boolean ismShowLocalPrices() {
            return mShowLocalPrices;
        }

        public void setmShowLocalPrices(boolean mShowLocalPrices) {
            this.mShowLocalPrices = mShowLocalPrices;
        }

        public boolean ismHasExtra() {
            return mHasExtra;
        }

        public void setmHasExtra(boolean mHasExtra) {
            this.mHasExtra = mHasExtra;
        }

        public String mRateReference;
        public Review review;

        /**
         * plusFree, the location fields, both fee fields, the three supplier image sizes, the
         * package title and description, the new car images and acceptsDebitCards are read by
         * neither JSON constructor; only setters or direct writes fill them.
         */
        public List<String> plusFree;

        public String locName;
        public String distance;
        public String locLat;
        public String locLong;

        public List<ApiFee> unfilteredFeesTC;
        public ApiFeesTC feesTC;

        public String supplierImage200;
        public String supplierImage300;
        public String supplierImage400;

        public String mPackageTitle;
        public String mPackageDescription;

        public String propositionType;

        public String carImageNewRegular;
        public String carImageNewLarge;
        public String carImageNewExtraLarge;

        public boolean isCancellationFree;
        public boolean isAmendFree;
        public boolean isCdwFree;
        public boolean isTheftProtectionFree;

        /**
         * Only the single-argument JSON constructor reads this from the "loyalty" key; the other
         * constructors leave it false.
         */
        public boolean loyalty = false;

        /**
         * Returns true only for a non-null propositionType equal to "BP" ignoring case, so "bp"
         * and "Bp" both count and null gives false. Neither JSON constructor sets propositionType;
         * it comes from setPropositionType or a direct field write.
         */
        public boolean isBestPrice() {
            if(propositionType != null){
                if(propositionType.equalsIgnoreCase(PROPOSITION_BEST_PRICE)){
                    return true;
                }
            }
            return false;
        }

        /**
         * Same test as isBestPrice but against "RR"; a null or any other value gives false.
         */
        public boolean isRcRecommends() {
            if(propositionType != null){
                if(propositionType.equalsIgnoreCase(PROPOSITION_RC_RECOMMENDS)){
                    return true;
                }
            }
            return false;
        }

        public String getmId() {
            return mId;
        }

        public void setmId(String mId) {
            this.mId = mId;
        }

        public String getmName() {
            return mName;
        }

        public void setmName(String mName) {
            this.mName = mName;
        }

        public String getmClass() {
            return mClass;
        }

        public void setmClass(String mClass) {
            this.mClass = mClass;
        }

        public boolean ismOrSimilar() {
            return mOrSimilar;
        }

        public void setmOrSimilar(boolean mOrSimilar) {
            this.mOrSimilar = mOrSimilar;
        }

        public String getmImageUrl() {
            return mImageUrl;
        }

        public void setmImageUrl(String mImageUrl) {
            this.mImageUrl = mImageUrl;
        }

        public String getmSmallImageUrl() {
            return mSmallImageUrl;
        }

        public void setmSmallImageUrl(String mSmallImageUrl) {
            this.mSmallImageUrl = mSmallImageUrl;
        }

        public String getmSupplierImageUrl() {
            return mSupplierImageUrl;
        }

        public void setmSupplierImageUrl(String mSupplierImageUrl) {
            this.mSupplierImageUrl = mSupplierImageUrl;
        }

        public boolean ismAirConditioned() {
            return mAirConditioned;
        }

        public void setmAirConditioned(boolean mAirConditioned) {
            this.mAirConditioned = mAirConditioned;
        }

        public String getmTransmission() {
            return mTransmission;
        }

        public void setmTransmission(String mTransmission) {
            this.mTransmission = mTransmission;
        }

        public boolean ismAirBag() {
            return mAirBag;
        }

        public void setmAirBag(boolean mAirBag) {
            this.mAirBag = mAirBag;
        }

        public String getmNumberSeats() {
            return mNumberSeats;
        }

        public void setmNumberSeats(String mNumberSeats) {
            this.mNumberSeats = mNumberSeats;
        }

        public String getmNumberDoors() {
            return mNumberDoors;
        }

        public void setmNumberDoors(String mNumberDoors) {
            this.mNumberDoors = mNumberDoors;
        }

        public String getmPackCode() {
            return mPackCode;
        }

        public void setmPackCode(String mPackCode) {
            this.mPackCode = mPackCode;
        }

        public String getmUrgency() {
            return mUrgency;
        }

        public void setmUrgency(String mUrgency) {
            this.mUrgency = mUrgency;
        }

        public String getmSpecialOffer() {
            // Reading also rewrites the field, so after the first call the stored value holds "&"
            // instead of "&amp;". For example, "A &amp; B" becomes "A & B".
            if(mSpecialOffer != null && mSpecialOffer.contains("&amp;")) {
                mSpecialOffer = mSpecialOffer.replaceAll("&amp;","&");
            }

            return mSpecialOffer;
        }

        public void setmSpecialOffer(String mSpecialOffer) {
            this.mSpecialOffer = mSpecialOffer;
        }

        public String getmCarType() {
            return this.mCarType;
        }

        public void setmCarType(String mCarType) {
            this.mCarType = mCarType;
        }

        public String getPlOnAirportType() {
            return this.plOnAirportType;
        }

        public void setPlOnAirportType(String plOnAirportType) {
            this.plOnAirportType = plOnAirportType;
        }

        public String getmFuelType() {
            return mFuelType;
        }

        public void setmFuelType(String mFuelType) {
            this.mFuelType = mFuelType;
        }

        public boolean ismAirportFlag() {
            return mAirportFlag;
        }

        public void setmAirportFlag(boolean mAirportFlag) {
            this.mAirportFlag = mAirportFlag;
        }

        public boolean ismInstant() {
            return mInstant;
        }

        public void setmInstant(boolean mInstant) {
            this.mInstant = mInstant;
        }

        public String getmPickupLocationId() {
            return mPickupLocationId;
        }

        public void setmPickupLocationId(String mPickupLocationId) {
            this.mPickupLocationId = mPickupLocationId;
        }

        public String getmDropoffLocationId() {
            return mDropoffLocationId;
        }

        public void setmDropoffLocationId(String mDropoffLocationId) {
            this.mDropoffLocationId = mDropoffLocationId;
        }

        public String getmCancellation() {
            return mCancellation;
        }

        public void setmCancellation(String mCancellation) {
            this.mCancellation = mCancellation;
        }

        public String getmCancelTerms() {
            return mCancelTerms;
        }

        public void setmCancelTerms(String mCancelTerms) {
            this.mCancelTerms = mCancelTerms;
        }

        /**
         * Both ismIsPayLocal and getmIsPayLocal return the same field, which the single-argument
         * constructor reads from "payLocally".
         */
        public boolean ismIsPayLocal() {
            return mIsPayLocal;
        }

        public boolean getmIsPayLocal() {
            return mIsPayLocal;
        }

        public void setmIsPayLocal(boolean mIsPayLocal) {
            this.mIsPayLocal = mIsPayLocal;
        }

        public String getmInclusionsText() {
            return mInclusionsText;
        }

        public void setmInclusionsText(String mInclusionsText) {
            this.mInclusionsText = mInclusionsText;
        }

        public String getmBookInclusionsText() {
            return mBookInclusionsText;
        }

        public void setmBookInclusionsText(String mBookInclusionsText) {
            this.mBookInclusionsText = mBookInclusionsText;
        }


        public String getmTheftProtection() {
            return mTheftProtection;
        }

        public void setmTheftProtection(String mTheftProtection) {
            this.mTheftProtection = mTheftProtection;
        }

        public String getmCdw() {
            return mCdw;
        }

        public void setmCdw(String mCdw) {
            this.mCdw = mCdw;
        }

        public String getmAmend() {
            return mAmend;
        }

        public void setmAmend(String mAmend) {
            this.mAmend = mAmend;
        }

        public SupplierVehicle getmSupplier() {
            return mSupplier;
        }

        public void setmSupplier(SupplierVehicle mSupplier) {
            this.mSupplier = mSupplier;
        }

        public Price getmPrice() {
            return mPrice;
        }

        public void setmPrice(Price mPrice) {
            this.mPrice = mPrice;
        }

        public Price getmPricePerDay() {
            return mPricePerDay;
        }

        public void setmPricePerDay(Price mPricePerDay) {
            this.mPricePerDay = mPricePerDay;
        }

        public String getRateCode() {
            return rateCode;
        }

        public void setRateCode(String rateCode) {
            this.rateCode = rateCode;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }

        public String getConfirmationNumber() {
            return confirmationNumber;
        }

        public void setConfirmationNumber(String confirmationNumber) {
            this.confirmationNumber = confirmationNumber;
        }

        public String getPartnerRef() {
            return partnerRef;
        }

        public void setPartnerRef(String partnerRef) {
            this.partnerRef = partnerRef;
        }

        /**
         * After the single-argument constructor this is "" when "RateReference" was absent; after
         * the other constructors it stays null.
         */
        public String getmRateReference() {
            return mRateReference;
        }

        public void setmRateReference(String mRateReference) {
            this.mRateReference = mRateReference;
        }


        public String getmNumberLargeBags() {
            return mNumberLargeBags;
        }

        public void setmNumberLargeBags(String mNumberLargeBags) {
            this.mNumberLargeBags = mNumberLargeBags;
        }

        public String getmNumberSmallBags() {
            return mNumberSmallBags;
        }

        public void setmNumberSmallBags(String mNumberSmallBags) {
            this.mNumberSmallBags = mNumberSmallBags;
        }

        public String getmComments() {
            return mComments;
        }

        public void setmComments(String mComments) {
            this.mComments = mComments;
        }

        public String getmDescription() {
            return mDescription;
        }

        public void setmDescription(String mDescription) {
            this.mDescription = mDescription;
        }

        public String mNumberLargeBags;
        public String mNumberSmallBags;
        public String mComments;
        public String mDescription;

        public List<String> getPlusFree() {
            return plusFree;
        }

        public void setPlusFree(List<String> plusFree) {
            this.plusFree = plusFree;
        }

        public Review getReview() {
            return review;
        }

        public void setReview(Review review) {
            this.review = review;
        }

        public String getLocName() {
            return locName;
        }

        public void setLocName(String locName) {
            this.locName = locName;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getLocLat() {
            return locLat;
        }

        public void setLocLat(String locLat) {
            this.locLat = locLat;
        }

        public String getLocLong() {
            return locLong;
        }

        public void setLocLong(String locLong) {
            this.locLong = locLong;
        }

        public ApiFeesTC getFeesTC() {
            return feesTC;
        }

        public void setFeesTC(ApiFeesTC feesTC) {
            this.feesTC = feesTC;
        }

        public List<ApiFee> getUnfilteredFeesTC() {
            return unfilteredFeesTC;
        }

        public void setUnfilteredFeesTC(final List<ApiFee> unfilteredFeesTC) {
            this.unfilteredFeesTC = unfilteredFeesTC;
        }

        public String getSupplierImage200() {
            return supplierImage200;
        }

        public void setSupplierImage200(String supplierImage200) {
            this.supplierImage200 = supplierImage200;
        }

        public String getSupplierImage300() {
            return supplierImage300;
        }

        public void setSupplierImage300(String supplierImage300) {
            this.supplierImage300 = supplierImage300;
        }

        public String getSupplierImage400() {
            return supplierImage400;
        }

        public void setSupplierImage400(String supplierImage400) {
            this.supplierImage400 = supplierImage400;
        }

        public String getmPackageTitle() {
            return mPackageTitle;
        }

        public void setmPackageTitle(String mPackageTitle) {
            this.mPackageTitle = mPackageTitle;
        }

        public void setmPackageDescription(final String mPackageDescription) {
            this.mPackageDescription = mPackageDescription;
        }

        public String getmPackageDescription() {
            return this.mPackageDescription;
        }

        /**
         * Besides a direct field write, this is the only way to set the value tested by
         * isBestPrice and isRcRecommends; the class has no getter for it.
         */
        public void setPropositionType(final String propositionType) {
            this.propositionType = propositionType;
        }

        public String getCarImageNewRegular() {
            return carImageNewRegular;
        }

        public void setCarImageNewRegular(String carImageNewRegular) {
            this.carImageNewRegular = carImageNewRegular;
        }

        public String getCarImageNewLarge() {
            return carImageNewLarge;
        }

        public void setCarImageNewLarge(String carImageNewLarge) {
            this.carImageNewLarge = carImageNewLarge;
        }

        public String getCarImageNewExtraLarge() {
            return carImageNewExtraLarge;
        }

        public void setCarImageNewExtraLarge(String carImageNewExtraLarge) {
            this.carImageNewExtraLarge = carImageNewExtraLarge;
        }

        /**
         * None of the JSON constructors set the four "free" flags, so they stay false until set
         * through these setters.
         */
        public void setCancellationFree(final boolean isCancellationFree) {
            this.isCancellationFree = isCancellationFree;
        }

        public boolean isAmendFree() {
            return isAmendFree;
        }

        public void setAmendFree(final boolean isAmendFree) {
            this.isAmendFree = isAmendFree;
        }

        public boolean isCdwFree() {
            return isCdwFree;
        }

        public boolean isCancellationFree() {
            return isCancellationFree;
        }

        public void setCdwFree(final boolean isCdwFree) {
            this.isCdwFree = isCdwFree;
        }

        public boolean isTheftProtectionFree() {
            return isTheftProtectionFree;
        }

        public void setTheftProtectionFree(final boolean isTheftProtectionFree) {
            this.isTheftProtectionFree = isTheftProtectionFree;
        }

        public boolean isLoyalty() {
            return loyalty;
        }

        public void setLoyalty(final boolean loyalty) {
            this.loyalty = loyalty;
        }

        public boolean acceptsDebitCards;

        public boolean isAcceptsDebitCards() {
            return acceptsDebitCards;
        }

        public void setAcceptsDebitCards(boolean acceptsDebitCards) {
            this.acceptsDebitCards = acceptsDebitCards;
        }

        /**
         * Leaves every field at its Java default, with loyalty false, which is what
         * newPackageInstance relies on.
         */
        public PackageInfo2(){

        }

        /**
         * Builds a package from the "vehicle" object of a search result and its "supplier" object.
         * Only the keys listed here are read; every other field keeps its Java default.
         */
        public PackageInfo2(JSONObject item, JSONObject supp) {

            // This format reads "Id" and "name", while the single-argument constructor reads "id"
            // and "Name"; keys are passed exactly as written, so each constructor matches only its
            // own format.
            mId = JSONParser.parseStringField(item, "Id");
            mName = JSONParser.parseStringField(item, "name");
            mClass = JSONParser.parseStringField(item, "carClass");


            // internalCarClass is read only in this format; the single-argument constructor never
            // sets it.
            mInternalCarClass = JSONParser.parseStringField(item, "internalCarClass");

            mTransmission = JSONParser.parseStringField(item, "transmission");
            mAirConditioned = JSONParser.parseBooleanField(item, "aircon");

            mNumberDoors = JSONParser.parseStringField(item, "doors");
            mNumberSeats = JSONParser.parseStringField(item, "seats");
            mAirBag = JSONParser.parseBooleanField(item, "airbag");
            // Fuel comes from "fuel" here but from "fuelPolicyType" in the single-argument
            // constructor.
            mFuelType = JSONParser.parseStringField(item, "fuel");
            mImageUrl = JSONParser.parseStringField(item, "image");

            // Stored as received; any "&amp;" is replaced only when getmSpecialOffer is later
            // called on the package.
            mSpecialOffer = JSONParser.parseStringField(item, "specialOffer");
            mSpecialOfferId = JSONParser.parseStringField(item, "specialOfferId");

            // Group, subgroup, showLocalPrices and hasExtra are likewise read only in this format.
            mGroup = JSONParser.parseStringField(item, "group");
            mSubGroup = JSONParser.parseStringField(item, "subgroup");

            mShowLocalPrices = JSONParser.parseBooleanField(item, "showLocalPrices");
            mHasExtra = JSONParser.parseBooleanField(item, "hasExtra");

            // Build supplier info; with no "supplier" object it stays null.
            if (supp != null) {
                mSupplier = new SupplierVehicle(supp);
            }

        }

        /**
         * Builds a package from one listing object, running the name, image URLs and cancel terms
         * through StringUtil.decodeHTML after reading them. Besides its own fields it writes the
         * enclosing Vehicle's mQuoteFlag, so creating a package also changes its owner's quote
         * flag.
         */
        public PackageInfo2(JSONObject item){


            mId = JSONParser.parseStringField(item, "id");

            mName = JSONParser.parseStringField(item, "Name");
            mName = StringUtil.decodeHTML(mName);

            mClass = JSONParser.parseStringField(item, "CarClass");
            mOrSimilar = JSONParser.parseBooleanField(item, "OrSimilarFlag");
            // The large image comes from "LargeImageURL", while the small and the supplier image
            // both come from "ImageURL", so those two hold the same decoded text.
            mImageUrl = JSONParser.parseStringField(item, "LargeImageURL");
            mImageUrl = StringUtil.decodeHTML(mImageUrl);
            mSmallImageUrl = JSONParser.parseStringField(item, "ImageURL");
            mSmallImageUrl = StringUtil.decodeHTML(mSmallImageUrl);
            mSupplierImageUrl = JSONParser.parseStringField(item, "ImageURL");
            mSupplierImageUrl = StringUtil.decodeHTML(mSupplierImageUrl);
            // This format passes "Yes" as an extra argument to parseBooleanNonStandardField, while
            // the two-argument constructor reads "aircon" with plain parseBooleanField.
            mAirConditioned = JSONParser.parseBooleanNonStandardField(item, "aircon", "Yes");
            mTransmission = JSONParser.parseStringField(item, "Transmission");
            mAirBag = JSONParser.parseBooleanField(item, "airbag");
            mNumberSeats = JSONParser.parseStringField(item, "seats");
            mNumberDoors = JSONParser.parseStringField(item, "doors");
            mPackCode = JSONParser.parseStringField(item, "pc");
            // PackageInfo2 has no mQuoteFlag of its own, so this assigns the enclosing Vehicle's
            // field. In init that field was just read from the same object and key, so the value
            // repeats; in the JSONArray constructor each later element overwrites it.
            mQuoteFlag = JSONParser.parseBooleanField(item, "isQuoteAllowed");
            mUrgency = JSONParser.parseStringField(item, "UrgencyTextFlag");
            mSpecialOffer = JSONParser.parseStringField(item, "SpecialOffer");
            mCarType = JSONParser.parseStringField(item, "CarType");
            plOnAirportType = JSONParser.parseStringField(item, "plOnAirportType");
            mFuelType = JSONParser.parseStringField(item, "fuelPolicyType");
            mAirportFlag = JSONParser.parseBooleanField(item, "isOnAirport");
            mInstant = JSONParser.parseBooleanField(item, "isRealTimeAvailability");
            mPickupLocationId = JSONParser.parseStringField(item, "PickupLocationId");
            mDropoffLocationId = JSONParser.parseStringField(item, "DropLocationId");
            mCancellation = JSONParser.parseStringField(item, "Cancellation");
            mCancelTerms = JSONParser.parseStringField(item, "CancelTerms");
            mCancelTerms = StringUtil.decodeHTML(mCancelTerms);
            mIsPayLocal = JSONParser.parseBooleanField(item, "payLocally");
            mInclusionsText = JSONParser.parseStringField(item, "InclusionsText");
            mBookInclusionsText = JSONParser.parseStringField(item, "BookInclusionsText");
            mTheftProtection = JSONParser.parseStringField(item, "TheftProtection");
            mCdw = JSONParser.parseStringField(item, "cdw");
            mAmend = JSONParser.parseStringField(item, "amend");

            loyalty = JSONParser.parseBooleanField(item, "loyalty");

            // The supplier is read on its own, so a missing "supplier" does not stop the prices. If
            // "price" is missing, "pricePerDay" is not read either. Anything not reached stays
            // null.
            try {
                // Build supplier info
                final JSONObject jsonSupplier = item.getJSONObject("supplier");
                mSupplier = new SupplierVehicle(jsonSupplier);
            } catch (JSONException e){
                // missing supplier data is ignored
            }

            try {
                //Build Price info
                mPrice = new Price(item.getJSONObject("price"));
                // When "price" exists but "pricePerDay" does not, mPrice keeps its new value and
                // only mPricePerDay stays null.
                mPricePerDay = new Price(item.getJSONObject("pricePerDay"));

            } catch (JSONException e){
                // missing price data is ignored
            }

            rateCode = JSONParser.parseStringField(item, "rateCode");
            accountNumber = JSONParser.parseStringField(item, "accountNumber");
            confirmationNumber = JSONParser.parseStringField(item, "confirmationNumber");
            partnerRef = JSONParser.parseStringField(item, "partnerRef");
            // A missing "RateReference" key yields an empty string; a present key goes through
            // parseStringField like the other text fields.
            if (item.has("RateReference")) {
                mRateReference = JSONParser.parseStringField(item, "RateReference");
            }else{
                mRateReference = "";
            }

            //ratings
            final JSONObject jsonRatings = JSONParser.getJSONObject(item, "ratings");
            if(jsonRatings != null) {
                review = new Review(jsonRatings);
            }

        }

    }

    /**
     * Replaces the package with a new, empty one.
     */
    public void newPackageInstance(){
        // The new package has this Vehicle as its enclosing instance, and nothing from the
        // previous package carries over.
        mPackage = new PackageInfo2();
    }

    /**
     * Filled from "SalesHintType" by init only.
     */
    public String mSalesHint;

    /**
     * init reads mUrgency, mSpecialOffer and mCarType from the same keys the package reads, so
     * after init both levels hold the same raw texts; only the package's getmSpecialOffer rewrites
     * "&amp;".
     */
    public String mUrgency;
    public String mSpecialOffer;
    /**
     * Written both by init and by every single-argument PackageInfo2 constructor run for this
     * Vehicle.
     */
    public boolean mQuoteFlag;
    public PackageInfo2 mPackage;

    public String mCarType;
    public String mCarTypeStr;
    public boolean mShowUpgrade;
    public boolean mOnRequest;
    public boolean mOnStopSell;
    /**
     * No JSON path sets prePayableExtraAvailable, derPrice, realTimeAvailability or the three
     * supplier address fields; setters fill them and the Parcel carries them.
     */
    public boolean prePayableExtraAvailable;
    public String derPrice;
    public boolean realTimeAvailability;
    public String supplierAddress;
    public String supplierLocType;
    public String supplierDropAddress;
    /**
     * Starts as the shared immutable empty list; since it is not parceled, this is also what a
     * Vehicle rebuilt from a Parcel or made with the no-argument constructor holds.
     */
    public List<String> reducedCategories = Collections.emptyList();

    public SearchRsPopularDetails mSearchRsPopularDetails;

    /**
     * Element 0 goes through init, which fills the vehicle fields and a first package; each later
     * element replaces mPackage and rewrites mQuoteFlag. For three objects A, B, C, mSalesHint
     * comes from A while mPackage and mQuoteFlag come from C. An element that is not a JSON object
     * is skipped by the empty catch, keeping earlier values; if element 0 is skipped the vehicle
     * texts stay null, and an empty array leaves mPackage null.
     */
    public Vehicle(JSONArray vehicle) {
        int vehicleLength = vehicle.length();
        for (int i = 0; i < vehicleLength; i++) {
            try {
                if(i == 0) {
                    JSONObject obj = vehicle.getJSONObject(i);
                    init(obj);
                }else{
                    mPackage = new PackageInfo2(vehicle.getJSONObject(i));
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Creates a <code>Vehicle</code> object from a JSON Object
     * holding "vehicle" and "supplier" entries.
     */
    public Vehicle(JSONObject vehicle, boolean newFlag){
        // Either child may be absent; the supplier is checked for null inside PackageInfo2, so a
        // missing "supplier" leaves the package's mSupplier null.
        JSONObject jsonPackage = JSONParser.getJSONObject(vehicle, "vehicle");
        JSONObject jsonSupplier = JSONParser.getJSONObject(vehicle, "supplier");

        // These flags and reducedCategories come from the outer object, not the "vehicle" child;
        // vehicle-level texts such as mSalesHint and mUrgency are not set on this path.
        mShowUpgrade = JSONParser.parseBooleanField(vehicle, "showUpgrade");
        mOnStopSell = JSONParser.parseBooleanField(vehicle, "onStopSell");
        mOnRequest = JSONParser.parseBooleanField(vehicle, "onRequest");
        reducedCategories = parseReducedCategories(vehicle);

        // Built inside this constructor, so the new package's enclosing instance is this Vehicle.
        setmPackages(new PackageInfo2(jsonPackage, jsonSupplier));
    }

    /**
     * Leaves mPackage null and reducedCategories as the empty list.
     */
    public Vehicle() {}

    /**
     * Ignores the creator argument and reads the Parcel exactly as the single-argument form does.
     */
    public Vehicle(Parcel source, VehicleCreator creator) {
        this(source);
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; adding, removing or reordering a
     * field on one side only shifts every later read. Booleans come back from single bytes, where
     * any non-zero byte means true. The package is rebuilt by Java deserialization.
     */
    public Vehicle(Parcel source){
        mSalesHint = source.readString();
        mUrgency = source.readString();
        mSpecialOffer = source.readString();
        mQuoteFlag = source.readByte() != 0;
        mPackage = (PackageInfo2) source.readSerializable();
        mCarType = source.readString();
        mCarTypeStr = source.readString();
        // Uses the class loader of SearchRsPopularDetails so the Parcel can create that type; a
        // null written on the other side comes back as null.
        mSearchRsPopularDetails = source.readParcelable(SearchRsPopularDetails.class.getClassLoader());
        mShowUpgrade = source.readByte() != 0;
        mOnRequest = source.readByte() != 0;
        mOnStopSell = source.readByte() != 0;
        prePayableExtraAvailable = source.readByte() != 0;
        derPrice = source.readString();
        realTimeAvailability = source.readByte() != 0;
        supplierAddress = source.readString();
        supplierLocType = source.readString();
        supplierDropAddress = source.readString();
    }

    /**
     * Android looks up this static field by name to rebuild Vehicle objects from a Parcel.
     */
    public static final Creator<Vehicle> CREATOR = new VehicleCreator();

    /**
     * Stores the given details first, then runs init; the details never come from the JSON.
     */
    public Vehicle(JSONObject values, SearchRsPopularDetails searchRsPopularDetails) {
        this.mSearchRsPopularDetails = searchRsPopularDetails;
        init(values);
    }

    /**
     * The package is built last from the same object, so its write to mQuoteFlag is the value that
     * remains.
     */
    private void init(JSONObject values) {
        mSalesHint = JSONParser.parseStringField(values, "SalesHintType");

        mUrgency = JSONParser.parseStringField(values, "UrgencyTextFlag");
        mSpecialOffer = JSONParser.parseStringField(values, "SpecialOffer");
        mQuoteFlag = JSONParser.parseBooleanField(values, "isQuoteAllowed");
        mCarType = JSONParser.parseStringField(values, "CarType");

        reducedCategories = parseReducedCategories(values);

        mPackage = new PackageInfo2(values);
    }

    /**
     * Returns the shared immutable empty list when the key is absent, and otherwise a new
     * ArrayList sized to the array; adding to the empty case throws UnsupportedOperationException.
     * An element that getString rejects is logged and skipped, so ["A", "B"] gives [A, B] but a
     * failing entry shortens the list.
     */
    private List<String> parseReducedCategories(JSONObject json) {
        final JSONArray jsonReducedCategories = JSONParser.getJSONArray(json, "reducedCategories");
        if (jsonReducedCategories == null) {
            return Collections.emptyList();
        }
        final List<String> reducedCategories = new ArrayList<String>(jsonReducedCategories.length());
        for (int i = 0; i < jsonReducedCategories.length(); i++) {
            try {
                reducedCategories.add(jsonReducedCategories.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return reducedCategories;
    }

    /**
     * Zero declares that the Parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the contract the Parcel constructor reads back; each boolean goes as one byte,
     * 1 for true and 0 for false. mPackage is serialized, so the reading side gets a new package
     * object rather than a shared reference.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSalesHint);
        dest.writeString(mUrgency);
        dest.writeString(mSpecialOffer);
        dest.writeByte((byte) (mQuoteFlag ? 1 : 0));
        dest.writeSerializable(mPackage);
        dest.writeString(mCarType);
        dest.writeString(mCarTypeStr);
        // writeParcelable records a null value, so the read side gets null back for a missing
        // details object.
        dest.writeParcelable(mSearchRsPopularDetails, flags);
        dest.writeByte((byte) (mShowUpgrade ? 1 : 0));
        dest.writeByte((byte) (mOnRequest ? 1 : 0));
        dest.writeByte((byte) (mOnStopSell ? 1 : 0));
        dest.writeByte((byte) (prePayableExtraAvailable ? 1 : 0));
        dest.writeString(derPrice);
        dest.writeByte((byte) (realTimeAvailability ? 1 : 0));
        dest.writeString(supplierAddress);
        dest.writeString(supplierLocType);
        dest.writeString(supplierDropAddress);
    }

    public boolean ismQuoteFlag() {
        return mQuoteFlag;
    }

    public void setmQuoteFlag(boolean mQuoteFlag) {
        this.mQuoteFlag = mQuoteFlag;
    }

    /**
     * May be null after the no-argument constructor or an empty JSONArray.
     */
    public PackageInfo2 getmPackage() {
        return mPackage;
    }

    /**
     * Replaces the single package held here; the package passed in keeps the enclosing Vehicle it
     * was created with.
     */
    public void setmPackages(PackageInfo2 mPackage) {
        this.mPackage = mPackage;
    }

    public String getmCarType() {
        return mCarType;
    }

    public void setmCarType(String mCarType) {
        this.mCarType = mCarType;
    }

    /**
     * Never read from JSON; only the setter or a Parcel fills it.
     */
    public String getmCarTypeStr() {
        return mCarTypeStr;
    }

    public void setmCarTypeStr(String mCarTypeStr) {
        this.mCarTypeStr = mCarTypeStr;
    }

    public SearchRsPopularDetails getmSearchRsPopularDetails() {
        return mSearchRsPopularDetails;
    }

    public void setmSearchRsPopularDetails(SearchRsPopularDetails mSearchRsPopularDetails) {
        this.mSearchRsPopularDetails = mSearchRsPopularDetails;
    }

    public String getmSalesHint() {
        return mSalesHint;
    }

    public void setmSalesHint(String mSalesHint) {
        this.mSalesHint = mSalesHint;
    }

    public String getmUrgency() {
        return mUrgency;
    }

    public void setmUrgency(String mUrgency) {
        this.mUrgency = mUrgency;
    }

    /**
     * Unlike the package's getter, returns the stored text unchanged, so "A &amp; B" stays as is
     * here.
     */
    public String getmSpecialOffer() {
        return mSpecialOffer;
    }

    public void setmSpecialOffer(String mSpecialOffer) {
        this.mSpecialOffer = mSpecialOffer;
    }

    /**
     * mShowUpgrade, mOnRequest and mOnStopSell are read from JSON only by the two-argument
     * constructor; init and the JSONArray path leave them false.
     */
    public boolean ismShowUpgrade() {
        return mShowUpgrade;
    }

    public void setmShowUpgrade(boolean mShowUpgrade) {
        this.mShowUpgrade = mShowUpgrade;
    }

    public boolean ismOnRequest() {
        return mOnRequest;
    }

    public void setmOnRequest(boolean mOnRequest) {
        this.mOnRequest = mOnRequest;
    }

    public boolean ismOnStopSell() {
        return mOnStopSell;
    }

    public void setmOnStopSell(boolean mOnStopSell) {
        this.mOnStopSell = mOnStopSell;
    }

    public boolean isPrePayableExtraAvailable() {
        return prePayableExtraAvailable;
    }

    public void setPrePayableExtraAvailable(boolean prePayableExtraAvailable) {
        this.prePayableExtraAvailable = prePayableExtraAvailable;
    }

    public String getDerPrice() {
        return derPrice;
    }

    public void setDerPrice(String derPrice) {
        this.derPrice = derPrice;
    }

    public boolean isRealTimeAvailability() {
        return realTimeAvailability;
    }

    public void setRealTimeAvailability(boolean realTimeAvailability) {
        this.realTimeAvailability = realTimeAvailability;
    }

    public String getSupplierAddress() {
        return supplierAddress;
    }

    public void setSupplierAddress(String supplierAddress) {
        this.supplierAddress = supplierAddress;
    }

    public String getSupplierLocType() {
        return supplierLocType;
    }

    public void setSupplierLocType(String supplierLocType) {
        this.supplierLocType = supplierLocType;
    }

    public String getSupplierDropAddress() {
        return supplierDropAddress;
    }

    public void setSupplierDropAddress(String supplierDropAddress) {
        this.supplierDropAddress = supplierDropAddress;
    }

    /**
     * Returns the stored list itself, which may be the immutable empty list.
     */
    public List<String> getReducedCategories() {
        return reducedCategories;
    }

    /**
     * Stores the caller's list by reference; later changes to it show through
     * getReducedCategories, and a null argument is kept as null.
     */
    public void setReducedCategories(final List<String> reducedCategories) {
        this.reducedCategories = reducedCategories;
    }

    /**
     * Produces a small JSON text holding only the package id, for example {"id":"42"} when mId is
     * "42". With a null mPackage or null mId, org.json's put with a null value removes the key, so
     * the result is {}. The catch returns null only if building the object throws.
     */
    @Override
    public String toString() {

        try {
            JSONObject reference = new JSONObject();
            reference.put("id", mPackage != null ? mPackage.mId : null);
            return reference.toString();
        } catch (JSONException e) {
        }
        return null;
    }
}
