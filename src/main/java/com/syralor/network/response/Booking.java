/*
 * Holds the state of one car rental booking as it moves between screens and network calls: dates,
 * places, driver, vehicle, extras, payment card, discounts, fees, cover and a set of preformatted
 * price strings. Instances start empty and are filled through setters, rebuilt from a Parcel, or
 * read from a booking response JSON object that yields only an error id, a reference id and the
 * pre-authorisation flag. The price helpers derive a display-currency total and a base-currency
 * total from the vehicle package price, the first selected DER extra, at most one discount and
 * optional rental cover, and addTotalPrice stores both in mPrice. toString turns the core request
 * members into a JSON string, while writeToParcel and the Parcel constructor must keep one shared
 * field order.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.syralor.network.response.gson.CoverPolicy;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NumberParser;
import unnamed.PriceFormatter;
import com.syralor.handset.model.response.FormattedDate;
import com.syralor.handset.model.utils.JSONParser;
import unnamed.SearchResult;
import unnamed.BookingCreator;

public class Booking implements Parcelable {
    /**
     * Pattern of a date with a 24-hour time to the minute.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * These four strings start empty rather than null, so a booking that never sets them reads an
     * empty string; a Parcel round trip keeps whatever was written, including null.
     */
    public String email = "";
    public String emailForPayment = "";
    public String info = "";
    public String token = "";
    /**
     * Raw pickup and drop-off instants; their getters replace a null with the current time, and
     * pickupDate and dropoffDate are formatted objects derived from them.
     */
    public Calendar mPickupDateTime;
    public Calendar mDropoffDateTime;
    public Place mPickupPlace;
    public Place mDropoffPlace;
    public Driver mDriver;
    public Vehicle mVehicle;
    public String mFlightNumber;
    /**
     * mExtras holds the chosen extras and is scanned by the price helpers for a selected DER
     * extra; mAllExtras is only stored and parcelled here.
     */
    public ArrayList<Extra> mExtras;
    public ArrayList<Extra> mAllExtras;
    public String mDeposit;
    public String mAmountPaid;
    public String mTotal;
    public Price mPrice;
    public CreditCard mCard;
    public PriceBreakDown mPriceBreakDown;
	public Currency mExtrasCurrency;
    public String mReferenceNumber;
    public String mErrorCode;
    /**
     * A SearchResult kept apart from mVehicle; the price code reads only mVehicle.
     */
    public SearchResult vehicle;
    public FormattedDate pickupDate;
    public FormattedDate dropoffDate;
    public String totalBasePrice;
    public Contract contract;
    public Promotion promotion;
    /**
     * Fallback discount: the price helpers subtract it only when no promotion is set.
     */
    public AppLoyaltyPointsAndDiscountsRS.HubDiscount hubDiscount;
    public AndroidPayData androidpayData;
    /**
     * Fee ids copied by setFees when the matching fee amount in an additional-fee response is
     * non-empty.
     */
    public String oneWayFeeId;
    public String youngDriverFeeId;
    public String seniorDriverFeeId;
    public String comments;
    public Place topLevelPickupLocation;
    public Place topLevelDropOffLocation;
    /**
     * Defaults to true, so a booking built by the no-argument or JSON constructor counts as a
     * same-location return until told otherwise.
     */
    public boolean isReturnToSameLocation = true;
    public boolean isAndroidpayAvailable = false;
    /**
     * Not written to the Parcel, so it reads false after a round trip.
     */
    public boolean otherSuppliersCanAcceptDebitCards = false;
    public String formattedCarHireCharge;
    public String formattedBaseCarHireCharge;
    public String mPayableToday;
    public String payableTodayBase;
    public String mFormattedDerPrice;
    public String formattedBaseDerPrice;
    public String mDerPriceBasePerDay;
    /**
     * The only numeric price field carried through the Parcel, written with writeDouble; no
     * accessor reads or sets it in this class.
     */
    public double mDerPriceBasePerRental;
    public String mFormattedTotalPrice;
    public String mFormattedCreditCardCharge;
    public String formattedBaseCreditCardCharge;
    public String formattedDepositPaid;
    public String formattedBaseDepositPaid;
    /**
     * Neither this flag nor formattedDriveAwayPrice is written to the Parcel, so they come back as
     * false and null after a round trip.
     */
    public boolean formattedDriveAwayPriceApprox;
    public String formattedDriveAwayPrice;
    public boolean failedPreAuth;
    public CoverPolicy coverPolicy;
    /**
     * When true, calculateTotalCost reads coverPolicy without a null check, so coverPolicy must be
     * set before this flag is raised and a total is computed.
     */
    public boolean rentalCoverPolicyAdded;
    public boolean singlePaymentBooking;
    public Extra insurancePurchased;
    public Extra insuranceAvailableForPurchase;
    /**
     * Still written and read last in the Parcel, so removing it means changing both the
     * constructor and writeToParcel together.
     */
    @Deprecated
    public String mStatus;

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in one method without the other shifts every later read and corrupts the object.
     */
    public Booking(Parcel in) {
        // A null written here stays null; the lazy getters fill it with the current time on first
        // read.
        mPickupDateTime = (Calendar) in.readSerializable();
        mDropoffDateTime = (Calendar) in.readSerializable();
        mPickupPlace = in.readParcelable(Place.class.getClassLoader());
        mDropoffPlace = in.readParcelable(Place.class.getClassLoader());
        mDriver = in.readParcelable(Driver.class.getClassLoader());
        mVehicle = in.readParcelable(Vehicle.class.getClassLoader());
        vehicle = (SearchResult) in.readSerializable();
        mFlightNumber = in.readString();
        // createTypedArrayList returns null when writeTypedList was given a null list, so mExtras
        // may still be null after this.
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
        androidpayData = in.readParcelable(AndroidPayData.class.getClassLoader());
        oneWayFeeId = in.readString();
        youngDriverFeeId = in.readString();
        seniorDriverFeeId = in.readString();
        comments = in.readString();
        topLevelPickupLocation = in.readParcelable(Place.class.getClassLoader());
        topLevelDropOffLocation = in.readParcelable(Place.class.getClassLoader());
        // Booleans travel as single bytes; writeToParcel writes 1 or 0 and any nonzero byte reads
        // as true.
        isReturnToSameLocation = in.readByte() != 0;
        isAndroidpayAvailable = in.readByte() != 0;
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

    /**
     * Leaves every object field null except the four empty strings; getters such as getmDriver and
     * getmPickupDateTime cover some of those nulls lazily.
     */
    public Booking() {
    }

    public boolean getFailedPreAuth() {
        return failedPreAuth;
    }

    public void setFailedPreAuth(boolean failedPreAuth) {
        this.failedPreAuth = failedPreAuth;
    }

    public AndroidPayData getAndroidpayData() {
        return androidpayData;
    }

    public boolean isAndroidpayAvailable() {
        return isAndroidpayAvailable;
    }

    /**
     * Lazily builds the pickup FormattedDate from the pickup Calendar, which itself defaults to the
     * current time if unset, so this never returns null.
     */
    public FormattedDate getPickupDate() {
        // Built only once, so a later setmPickupDateTime is not reflected here until pickupDate is
        // cleared with setPickupDate(null) or rebuilt by toString.
        if (pickupDate == null) {
            pickupDate = new FormattedDate();
            pickupDate.setDate(getmPickupDateTime());
        }
        return pickupDate;
    }

    /**
     * Caches on first call from getmDropoffDateTime; a later setmDropoffDateTime is not reflected
     * until dropoffDate is cleared with setDropoffDate(null) or rebuilt by toString.
     */
    public FormattedDate getDropoffDate() {
        if (dropoffDate == null) {
            dropoffDate = new FormattedDate();
            dropoffDate.setDate(getmDropoffDateTime());
        }
        return dropoffDate;
    }

    /**
     * Replaces a null with Calendar.getInstance(), the current time in the default time zone, and
     * keeps it, so the first read fixes that instant for later calls.
     */
    public Calendar getmPickupDateTime() {
        if (mPickupDateTime == null) {
            mPickupDateTime = Calendar.getInstance();
        }
        return mPickupDateTime;
    }

    public String getComments() {
        return comments;
    }

    public String getToken() {
        return token;
    }

    public Calendar getmDropoffDateTime() {
        if (mDropoffDateTime == null) {
            mDropoffDateTime = Calendar.getInstance();
        }
        return mDropoffDateTime;
    }

    public Place getmPickupPlace() {
        return mPickupPlace;
    }

    public Place getmDropoffPlace() {
        return mDropoffPlace;
    }

    /**
     * Creates and stores an empty Driver on first access so callers can fill driver details
     * without a null check; toString reads the field directly and does not get this default.
     */
    public Driver getmDriver() {
        if (mDriver == null) {
            mDriver = new Driver();
        }
        return mDriver;
    }

    public void setmDriver(Driver mDriver) {
        this.mDriver = mDriver;
    }

    /**
     * Unlike getmDriver this creates no default; the price helpers dereference it, its package and
     * that package's price directly.
     */
    public Vehicle getmVehicle() {
        return this.mVehicle;
    }

	/**
	 * Computes and caches the totals on the first call with a non-null currency; with a null
	 * currency and no stored price it returns null, and once mPrice exists, later changes to
	 * extras, discounts or cover are not reflected until addTotalPrice runs again.
	 */
	public Price getmPrice(Currency currencySelected) {
		if (mPrice == null && currencySelected != null) {
			addTotalPrice(currencySelected);
		}
		return mPrice;
	}

    public void setmVehicle(Vehicle vehicle) {
        this.mVehicle = vehicle;
    }

    public String getmFlightNumber() {
        return mFlightNumber;
    }

    public void setmPickupDateTime(Calendar pickupDateTime) {
        this.mPickupDateTime = pickupDateTime;
    }

    public void setmDropoffDateTime(Calendar dropoffDateTime) {
        this.mDropoffDateTime = dropoffDateTime;
    }

    public void setmPickupPlace(Place pickupPlace) {
        this.mPickupPlace = pickupPlace;
    }

    public void setmDropoffPlace(Place dropoffPlace) {
        this.mDropoffPlace = dropoffPlace;
    }

    public void setmFlightNumber(String mFlightNumber) {
        this.mFlightNumber = mFlightNumber;
    }

    /**
     * Stores the given list itself, so later edits to it change any totals computed afterward.
     */
    public void setmExtras(ArrayList<Extra> mExtras) {
        this.mExtras = mExtras;
    }

	public Currency getmExtrasCurrency() {
		return mExtrasCurrency;
	}

	public void setmExtrasCurrency(Currency mExtrasCurrency) {
		this.mExtrasCurrency = mExtrasCurrency;
	}

	// only the first selected DER extra is added
	public float getTotalPriceBeforeDiscount(Currency currency){
		// Throws NullPointerException if mVehicle, its package or the package price is null.
		// Example: a package price converting to 100.0 in the given currency plus a selected DER
		// extra of 20.0 per rental gives 120.0; with no selected DER extra it stays 100.0.
		float totalPrice = getmVehicle().getmPackage().getmPrice().getConvertedFloatValue(currency);
		if (mExtras != null) {
			for (Extra extra : mExtras) {
				// An extra counts only when flagged as DER and selected at least once; its
				// per-rental price is added a single time whatever count getmNumber returns.
				if (extra.getmIsDER() && (extra.getmNumber() > 0)) {
					totalPrice = (float) (totalPrice + extra.getPricePerRental());
					break;
				}
			}
		}
		return totalPrice;
	}

    /**
     * Same walk as getTotalPriceBeforeDiscount in the base currency: package base price plus the
     * selected DER extra's base-currency per-rental price, with no conversion step.
     */
    private double getTotalBasePriceBeforeDiscount() {
        double totalPrice = getmVehicle().getmPackage().getmPrice().getBasePrice();
        if (mExtras != null) {
            for (Extra extra : mExtras) {
                if (extra.getmIsDER() && (extra.getmNumber() > 0)) {
                    totalPrice = totalPrice + extra.getDerBaseCurrencyPricePerRental();
                    break;
                }
            }
        }
        return totalPrice;
    }

    /**
     * With a promotion, the starting value is the promotion's display-currency price after
     * discount and the currency argument goes unused; the selected DER extra is then added the
     * same way. Without a promotion this returns the undiscounted total.
     */
    public float getTotalPriceAfterDiscount(Currency currency) {
        if (getPromotion() != null) {
            // Float.valueOf throws NumberFormatException if the promotion's string is not a
            // number, and NullPointerException if it is null.
            float totalPrice = Float.valueOf(getPromotion().getPriceAfterDiscountDisplayCurrency());
            if (mExtras != null) {
                for (Extra extra : mExtras) {
                    if (extra.getmIsDER() && (extra.getmNumber() > 0)) {
                        totalPrice = (float) (totalPrice + extra.getPricePerRental());
                        break;
                    }
                }
            }
            return totalPrice;
        }
        return getTotalPriceBeforeDiscount(currency);
    }

    public void setmAllExtras(ArrayList<Extra> allExtras) {
        this.mAllExtras = allExtras;
    }

    public void setmCard(CreditCard creditCard){
        this.mCard = creditCard;
    }

    public CreditCard getmCard() {
        return mCard;
    }

    public void setmReferenceNumber(String referenceNumber) {
        this.mReferenceNumber = referenceNumber;
    }

    public String getmReferenceNumber() {
        return mReferenceNumber;
    }

    /**
     * Returns the stored list itself, so a caller's edits feed straight into the price helpers.
     */
    public ArrayList<Extra> getmExtras() {
        return mExtras;
    }
    public ArrayList<Extra> getmAllExtras() {
        return mAllExtras;
    }

    public void setmErrorCode(String mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

    public String getmErrorCode() {
        return mErrorCode;
    }

    public SearchResult getVehicle() {
        return vehicle;
    }

    public void setVehicle(SearchResult searchResult) {
        this.vehicle = searchResult;
    }

    public void setPickupDate(FormattedDate pickupDate) {
        this.pickupDate = pickupDate;
    }

    public void setDropoffDate(FormattedDate dropoffDate) {
        this.dropoffDate = dropoffDate;
    }

    public String getTotalBasePrice() {
        return totalBasePrice;
    }

	public Contract getContract() {
		return contract;
	}

	public void setContract(Contract contract) {
		this.contract = contract;
	}

	public String getEmail() {
        return email;
    }

    public void setEmail(String Email) {
        this.email = Email;
    }

    public String getEmailForPayment() {
        return emailForPayment;
    }

    public void setEmailForPayment(String Email) {
        this.emailForPayment = Email;
    }

    public String getInfo() {
        return info;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public  void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    public void setAndroidpayData(AndroidPayData androidpayData) {
        this.androidpayData = androidpayData;
    }

    public void setIsAndroidpayAvailable(boolean isAndroidpayAvailable) {
        this.isAndroidpayAvailable = isAndroidpayAvailable;
    }

	public void setReturnToSameLocation(boolean isReturnToSameLocation) {
		this.isReturnToSameLocation = isReturnToSameLocation;
	}

	public void setmFormattedDerPrice(String derPrice) {
		this.mFormattedDerPrice = derPrice;
	}

	public String getmFormattedDerPrice() {
		return mFormattedDerPrice;
	}

	public String getFormattedDriveAwayPrice() {
		return formattedDriveAwayPrice;
	}

	public void setFormattedDriveAwayPrice(String formattedDriveAwayPrice) {
		this.formattedDriveAwayPrice = formattedDriveAwayPrice;
	}

	public void setmFormattedCreditCardCharge(String creditCardCharge) {
		this.mFormattedCreditCardCharge = creditCardCharge;
	}

	public String getmFormattedCreditCardCharge() {
		return mFormattedCreditCardCharge;
	}

	public void setmFormattedTotalPrice(String totalPrice) {
		this.mFormattedTotalPrice = totalPrice;
	}

	public String getmFormattedTotalPrice() {
		return mFormattedTotalPrice;
	}

	public void setFormattedCarHireCharge(String formattedCarHireCharge) {
		this.formattedCarHireCharge = formattedCarHireCharge;
	}

	public String getFormattedCarHireCharge() {
		return formattedCarHireCharge;
	}

	public void setmPayableToday(String mPayableToday) {
		this.mPayableToday = mPayableToday;
	}

	public String getmPayableToday() {
		return mPayableToday;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getPayableTodayBase() {
		return payableTodayBase;
	}

	/**
	 * Fills mPrice with the display total from calculateTotalCost and the base total from
	 * calculateTotalBasePrice, taking both currency fields from the vehicle package price rather
	 * than the argument. An existing Price is reused and overwritten. Example: a computed total of
	 * 115.0f is stored as the string "115.0" by String.valueOf.
	 */
	public void addTotalPrice(Currency currency) {
        if(mPrice == null) {
            mPrice = new Price();
        }
		mPrice.setmCurrency(getmVehicle().getmPackage().getmPrice().getmCurrency());
		mPrice.setmPrice(String.valueOf(calculateTotalCost(currency)));
		mPrice.setmBaseCurrency(getmVehicle().getmPackage().getmPrice().getmBaseCurrency());
		mPrice.setBasePrice(calculateTotalBasePrice());
	}

	public void setPayableTodayBase(String payableTodayBase) {
		this.payableTodayBase = payableTodayBase;
	}

	public String getFormattedBaseDerPrice() {
		return formattedBaseDerPrice;
	}

	public void setFormattedBaseDerPrice(String formattedBaseDerPrice) {
		this.formattedBaseDerPrice = formattedBaseDerPrice;
	}

	public String getFormattedBaseCarHireCharge() {
		return formattedBaseCarHireCharge;
	}

	public void setFormattedBaseCarHireCharge(String formattedBaseCarHireCharge) {
		this.formattedBaseCarHireCharge = formattedBaseCarHireCharge;
	}

	public String getFormattedBaseCreditCardCharge() {
		return formattedBaseCreditCardCharge;
	}

	public void setFormattedBaseCreditCardCharge(String formattedBaseCreditCardCharge) {
		this.formattedBaseCreditCardCharge = formattedBaseCreditCardCharge;
	}

	public String getFormattedBaseDepositPaid() {
		return formattedBaseDepositPaid;
	}

	public void setFormattedBaseDepositPaid(String formattedBaseDepositPaid) {
		this.formattedBaseDepositPaid = formattedBaseDepositPaid;
	}

	public void setFormattedDepositPaid(String formattedDepositPaid) {
		this.formattedDepositPaid = formattedDepositPaid;
	}

	public boolean isFormattedDriveAwayPriceApprox() {
		return formattedDriveAwayPriceApprox;
	}

	public void setFormattedDriveAwayPriceApprox(boolean formattedDriveAwayPriceApprox) {
		this.formattedDriveAwayPriceApprox = formattedDriveAwayPriceApprox;
	}

    public String getOneWayFeeId() {
        return oneWayFeeId;
    }

    public void setOneWayFeeId(String oneWayFeeId) {
        this.oneWayFeeId = oneWayFeeId;
    }

    public String getYoungDriverFeeId() {
        return youngDriverFeeId;
    }

    public void setYoungDriverFeeId(String youngDriverFeeId) {
        this.youngDriverFeeId = youngDriverFeeId;
    }

    public String getSeniorDriverFeeId() {
        return seniorDriverFeeId;
    }

    public void setSeniorDriverFeeId(String seniorDriverFeeId) {
        this.seniorDriverFeeId = seniorDriverFeeId;
    }

    /**
     * Checks each fee amount but stores the matching fee id; a null or empty amount leaves the
     * stored id untouched rather than clearing it. Returns true if at least one fee was copied,
     * e.g. a response with only a young-driver fee gives true and leaves the other two ids as they
     * were. The response must be non-null.
     */
    public boolean setFees(AppAdditionalFeeRS appAdditionalFeeRS) {
        boolean feesAdded = false;
        if (!TextUtils.isEmpty(appAdditionalFeeRS.getOneWayFee())) {
            setOneWayFeeId(appAdditionalFeeRS.getOneWayFeeId());
            feesAdded = true;
        }
        if (!TextUtils.isEmpty(appAdditionalFeeRS.getYoungDriverFee())) {
            setYoungDriverFeeId(appAdditionalFeeRS.getYoungDriverFeeId());
            feesAdded = true;
        }
        if (!TextUtils.isEmpty(appAdditionalFeeRS.getSeniorDriverFee())) {
            setSeniorDriverFeeId(appAdditionalFeeRS.getSeniorDriverFeeId());
            feesAdded = true;
        }
        return feesAdded;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public AppLoyaltyPointsAndDiscountsRS.HubDiscount getHubDiscount() {
        return hubDiscount;
    }

    public void setHubDiscount(AppLoyaltyPointsAndDiscountsRS.HubDiscount hubDiscount) {
        this.hubDiscount = hubDiscount;
    }

    /**
     * Display-currency amount after at most one discount: a promotion wins and the hub discount is
     * used only without one, so the two never stack. Example: 120.0 before discount with a
     * promotion discount converting to 15.0 gives 105.0.
     */
    private float calculateTotalPayableToSyralor(Currency currency) {
        float totalPrice = getTotalPriceBeforeDiscount(currency);
        if (getPromotion() != null) {
            // The promotion discount goes through PriceFormatter for the target currency before
            // subtraction, while the hub discount is subtracted as returned, with no conversion.
            float discountInEuros = PriceFormatter.convertPriceAsFloat(getPromotion().getDiscountAmount(), currency);
            totalPrice -= discountInEuros;
        } else if (getHubDiscount() != null) {
            totalPrice -= getHubDiscount().getDisplayCurrencyDiscountCost();
        }
        return totalPrice;
    }

    /**
     * The currency must be non-null whenever the cover flag is set, because its code is compared
     * against the policy's excess currency.
     */
    private float calculateTotalCost(Currency currency) {
        float totalAtSyralor = calculateTotalPayableToSyralor(currency);
        if (rentalCoverPolicyAdded) {
            // A currency matching the policy's excess currency, ignoring case, adds the cover base
            // price; any other currency adds getPrice. Example: 105.0 plus a cover base price of
            // 10.0 in a matching currency gives 115.0.
            if (currency.getCode().equalsIgnoreCase(coverPolicy.getExcessCurrency())) {
                totalAtSyralor = (float) (totalAtSyralor + coverPolicy.getCoverBasePrice());
            } else {
                totalAtSyralor = (float) (totalAtSyralor + coverPolicy.getPrice());
            }
        }

        return totalAtSyralor;
    }

    /**
     * Base-currency counterpart of calculateTotalPayableToSyralor. A promotion whose base
     * discount is not numeric is skipped, and then the hub discount is used if present.
     */
    private double calculateBasePriceForSyraLor() {
        double totalPrice = getTotalBasePriceBeforeDiscount();
        if (getPromotion() != null && NumberParser.isNumeric(getPromotion().getDiscountAmountBaseCurrency())) {
            // The base-currency discount string is parsed as a float and then widened to double,
            // so it carries only float precision.
            float discountInEuros = Float.valueOf(getPromotion().getDiscountAmountBaseCurrency());
            totalPrice -= discountInEuros;
        } else if (getHubDiscount() != null) {
            totalPrice -= getHubDiscount().getBaseCurrencyDiscountCost();
        }
        return totalPrice;
    }

    /**
     * Adds the cover base price only when coverPolicy is non-null and the flag is set; there is no
     * currency comparison here, so the base total always uses the base price.
     */
    private double calculateTotalBasePrice() {
        double totalPrice = calculateBasePriceForSyraLor();
        if (coverPolicy != null) {
            if (rentalCoverPolicyAdded) {
                totalPrice += coverPolicy.getCoverBasePrice();
            }
        }
        return totalPrice;
    }

    public boolean isReturnToSameLocation() {
        return isReturnToSameLocation;
    }

    public void setTopLevelPickupLocation(Place topLevelPickupLocation) {
        this.topLevelPickupLocation = topLevelPickupLocation;
    }

    public void setTopLevelDropOffLocation(Place topLevelDropOffLocation) {
        this.topLevelDropOffLocation = topLevelDropOffLocation;
    }

    public void setOtherSuppliersCanAcceptDebitCards(boolean otherSuppliersCanAcceptDebitCards) {
        this.otherSuppliersCanAcceptDebitCards = otherSuppliersCanAcceptDebitCards;
    }

    public boolean getOtherSuppliersCanAcceptDebitCards() {
        return otherSuppliersCanAcceptDebitCards;
    }

    public void setCoverPolicy(CoverPolicy coverPolicy) {
        this.coverPolicy = coverPolicy;
    }

    public CoverPolicy getCoverPolicy() {
        return coverPolicy;
    }

    public boolean isRentalCoverPolicyAdded() {
        return rentalCoverPolicyAdded;
    }

    public void setRentalCoverPolicyAdded(boolean rentalCoverPolicyAdded) {
        this.rentalCoverPolicyAdded = rentalCoverPolicyAdded;
    }

    public boolean isSinglePaymentBooking() {
        return singlePaymentBooking;
    }

    public void setSinglePaymentBooking(boolean singlePaymentBooking) {
        this.singlePaymentBooking = singlePaymentBooking;
    }

    public void setInsurancePurchased(Extra insurancePurchased) {
        this.insurancePurchased = insurancePurchased;
    }

    public Extra getInsurancePurchased() {
        return insurancePurchased;
    }

    public void setInsuranceAvailableForPurchase(Extra insuranceAvailableForPurchase) {
        this.insuranceAvailableForPurchase = insuranceAvailableForPurchase;
    }

    public Extra getInsuranceAvailableForPurchase() {
        return insuranceAvailableForPurchase;
    }

    /**
     * True once a purchased insurance Extra is stored, independent of rentalCoverPolicyAdded.
     */
    public boolean isInsuranceAdded() {
        return (getInsurancePurchased() != null);
    }

    /**
     * Android requires a public static CREATOR for Parcelable types; here it is a BookingCreator
     * instance.
     */
    public static final Creator<Booking> CREATOR = new BookingCreator();

    @Override
    public int describeContents() {
        // 0 means the flattened object carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
        dest.writeParcelable(androidpayData, flags);
        dest.writeString(oneWayFeeId);
        dest.writeString(youngDriverFeeId);
        dest.writeString(seniorDriverFeeId);
        dest.writeString(comments);
        dest.writeParcelable(topLevelPickupLocation, flags);
        dest.writeParcelable(topLevelDropOffLocation, flags);
        dest.writeByte((byte) (isReturnToSameLocation ? 1 : 0));
        dest.writeByte((byte) (isAndroidpayAvailable ? 1 : 0));
        dest.writeString(formattedCarHireCharge);
        dest.writeString(formattedBaseCarHireCharge);
        dest.writeString(mPayableToday);
        // Goes through the getter, which returns the field unchanged, so this slot matches
        // payableTodayBase in the reader.
        dest.writeString(getPayableTodayBase());
        dest.writeString(mFormattedDerPrice);
        dest.writeString(formattedBaseDerPrice);
        dest.writeString(mDerPriceBasePerDay);
        dest.writeDouble(mDerPriceBasePerRental);
        dest.writeString(mFormattedTotalPrice);
        dest.writeString(mFormattedCreditCardCharge);
        dest.writeString(formattedBaseCreditCardCharge);
        dest.writeString(formattedDepositPaid);
        dest.writeString(formattedBaseDepositPaid);
        dest.writeByte((byte) (failedPreAuth ? 1 : 0));
        dest.writeParcelable(coverPolicy, flags);
        dest.writeByte((byte) (rentalCoverPolicyAdded ? 1 : 0));
        dest.writeByte((byte) (singlePaymentBooking ? 1 : 0));
        dest.writeParcelable(insurancePurchased, flags);
        dest.writeParcelable(insuranceAvailableForPurchase, flags);
        dest.writeString(mStatus);
    }

	@Override
	public String toString() {
        JSONObject jsonBooking = new JSONObject();

        try {
            JSONObject JSONcc = new JSONObject(mCard.toString()); // cc as in "credit card"! not carbon copy..
            jsonBooking.put("cc", JSONcc);

            JSONObject JSONdriver = new JSONObject(mDriver.toString());
            jsonBooking.put("di", JSONdriver);

            // Rebuilds both FormattedDate fields from the raw Calendars on every call, replacing
            // any cached or set values; the fields are read directly, so a null Calendar reaches
            // setDate instead of being defaulted.
            pickupDate = new FormattedDate();
            dropoffDate = new FormattedDate();
            pickupDate.setDate(mPickupDateTime);
            dropoffDate.setDate(mDropoffDateTime);

            JSONObject JSONPickup = new JSONObject(pickupDate.toDateString());
            jsonBooking.put("PickUpDate", JSONPickup);

            JSONObject JSONDropoff = new JSONObject(dropoffDate.toDateString());
            jsonBooking.put("DropOffDate", JSONDropoff);

            // The flight number key is omitted when null, just as Extras is omitted when the list
            // is null.
            if (mFlightNumber != null) {
                jsonBooking.put("fn", mFlightNumber);
            }

            // Places are written by their id JSON rather than their full string form.
            JSONObject JSONpickupPlace = new JSONObject(mPickupPlace.idJson());
            jsonBooking.put("pl", JSONpickupPlace);

            JSONObject JSONdropoffPlace = new JSONObject(mDropoffPlace.idJson());
            jsonBooking.put("dl", JSONdropoffPlace);

            if (mExtras != null) {
                // Relies on ArrayList.toString wrapping the elements' strings in brackets with
                // comma separators, which parses as a JSON array only when each Extra's string is
                // itself JSON.
                JSONArray JSONExtras = new JSONArray(mExtras.toString());
                jsonBooking.put("Extras", JSONExtras);
            }

            JSONObject JSONvehicle = new JSONObject(mVehicle.toString());
            jsonBooking.put("vi", JSONvehicle);

            return jsonBooking.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads only the error id, the booking reference id and the failedPreAuth flag from a booking
     * response. Each read is independent, so a missing or wrongly typed key leaves just that field
     * at its default of null or false, and all other fields stay as the no-argument constructor
     * leaves them.
     */
    public Booking(JSONObject data) {
        JSONObject jsonError = null;
        JSONObject jsonBooking = null;

	    try {
		    // getJSONObject throws JSONException when the key is absent or not an object; the
		    // empty catch turns that into no error being present.
		    jsonError = data.getJSONObject("Error");
	    } catch (JSONException e) {
	    }
        if (jsonError != null)
            mErrorCode = JSONParser.parseStringField(jsonError, "id");

        try {
            jsonBooking = data.getJSONObject("Booking");
        } catch (JSONException e) {
        }
        if (jsonBooking != null)
            mReferenceNumber = JSONParser.parseStringField(jsonBooking, "id");

        try {
            // getBoolean accepts a JSON boolean or the strings true and false in any case and
            // throws otherwise, which leaves failedPreAuth false.
            failedPreAuth = data.getBoolean("failedPreAuth");
        } catch (JSONException e) {
        }
    }
}
