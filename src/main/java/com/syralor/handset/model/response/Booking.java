/*
 * Holds one car-hire booking as a Parcelable, from the chosen vehicle, places, dates, driver, card
 * and extras through to the calculated totals. The JSON constructor reads only the error id, the
 * booking reference and the failedPreAuth flag from a server response; everything else is filled
 * in through setters. The price methods share mExtras, promotion, hubDiscount, coverPolicy and
 * rentalCoverPolicyAdded, and addTotalPrice stores their result in mPrice, which getmPrice creates
 * lazily. toString builds the booking request JSON, and writeToParcel and Booking(Parcel) must
 * handle the fields in exactly the same order.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.syralor.handset.model.response.gson.ApiSearchVehicleInfo;
import com.syralor.handset.model.response.gson.CoverPolicy;
import com.syralor.handset.model.utils.CurrencyFormatter;
import com.syralor.handset.model.utils.JSONParser;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Booking implements Parcelable {

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * Defaults to true and travels through the parcel as a 1/0 byte.
     */
    private boolean isReturnToSameLocation = true;
    private boolean isGooglePayAvailable = false;
    /**
     * writeToParcel does not write this field, so a Booking recreated from a Parcel has it false.
     */
    public boolean otherSuppliersCanAcceptDebitCards = false;
    /**
     * Serializable search-result vehicle, kept apart from mVehicle; the price methods read only
     * mVehicle.
     */
    private ApiSearchVehicleInfo vehicle;

    public String getPayableTodayBase() {
        return payableTodayBase;
    }

    public void setPayableTodayBase(String payableTodayBase) {
        this.payableTodayBase = payableTodayBase;
    }

    /**
     * writeToParcel writes this through getPayableTodayBase, while the Parcel constructor assigns
     * the field directly.
     */
    private String payableTodayBase;

    public String getFormattedBaseCarHireCharge() {
        return formattedBaseCarHireCharge;
    }

    public void setFormattedBaseCarHireCharge(String formattedBaseCarHireCharge) {
        this.formattedBaseCarHireCharge = formattedBaseCarHireCharge;
    }

    private String formattedBaseCarHireCharge;

    public String getFormattedCarHireCharge() {
        return formattedCarHireCharge;
    }

    public void setFormattedCarHireCharge(String formattedCarHireCharge) {
        this.formattedCarHireCharge = formattedCarHireCharge;
    }

    private String formattedCarHireCharge;

    public void setTopLevelDropOffLocation(Place topLevelDropOffLocation) {
        this.topLevelDropOffLocation = topLevelDropOffLocation;
    }

    /**
     * There is no getter here; the value is kept only by being written to and read back from the
     * parcel.
     */
    private Place topLevelDropOffLocation;



    public void setTopLevelPickupLocation(Place topLevelPickupLocation) {
        this.topLevelPickupLocation = topLevelPickupLocation;
    }

    private Place topLevelPickupLocation;



    private String comments;

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * The three fee ids are copied from an AppAdditionalFeeRS by setFees, or set directly by their
     * setters.
     */
    private String seniorDriverFeeId;

    private String youngDriverFeeId;

    private String oneWayFeeId;

    private GooglePayData googlePayData;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Starts as an empty string rather than null, so getInfo returns "" until a value is set.
     */
    private String info = "";

    public AppLoyaltyPointsAndDiscountsRS.HubDiscount getHubDiscount() {
        return hubDiscount;
    }

    public void setHubDiscount(AppLoyaltyPointsAndDiscountsRS.HubDiscount hubDiscount) {
        this.hubDiscount = hubDiscount;
    }

    private AppLoyaltyPointsAndDiscountsRS.HubDiscount hubDiscount;

    public boolean isReturnToSameLocation() {
        return isReturnToSameLocation;
    }

    public void setReturnToSameLocation(boolean returnToSameLocation) {
        this.isReturnToSameLocation = returnToSameLocation;
    }

    public GooglePayData getGooglePayData() {
        return googlePayData;
    }

    public void setGooglePayData(GooglePayData googlePayData) {
        this.googlePayData = googlePayData;
    }

    public boolean isGooglePayAvailable() {
        return isGooglePayAvailable;
    }

    /**
     * Overload of the getter's name that acts as the setter for the Google Pay flag.
     */
    public void isGooglePayAvailable(boolean isGooglePayAvailable) {
        this.isGooglePayAvailable = isGooglePayAvailable;
    }

    public Promotion getPromotion() {
        return promotion;
    }


    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }


    private Promotion promotion;

    /**
     * Cached date wrappers that are built lazily from the Calendar fields; toString also rebuilds
     * them.
     */
    private FormattedDate pickupDate, dropoffDate;

    private String totalBasePrice;

    public FormattedDate getPickupDate() {
        // Once built, the wrapper is not refreshed by a later setmPickupDateTime; only toString or
        // setPickupDate(null) makes the next call rebuild it from the current Calendar.
        if (pickupDate == null) {
            pickupDate = new FormattedDate();
            // Goes through the getter, so a booking with no pickup time gets the current time
            // here.
            pickupDate.setDate(getmPickupDateTime());
        }
        return pickupDate;
    }

    public void setPickupDate(FormattedDate pickupDate) {
        this.pickupDate = pickupDate;
    }

    public FormattedDate getDropoffDate() {
        // Same caching as getPickupDate: the dropoff wrapper keeps the Calendar value it was first
        // built from.
        if (dropoffDate == null) {
            dropoffDate = new FormattedDate();
            dropoffDate.setDate(getmDropoffDateTime());
        }
        return dropoffDate;
    }

    public Contract getContract() {
        return contract;
    }

    public void setContract(Contract contract) {
        this.contract = contract;
    }

    private Contract contract;

    public void setDropoffDate(FormattedDate dropoffDate) {
        this.dropoffDate = dropoffDate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    private String email = "";

    public String getEmailForPayment() {
        return emailForPayment;
    }

    public void setEmailForPayment(String emailForPayment) {
        this.emailForPayment = emailForPayment;
    }

    private String emailForPayment = "";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


    private String token = "";

    /**
     * Still written last to the parcel and read last, so it must keep that position.
     */
    @Deprecated
    private String mStatus;

    /**
     * The Parcelable vehicle whose package price is the starting point of every total below; there
     * is no default, so the price methods need it set first.
     */
    private Vehicle mVehicle;

    public Vehicle getmVehicle() {
        return mVehicle;
    }

    public void setmVehicle(Vehicle mVehicle) {
        this.mVehicle = mVehicle;
    }

    private Place mPickupPlace;

    public Place getmPickupPlace() {
        return mPickupPlace;
    }

    public void setmPickupPlace(Place mPickupPlace) {
        this.mPickupPlace = mPickupPlace;
    }

    private Place mDropoffPlace;

    public Place getmDropoffPlace() {
        return mDropoffPlace;
    }

    public void setmDropoffPlace(Place mDropoffPlace) {
        this.mDropoffPlace = mDropoffPlace;
    }

    private String mFlightNumber;

    public String getmFlightNumber() {
        return mFlightNumber;
    }

    public void setmFlightNumber(String mFlightNumber) {
        this.mFlightNumber = mFlightNumber;
    }

    private Calendar mPickupDateTime;

    public Calendar getmPickupDateTime() {
        // The first call with no time set stores Calendar.getInstance(), the current time, so
        // repeated calls return that same instance rather than a moving clock.
        if (mPickupDateTime == null)
            mPickupDateTime = Calendar.getInstance();
        // Returns the stored mutable Calendar itself, so a caller that changes it changes the
        // booking.
        return mPickupDateTime;
    }

    public void setmPickupDateTime(Calendar mPickupDateTime) {
        this.mPickupDateTime = mPickupDateTime;
    }

    private Calendar mDropoffDateTime;

    public Calendar getmDropoffDateTime() {
        // Same as the pickup getter: the current time is stored on first access when no dropoff
        // time was set.
        if (mDropoffDateTime == null)
            mDropoffDateTime = Calendar.getInstance();
        return mDropoffDateTime;
    }

    public void setmDropoffDateTime(Calendar mDropoffDateTime) {
        this.mDropoffDateTime = mDropoffDateTime;
    }

    private String mTotal;

    private String mAmountPaid;

    private String mDeposit;

    /**
     * Extras chosen for the booking; the totals scan this list for the first DER extra whose count
     * is above zero.
     */
    private ArrayList<Extra> mExtras;

    /**
     * Full list of extras available for the booking, kept beside mExtras and parcelled with
     * writeTypedList.
     */
    private ArrayList<Extra> mAllExtras;

    public ArrayList<Extra> getmAllExtras() {
        return mAllExtras;
    }

    public void setmAllExtras(ArrayList<Extra> mAllExtras) {
        this.mAllExtras = mAllExtras;
    }

    private Currency mExtrasCurrency;

    public Currency getmExtrasCurrency() {
        return mExtrasCurrency;
    }

    public void setmExtrasCurrency(Currency mCurrency) {
        this.mExtrasCurrency = mCurrency;
    }

    public ArrayList<Extra> getmExtras() {
        return mExtras;
    }

    public void setmExtras(ArrayList<Extra> mExtras) {
        this.mExtras = mExtras;
    }

    private Price mPrice;

    public Price getmPrice(Currency pDisplayCurrency) {
        // The price is worked out only once: after the first call it is returned as cached even if
        // extras or discounts have changed, so call addTotalPrice to refresh it.
        if (mPrice == null) {
            // With no cached price and a null currency, nothing is calculated and null is
            // returned.
            if (pDisplayCurrency != null)
                addTotalPrice(pDisplayCurrency);
        }
        return mPrice;
    }

    private CreditCard mCard;

    public CreditCard getmCard() {
        return mCard;
    }

    public void setmCard(CreditCard mCard) {
        this.mCard = mCard;
    }

    private Driver mDriver;

    public Driver getmDriver() {
        // Never returns null: an empty Driver is created and stored on first access.
        if (mDriver == null)
            mDriver = new Driver();
        return mDriver;
    }

    public void setmDriver(Driver mDriver) {
        this.mDriver = mDriver;
    }

    private String mReferenceNumber;

    public String getmReferenceNumber() {
        return mReferenceNumber;
    }

    public void setmReferenceNumber(String mReferenceNumber) {
        this.mReferenceNumber = mReferenceNumber;
    }

    public ApiSearchVehicleInfo getVehicle() {
        return this.vehicle;
    }

    public void setVehicle(ApiSearchVehicleInfo vehicle) {
        this.vehicle = vehicle;
    }

    public Booking() {
    }

    /**
     * Each of the three lookups below is independent, so a response with only some of the keys
     * still yields a Booking, with the missing fields left null or false.
     */
    public Booking(JSONObject pBooking) {

        // parse the JSON to create the booking
        JSONObject errorJSON = null;
        try {
            // getJSONObject throws when "Error" is absent or is not an object, which is the normal
            // case for a successful booking, so the exception only logs.
            errorJSON = pBooking.getJSONObject("Error");
        } catch (JSONException e) {
            JSONParser.logMessage("JSON does not have booking error");
        }
        if (errorJSON != null) {
            mErrorCode = JSONParser.parseStringField(errorJSON, "id");
        }

        JSONObject bookingJSON = null;
        try {
            // When "Booking" is missing, mReferenceNumber stays null, which callers can test
            // together with mErrorCode.
            bookingJSON = pBooking.getJSONObject("Booking");
        } catch (JSONException e) {
            JSONParser.logMessage("JSON does not have Booking");
        }
        if (bookingJSON != null) {
            mReferenceNumber = JSONParser.parseStringField(bookingJSON, "id");
        }

        try {
            // A missing or non-boolean "failedPreAuth" leaves the flag at its default of false.
            failedPreAuth = pBooking.getBoolean("failedPreAuth");
        } catch (JSONException ignore) {
        }
    }

    private String mErrorCode;

    public String getmErrorCode() {
        return mErrorCode;
    }

    public void setmErrorCode(String mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

    public String getTotalBasePrice() {
        return this.totalBasePrice;
    }

    public float getTotalPriceBeforeDiscount(final Currency pDisplayCurrency) {
        // Needs mVehicle with a package and price set; the package price is converted to the
        // display currency before the DER extra is added.
        final float basePriceFromApi = getmVehicle().getmPackage().getmPrice().getConvertedFloatValue(pDisplayCurrency);

        return calculateTotalPriceBeforeDiscount(basePriceFromApi);
    }

    /**
     * Example: a base of 100.0 and extras of [DER with count 0 at 5, DER with count 1 at 12, DER
     * with count 2 at 20] give 112.0, because the zero-count entry is skipped and the loop stops
     * at the first match.
     */
    private float calculateTotalPriceBeforeDiscount(float pBasePriceFromApi) {
        float priceToReturn = pBasePriceFromApi;

        if (this.mExtras != null) {
            // only the first selected DER extra is added
            for (Extra extra : this.mExtras) {
                if (extra.getmIsDER() && extra.getmNumber() > 0) {
                    priceToReturn += extra.getPricePerRental();
                    break;
                }
            }
        }
        return priceToReturn;
    }

    /**
     * Only a promotion is applied here; hubDiscount is not considered, and pDisplayCurrency is
     * used only in the fallback branch.
     */
    public float getTotalPriceAfterDiscount(final Currency pDisplayCurrency) {

        if (getPromotion() != null) {
            // The promotion's after-discount display price is parsed as a float, so it must be a
            // plain numeric string or Float.valueOf throws.
            float priceToReturn = Float.valueOf(this.getPromotion().getPriceAfterDiscountDisplayCurrency());

            if (this.mExtras != null) {
                // only the first selected DER extra is added
                for (Extra extra : this.mExtras) {
                    if (extra.getmIsDER() && extra.getmNumber() > 0) {
                        priceToReturn += extra.getPricePerRental();
                        break;
                    }
                }
            }
            return priceToReturn;
        } else {
            return getTotalPriceBeforeDiscount(pDisplayCurrency);
        }

    }

    /**
     * Base-currency total: the discounted base price plus the cover base price, added only when a
     * cover policy exists and is marked as added. Example: base 200, promotion base discount "15",
     * cover base 30 gives 215.
     */
    private double calculateTotalBasePrice() {
        double totalBasePrice = calculateBasePriceForSyraLor();
        if (coverPolicy != null && rentalCoverPolicyAdded) {
            totalBasePrice = totalBasePrice + coverPolicy.getCoverBasePrice();
        }
        return totalBasePrice;
    }

    private double calculateBasePriceForSyraLor() {
        double basePriceForSyraLor = getTotalBasePriceBeforeDiscount();
        float discount;
        // A promotion whose base-currency discount is an empty string falls through to the hub
        // discount, unlike calculateTotalPayableToSyralor, where any non-null promotion takes
        // precedence.
        if (promotion != null && !promotion.getDiscountAmountBaseCurrency().isEmpty()) {
            discount = Float.valueOf(promotion.getDiscountAmountBaseCurrency());
            basePriceForSyraLor -= discount;
        } else if (hubDiscount != null) {
            // The hub discount is narrowed to float before being subtracted from the double total.
            discount = (float) hubDiscount.getBaseCurrencyDiscountCost();
            basePriceForSyraLor -= discount;
        }
        return basePriceForSyraLor;
    }

    private double getTotalBasePriceBeforeDiscount() {
        // Uses the package's base-currency price, and below the DER extra's base-currency
        // per-rental price, so the total stays in base currency throughout.
        double totalBasePriceBeforeDiscount = getmVehicle().getmPackage().getmPrice().getBasePrice();

        if (mExtras != null) {
            // only the first selected DER extra is added
            for (Extra extra : mExtras) {
                if (extra.getmIsDER() && extra.getmNumber() > 0) {
                    totalBasePriceBeforeDiscount += extra.getDerBaseCurrencyPricePerRental();
                    break;
                }
            }
        }
        return totalBasePriceBeforeDiscount;
    }

    /**
     * Display-currency total used for mPrice: the discounted payable amount plus the cover policy
     * when it has been added.
     */
    private float calculateTotalCost(Currency currencyToUse) {
        float totalCost = calculateTotalPayableToSyralor(currencyToUse);
        if (rentalCoverPolicyAdded) {
            // There is no null check on coverPolicy here, so it must be set whenever
            // rentalCoverPolicyAdded is true. When the display currency code matches the policy's
            // excess currency, ignoring case, the base price is added; otherwise getPrice is used.
            // Example: payable 112 in EUR with an EUR policy at base 30 gives 142.
            totalCost = (float) (totalCost + (currencyToUse.getCode().equalsIgnoreCase(coverPolicy.getExcessCurrency()) ? coverPolicy.getCoverBasePrice() : coverPolicy
                    .getPrice()));
        }
        return totalCost;
    }

    /**
     * At most one discount applies: a non-null promotion wins, and its amount is converted to the
     * given currency; otherwise the hub discount's display-currency cost is used.
     */
    private float calculateTotalPayableToSyralor(Currency currencyToUse) {
        float discount;
        float totalPayableToSyraLor = getTotalPriceBeforeDiscount(currencyToUse);

        if (promotion != null) {
            discount = CurrencyFormatter.convertPriceAsFloat(promotion.getDiscountAmount(), currencyToUse);
            totalPayableToSyraLor -= discount;
        } else if (hubDiscount != null) {
            discount = (float) hubDiscount.getDisplayCurrencyDiscountCost();
            totalPayableToSyraLor -= discount;
        }

        return totalPayableToSyraLor;
    }

    public void addTotalPrice(Currency pDisplayCurrency) {

        // An existing Price object is reused and overwritten, so a Price already handed out by
        // getmPrice sees the new values.
        if (mPrice == null) {
            mPrice = new Price();
        }

        // Currency and base currency are copied from the package price, while the amounts come
        // from the discount and cover calculations above.
        mPrice.setmCurrency(getmVehicle().getmPackage().getmPrice().getmCurrency());

        // The float total is stored as its String.valueOf text, such as "142.0".
        mPrice.setmPrice(String.valueOf(calculateTotalCost(pDisplayCurrency)));

        mPrice.setmBaseCurrency(getmVehicle().getmPackage().getmPrice().getmBaseCurrency());

        mPrice.setBasePrice(calculateTotalBasePrice());
    }

    @Override
    public String toString() {
        // Any exception, including a NullPointerException when the card, driver, places or vehicle
        // are unset, or an object whose toString is not valid JSON, makes this return an empty
        // string.
        try {
            JSONObject mBookingJSON = new JSONObject();

            // Add in the JSON representation of the credit card
            JSONObject creditCardJSON = new JSONObject(mCard.toString());
            mBookingJSON.put("cc", creditCardJSON);

            // Add in the JSON representation of the driver
            JSONObject driverJSON = new JSONObject(mDriver.toString());
            mBookingJSON.put("di", driverJSON);

            // Add in the pickup and dropoff dates
            pickupDate = new FormattedDate();
            dropoffDate = new FormattedDate();

            // The raw fields are used here, not the getters, so no current-time default is
            // applied.
            pickupDate.setDate(mPickupDateTime);
            dropoffDate.setDate(mDropoffDateTime);
            JSONObject pickupDateJSON = new JSONObject(pickupDate.toDateString());
            JSONObject dropoffDateJSON = new JSONObject(dropoffDate.toDateString());
            mBookingJSON.put("PickUpDate", pickupDateJSON);
            mBookingJSON.put("DropOffDate", dropoffDateJSON);

            // Add in the flight number if it exists
            if (mFlightNumber != null) {
                mBookingJSON.put("fn", mFlightNumber);
            }

            // Add in the pickup and dropoff place
            JSONObject pickupPlaceJSON = new JSONObject(mPickupPlace.idJson());
            JSONObject dropoffPlaceJSON = new JSONObject(mDropoffPlace.idJson());
            mBookingJSON.put("pl", pickupPlaceJSON);
            mBookingJSON.put("dl", dropoffPlaceJSON);

            // Add in the array of extras (if any)
            if (mExtras != null) {
                // ArrayList.toString wraps each element's toString in brackets separated by ", ",
                // so each Extra's toString must be JSON for this to parse as an array.
                JSONArray extrasJSON = new JSONArray(mExtras.toString());
                mBookingJSON.put("Extras", extrasJSON);
            }

            // Add in the vehicle
            JSONObject vehicleJSON = new JSONObject(mVehicle.toString());
            mBookingJSON.put("vi", vehicleJSON);

            return mBookingJSON.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are parcelled, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in Booking(Parcel) one for one; adding,
        // removing or moving a field on one side only shifts every later read.
        dest.writeSerializable(mPickupDateTime);
        dest.writeSerializable(mDropoffDateTime);
        dest.writeParcelable(mPickupPlace, flags);
        dest.writeParcelable(mDropoffPlace, flags);
        dest.writeParcelable(mDriver, flags);
        dest.writeParcelable(mVehicle, flags);
        dest.writeSerializable(vehicle);
        dest.writeString(mFlightNumber);
        dest.writeTypedList(mExtras);
        dest.writeTypedList(mAllExtras);
        dest.writeString(mDeposit);
        dest.writeString(mAmountPaid);
        dest.writeString(mTotal);
        dest.writeParcelable(mPrice, flags);
        dest.writeParcelable(mCard, flags);
        dest.writeParcelable(mPriceBreakDown, flags);
        dest.writeParcelable(mExtrasCurrency, flags);
        dest.writeString(mReferenceNumber);
        dest.writeString(mErrorCode);
        dest.writeSerializable(pickupDate);
        dest.writeSerializable(dropoffDate);
        dest.writeString(totalBasePrice);
        dest.writeParcelable(contract, flags);
        dest.writeString(email);
        dest.writeString(emailForPayment);
        dest.writeString(info);
        dest.writeString(token);
        dest.writeParcelable(promotion, flags);
        dest.writeParcelable(hubDiscount, flags);
        dest.writeParcelable(googlePayData, flags);
        dest.writeString(oneWayFeeId);
        dest.writeString(youngDriverFeeId);
        dest.writeString(seniorDriverFeeId);
        dest.writeString(comments);
        dest.writeParcelable(topLevelPickupLocation, flags);
        dest.writeParcelable(topLevelDropOffLocation, flags);
        // Booleans are written as 1/0 bytes and read back as true for any non-zero byte.
        dest.writeByte(isReturnToSameLocation ? (byte) 1 : (byte) 0);
        dest.writeByte(isGooglePayAvailable ? (byte) 1 : (byte) 0);
        dest.writeString(formattedCarHireCharge);
        dest.writeString(formattedBaseCarHireCharge);
        dest.writeString(mPayableToday);
        dest.writeString(getPayableTodayBase());
        dest.writeString(mFormattedDerPrice);
        dest.writeString(formattedBaseDerPrice);
        dest.writeString(mDerPriceBasePerDay);
        // Written as a primitive double, so the Parcel constructor must read it with readDouble at
        // the same position.
        dest.writeDouble(mDerPriceBasePerRental);
        dest.writeString(mFormattedTotalPrice);
        dest.writeString(mFormattedCreditCardCharge);
        dest.writeString(formattedBaseCreditCardCharge);
        dest.writeString(formattedDepositPaid);
        dest.writeString(formattedBaseDepositPaid);
        dest.writeByte(failedPreAuth ? (byte) 1 : (byte) 0);
        dest.writeParcelable(coverPolicy, flags);
        dest.writeByte(rentalCoverPolicyAdded ? (byte) 1 : (byte) 0);
        dest.writeByte(singlePaymentBooking ? (byte) 1 : (byte) 0);
        dest.writeParcelable(insurancePurchased, flags);
        dest.writeParcelable(insuranceAvailableForPurchase, flags);
        dest.writeString(mStatus);
    }

    public Booking(Parcel in) {
        // Reads the fields in the same order they were written, using each type's class loader so
        // that nested Parcelables can be instantiated.
        mPickupDateTime = (Calendar) in.readSerializable();
        mDropoffDateTime = (Calendar) in.readSerializable();
        mPickupPlace = in.readParcelable(Place.class.getClassLoader());
        mDropoffPlace = in.readParcelable(Place.class.getClassLoader());
        mDriver = in.readParcelable(Driver.class.getClassLoader());
        mVehicle = in.readParcelable(Vehicle.class.getClassLoader());
        vehicle = (ApiSearchVehicleInfo) in.readSerializable();
        mFlightNumber = in.readString();
        // The typed lists are rebuilt through Extra.CREATOR, matching writeTypedList on the write
        // side.
        mExtras = in.createTypedArrayList(Extra.CREATOR);
        mAllExtras = in.createTypedArrayList(Extra.CREATOR);
        mDeposit = in.readString();
        mAmountPaid = in.readString();
        mTotal = in.readString();
        mPrice = in.readParcelable(Price.class.getClassLoader());
        mCard = in.readParcelable(CreditCard.class.getClassLoader());
        mPriceBreakDown = in.readParcelable(PriceBreakDown.class.getClassLoader());
        mExtrasCurrency = in.readParcelable(Currency.class.getClassLoader());
        mReferenceNumber = in.readString();
        mErrorCode = in.readString();
        // Restores the cached date wrappers as they were written, so they are not rebuilt from the
        // Calendar fields on the next getter call.
        pickupDate = (FormattedDate) in.readSerializable();
        dropoffDate = (FormattedDate) in.readSerializable();
        totalBasePrice = in.readString();
        contract = in.readParcelable(Contract.class.getClassLoader());
        email = in.readString();
        emailForPayment = in.readString();
        info = in.readString();
        token = in.readString();
        promotion = in.readParcelable(Promotion.class.getClassLoader());
        hubDiscount = in.readParcelable(AppLoyaltyPointsAndDiscountsRS.HubDiscount.class.getClassLoader());
        googlePayData = in.readParcelable(GooglePayData.class.getClassLoader());
        oneWayFeeId = in.readString();
        youngDriverFeeId = in.readString();
        seniorDriverFeeId = in.readString();
        comments = in.readString();
        topLevelPickupLocation = in.readParcelable(Place.class.getClassLoader());
        topLevelDropOffLocation = in.readParcelable(Place.class.getClassLoader());
        isReturnToSameLocation = in.readByte() != 0;
        isGooglePayAvailable = in.readByte() != 0;
        formattedCarHireCharge = in.readString();
        formattedBaseCarHireCharge = in.readString();
        mPayableToday = in.readString();
        payableTodayBase = in.readString();
        mFormattedDerPrice = in.readString();
        formattedBaseDerPrice = in.readString();
        mDerPriceBasePerDay = in.readString();
        mDerPriceBasePerRental = in.readDouble();
        mFormattedTotalPrice = in.readString();
        mFormattedCreditCardCharge = in.readString();
        formattedBaseCreditCardCharge = in.readString();
        formattedDepositPaid = in.readString();
        formattedBaseDepositPaid = in.readString();
        failedPreAuth = in.readByte() != 0;
        coverPolicy = in.readParcelable(CoverPolicy.class.getClassLoader());
        rentalCoverPolicyAdded = in.readByte() != 0;
        singlePaymentBooking = in.readByte() != 0;
        insurancePurchased = in.readParcelable(Extra.class.getClassLoader());
        insuranceAvailableForPurchase = in.readParcelable(Extra.class.getClassLoader());
        mStatus = in.readString();
    }


    private Extra insurancePurchased;

    public boolean isInsuranceAdded() {
        // Purchased insurance is tracked by presence alone: any non-null Extra counts as added.
        return getInsurancePurchased() != null;
    }

    public Extra getInsurancePurchased() {
        return insurancePurchased;
    }

    public void setInsurancePurchased(Extra insurancePurchased) {
        this.insurancePurchased = insurancePurchased;
    }

    private Extra insuranceAvailableForPurchase;

    public Extra getInsuranceAvailableForPurchase() {
        return insuranceAvailableForPurchase;
    }

    public void setInsuranceAvailableForPurchase(Extra insuranceAvailableForPurchase) {
        this.insuranceAvailableForPurchase = insuranceAvailableForPurchase;
    }

    private boolean singlePaymentBooking;

    public boolean isSinglePaymentBooking() {
        return singlePaymentBooking;
    }

    public void setSinglePaymentBooking(boolean singlePaymentBooking) {
        this.singlePaymentBooking = singlePaymentBooking;
    }

    /**
     * Controls whether calculateTotalCost and calculateTotalBasePrice add the cover policy;
     * calculateTotalCost also requires coverPolicy to be non-null when this is true.
     */
    private boolean rentalCoverPolicyAdded;

    public boolean isRentalCoverPolicyAdded() {
        return rentalCoverPolicyAdded;
    }

    public void setRentalCoverPolicyAdded(final boolean pRentalCoverPolicyAdded) {
        this.rentalCoverPolicyAdded = pRentalCoverPolicyAdded;
    }

    private CoverPolicy coverPolicy;

    public CoverPolicy getCoverPolicy() {
        return this.coverPolicy;
    }

    public void setCoverPolicy(final CoverPolicy pCoverPolicy) {
        this.coverPolicy = pCoverPolicy;
    }

    private String formattedBaseCreditCardCharge;

    public String getFormattedBaseCreditCardCharge() {
        return formattedBaseCreditCardCharge;
    }

    public void setFormattedBaseCreditCardCharge(String formattedBaseCreditCardCharge) {
        this.formattedBaseCreditCardCharge = formattedBaseCreditCardCharge;
    }

    private String mFormattedCreditCardCharge;

    public String getmFormattedCreditCardCharge() {
        return mFormattedCreditCardCharge;
    }

    public void setmFormattedCreditCardCharge(String mFormattedCreditCardCharge) {
        this.mFormattedCreditCardCharge = mFormattedCreditCardCharge;
    }

    private String mFormattedTotalPrice;

    public String getmFormattedTotalPrice() {
        return mFormattedTotalPrice;
    }

    public void setmFormattedTotalPrice(String mFormattedTotalPrice) {
        this.mFormattedTotalPrice = mFormattedTotalPrice;
    }

    private double mDerPriceBasePerRental;

    private String mDerPriceBasePerDay;

    private String formattedBaseDerPrice;

    public String getFormattedBaseDerPrice() {
        return formattedBaseDerPrice;
    }

    public void setFormattedBaseDerPrice(String formattedBaseDerPrice) {
        this.formattedBaseDerPrice = formattedBaseDerPrice;
    }

    private String mFormattedDerPrice;

    private PriceBreakDown mPriceBreakDown;

    public String getmFormattedDerPrice() {
        return mFormattedDerPrice;
    }

    public void setmFormattedDerPrice(String mFormattedDerPrice) {
        this.mFormattedDerPrice = mFormattedDerPrice;
    }

    private String mPayableToday;

    public String getmPayableToday() {
        return mPayableToday;
    }

    public void setmPayableToday(String mPayableToday) {
        this.mPayableToday = mPayableToday;
    }

    private String formattedDepositPaid;

    public String getFormattedBaseDepositPaid() {
        return formattedBaseDepositPaid;
    }

    public void setFormattedBaseDepositPaid(String formattedBaseDepositPaid) {
        this.formattedBaseDepositPaid = formattedBaseDepositPaid;
    }

    private String formattedBaseDepositPaid;

    public void setFormattedDepositPaid(String formattedDepositPaid) {
        this.formattedDepositPaid = formattedDepositPaid;
    }

    /**
     * Set from the "failedPreAuth" key by the JSON constructor, and also kept through the parcel.
     */
    private boolean failedPreAuth;

    public boolean getFailedPreAuth() {
        return failedPreAuth;
    }

    public void setFailedPreAuth(boolean failedPreAuth) {
        this.failedPreAuth = failedPreAuth;
    }

    /**
     * Lets Android rebuild a Booking from a Parcel through the Parcel constructor.
     */
    public static final Creator<Booking> CREATOR = new Creator<Booking>() {
        @Override
        public Booking createFromParcel(Parcel in) {
            return new Booking(in);
        }

        @Override
        public Booking[] newArray(int size) {
            return new Booking[size];
        }
    };

    public boolean getOtherSuppliersCanAcceptDebitCards() {
        return otherSuppliersCanAcceptDebitCards;
    }

    public void setOtherSuppliersCanAcceptDebitCards(boolean otherSuppliersCanAcceptDebitCards) {
        this.otherSuppliersCanAcceptDebitCards = otherSuppliersCanAcceptDebitCards;
    }

    public String getSeniorDriverFeeId() {
        return seniorDriverFeeId;
    }

    public void setSeniorDriverFeeId(String seniorDriverFeeId) {
        this.seniorDriverFeeId = seniorDriverFeeId;
    }

    public String getYoungDriverFeeId() {
        return youngDriverFeeId;
    }

    public void setYoungDriverFeeId(String youngDriverFeeId) {
        this.youngDriverFeeId = youngDriverFeeId;
    }

    /**
     * Each fee id is copied only when the matching fee amount is neither null nor empty; ids for
     * empty fees keep their previous values. Example: one-way "25.00", young driver "" and senior
     * null update only oneWayFeeId and return true.
     */
    public boolean setFees(AppAdditionalFeeRS response) {

        boolean fieldsWereUpdated = false;

        if (!TextUtils.isEmpty(response.getOneWayFee())) {
            this.setOneWayFeeId(response.getOneWayFeeId());
            fieldsWereUpdated = true;
        }

        if (!TextUtils.isEmpty(response.getYoungDriverFee())) {
            this.setYoungDriverFeeId(response.getYoungDriverFeeId());
            fieldsWereUpdated = true;
        }

        if (!TextUtils.isEmpty(response.getSeniorDriverFee())) {
            this.setSeniorDriverFeeId(response.getSeniorDriverFeeId());
            fieldsWereUpdated = true;
        }
        // False means no id was touched, so callers can skip any refresh.
        return fieldsWereUpdated;
    }

    public String getOneWayFeeId() {
        return oneWayFeeId;
    }

    public void setOneWayFeeId(String oneWayFeeId) {
        this.oneWayFeeId = oneWayFeeId;
    }

    public String getFormattedDriveAwayPrice() {
        return formattedDriveAwayPrice;
    }

    public void setFormattedDriveAwayPrice(String formattedDriveAwayPrice) {
        this.formattedDriveAwayPrice = formattedDriveAwayPrice;
    }

    /**
     * Not written by writeToParcel, so this is null after a Booking is recreated from a Parcel.
     */
    private String formattedDriveAwayPrice;

    public boolean isFormattedDriveAwayPriceApprox() {
        return formattedDriveAwayPriceApprox;
    }

    public void setFormattedDriveAwayPriceApprox(boolean formattedDriveAwayPriceApprox) {
        this.formattedDriveAwayPriceApprox = formattedDriveAwayPriceApprox;
    }

    /**
     * Also left out of the parcel, so it reads false after a Parcel round trip.
     */
    private boolean formattedDriveAwayPriceApprox;
}
