/*
 * Holds one vehicle offer from a search response: vehicle, price, supplier, fees, fuel policy,
 * promotions, payment methods and flags, with derived checks and sort orders. getVehicle, getPrice
 * and getSupplier create empty objects on first read. The supplier-based checks read the field
 * directly, so a missing supplier yields false without creating one. Three shared comparators
 * order offers by price, pickup location name or drop-off location name. clone copies price,
 * supplier, vehicle, fuel policy and fees through their own clone methods; other references stay
 * shared with the original.
 */
package com.syralor.handset.model.response.gson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.syralor.components.entities.filters.FilterItem;

import unnamed.StringUtils;

public class VehicleInfo implements Serializable, Cloneable {
    private AppSearchRS_AdditionalInfo additionalInfo;
    private String additionalPackageGroup;
    private boolean showUpgrade = true;
    private boolean onRequest = false;
    private ApiVehicle vehicle = null;
    private ApiPrice price = null;
    private ApiSupplier supplier = null;
    private ExtraInfoList extraInfoList = null;
    private FuelPolicy fuelPolicy = null;
    /**
     * Gson reads this field from the JSON key "promotions"; fields without the annotation use
     * Gson's configured naming.
     */
    @SerializedName("promotions")
    private VehiclePromotionInfo vehiclePromotionInfo = null;
    private String pricingCarId = null;
    private String pricingExperiments = null;
    /**
     * No setter in this class; isStopSell is true only when this holds STOP_SELL, so null or any
     * other state reads as selling.
     */
    private StopSellType onStopSell;
    /**
     * Starts empty so addAlternateSupplier needs no null check; after setAlternateSuppliers(null),
     * that method throws NullPointerException.
     */
    private ArrayList<String> alternateSuppliers = new ArrayList<>();

    private ApiFeesTC feesTC;
    private ArrayList<ApiFee> unfilteredFeesTC;

    private boolean prePayableExtraAvailable = false;

    private double derPrice = 0;
    private boolean realTimeAvailability = false;

    private PaymentMethodsApi paymentMethods;

    private Fees fees;

    private List<FilterItem> filterItems = new ArrayList<FilterItem>();

    public VehicleInfo() {
        super();
    }

    public AppSearchRS_AdditionalInfo getAdditionalInfo() {
        return this.additionalInfo;
    }

    public void setAdditionalInfo(AppSearchRS_AdditionalInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public String getAdditionalPackageGroup() {
        return additionalPackageGroup;
    }

    public void setAdditionalPackageGroup(String additionalPackageGroup) {
        this.additionalPackageGroup = additionalPackageGroup;
    }

    public boolean getShowUpgrade() {
        return this.showUpgrade;
    }

    public void setShowUpgrade(boolean showUpgrade) {
        this.showUpgrade = showUpgrade;
    }

    public boolean isOnRequest() {
        return onRequest;
    }

    public void setOnRequest(boolean onRequest) {
        this.onRequest = onRequest;
    }

    /**
     * Never returns null: a first read stores a new empty ApiVehicle. After that, a vehicle !=
     * null test such as the one in isPayableLocally passes.
     */
    public ApiVehicle getVehicle() {
        if (this.vehicle == null) {
            this.vehicle = new ApiVehicle();
        }
        return this.vehicle;
    }

    public void setVehicle(ApiVehicle vehicle) {
        this.vehicle = vehicle;
    }

    public ApiPrice getPrice() {
        if (this.price == null) {
            this.price = new ApiPrice();
        }
        return this.price;
    }

    public void setPrice(ApiPrice price) {
        this.price = price;
    }


    public ApiSupplier getSupplier() {
        if (this.supplier == null) {
            this.supplier = new ApiSupplier();
        }
        return this.supplier;
    }

    public void setSupplier(ApiSupplier supplier) {
        this.supplier = supplier;
    }


    /**
     * Reads the supplier field rather than getSupplier(), so a missing supplier gives false
     * without creating an empty one.
     */
    public boolean isGross() {
        return this.supplier != null && this.supplier.isGross();
    }

    /**
     * True only for a commissionable supplier whose name does not start with either listed name.
     * indexOf(...) != 0 lets through names that merely contain one of them further in. After the
     * null check, getSupplier() returns that same field.
     */
    public boolean isOpticalUpliftNeccessary() {
        return this.supplier != null &&
                this.supplier.isCommissionable() &&
                this.getSupplier().getName().indexOf("Avis") != 0 &&
                this.getSupplier().getName().indexOf("Sixt") != 0;
    }

    public boolean isQuoteAllowed() {
        return this.supplier != null && this.supplier.isAllowQuote();
    }

    public ExtraInfoList getExtraInfoList() {
        return extraInfoList;
    }

    public void setExtraInfoList(ExtraInfoList extraInfoList) {
        this.extraInfoList = extraInfoList;
    }


    public boolean isCommissionable() {
        return this.supplier != null && this.supplier.isCommissionable();
    }

    public FuelPolicy getFuelPolicy() {
        return fuelPolicy;
    }

    public void setFuelPolicy(FuelPolicy fuelPolicy) {
        this.fuelPolicy = fuelPolicy;
    }

    public VehiclePromotionInfo getVehiclePromotionInfo() {
        return vehiclePromotionInfo;
    }

    public void setVehiclePromotionInfo(VehiclePromotionInfo vehiclePromotionInfo) {
        this.vehiclePromotionInfo = vehiclePromotionInfo;
    }

    public void setPricingCarId(String pricingCarId) {
        this.pricingCarId = pricingCarId;
    }

    public String getPricingCarId() {
        return pricingCarId;
    }

    public void setPricingExperiments(String pricingExperiments) {
        this.pricingExperiments = pricingExperiments;
    }

    public String getPricingExperiments() {
        return pricingExperiments;
    }


    /**
     * True when a vehicle exists with a non-blank rate reference. The field is checked first so no
     * empty vehicle is created, and any exception yields false.
     */
    public boolean isPayableLocally() {
        try {
            boolean onsite = false;
            if (this.vehicle != null) {
                onsite = StringUtils.isNotBlank(this.getVehicle().getRateReference());
            }
            return onsite;
        } catch (Exception ignored) {
        }
        return false;
    }

    public boolean isStopSell() {
        return StopSellType.STOP_SELL.equals(this.onStopSell);
    }

    public void addAlternateSupplier(String supplierId) {
        alternateSuppliers.add(supplierId);
    }

    public Fees getFees() {
        return fees;
    }

    public void setFees(Fees fees) {
        this.fees = fees;
    }

    public ArrayList<String> getAlternateSuppliers() {
        return alternateSuppliers;
    }

    public void setAlternateSuppliers(ArrayList<String> alternateSuppliers) {
        this.alternateSuppliers = alternateSuppliers;
    }

    public ApiFeesTC getFeesTC() {
        return feesTC;
    }

    public boolean isPrePayableExtraAvailable() {
        return prePayableExtraAvailable;
    }

    public void setPrePayableExtraAvailable(boolean prePayableExtraAvailable) {
        this.prePayableExtraAvailable = prePayableExtraAvailable;
    }

    public double getDerPrice() {
        return derPrice;
    }

    public void setDerPrice(double derPrice) {
        this.derPrice = derPrice;
    }

    public boolean isRealTimeAvailability() {
        return realTimeAvailability;
    }

    public void setRealTimeAvailability(boolean realTimeAvailability) {
        this.realTimeAvailability = realTimeAvailability;
    }

    /**
     * Nulls the five main references; the lazy getters then supply fresh empty vehicle, price and
     * supplier objects. Flags, lists, IDs and the other references are kept.
     */
    public void clear() {
        setVehicle(null);
        setPrice(null);
        setSupplier(null);
        setFuelPolicy(null);
        setFees(null);
    }

    /**
     * Raw Comparator: compare casts both arguments to VehicleInfo, so passing anything else throws
     * ClassCastException.
     */
    public static class CompareByPrice implements Comparator {

        private CompareByPrice() {
        }

        public int compare(Object o1, Object o2) {

            VehicleInfo element1 = (VehicleInfo) o1;
            VehicleInfo element2 = (VehicleInfo) o2;

            // getPrice() creates a price when one is missing and so never returns null, leaving
            // these checks to catch only null elements. Results depend on argument order:
            // compare(null, x) is 0 while compare(x, null) is -1.
            if (element1 == null || element1.getPrice() == null)
                return 0;

            if (element2 == null || element2.getPrice() == null)
                return -1;

            double value;

            // Uses the sign of the difference instead of casting it to int, so 10.4 against 10.1
            // gives 1 rather than truncating 0.3 to 0.
            value = getPrice(element1) - getPrice(element2);

            if (value == 0) {
                return 0;
            } else if (value < 0) {
                return -1;
            } else {
                return 1;
            }
        }

        /**
         * Offers without a rate reference compare on getPrice(), and those with one on
         * getEstimatedTotalPrice(), the same test isPayableLocally uses. getVehicle() here creates
         * an empty vehicle if none exists.
         */
        public double getPrice(VehicleInfo element1) {
            String onsite = element1.getVehicle().getRateReference();
            if (onsite == null || onsite.equals("")) {
                return element1.getPrice().getPrice();
            } else {
                return element1.getPrice().getEstimatedTotalPrice();
            }
        }
    }

    /**
     * Case-sensitive String order of pickup location names. Missing names sort after present ones
     * and compare equal to each other.
     */
    public static class CompareByPickupLocation implements Comparator<VehicleInfo> {

        private CompareByPickupLocation() {
            super();
        }

        @Override
        public int compare(VehicleInfo objOne, VehicleInfo objTwo) {
            // getSupplier() never returns null, so only the element and name checks can fire.
            // Calling it on an offer with no supplier stores an empty ApiSupplier in that offer.
            if (objOne == null || objOne.getSupplier() == null || objOne.getSupplier().getLocName() == null) {
                return (objTwo == null || objTwo.getSupplier() == null || objTwo.getSupplier().getLocName() == null) ? 0 : 1;
            }

            if (objTwo == null || objTwo.getSupplier() == null || objTwo.getSupplier().getLocName() == null) {
                return -1;
            }

            return objOne.getSupplier().getLocName().compareTo(objTwo.getSupplier().getLocName());
        }
    }

    /**
     * Orders by drop-off location name with the same rules as the pickup comparator:
     * case-sensitive String order, missing names last and equal to each other. It has the same
     * getSupplier() side effect.
     */
    public static class CompareByDropoffLocation implements Comparator<VehicleInfo> {

        private CompareByDropoffLocation() {
            super();
        }

        @Override
        public int compare(VehicleInfo objOne, VehicleInfo objTwo) {
            if (objOne == null || objOne.getSupplier() == null || objOne.getSupplier().getDropLocName() == null) {
                return (objTwo == null || objTwo.getSupplier() == null || objTwo.getSupplier().getDropLocName() == null) ? 0 : 1;
            }

            if (objTwo == null || objTwo.getSupplier() == null || objTwo.getSupplier().getDropLocName() == null) {
                return -1;
            }

            return objOne.getSupplier().getDropLocName().compareTo(objTwo.getSupplier().getDropLocName());
        }

    }

    // Sort by price.
    public static CompareByPrice compareByPrice = new CompareByPrice();

    // Sort by pick up location name.
    public static CompareByPickupLocation compareByPickupLocation = new CompareByPickupLocation();

    // Sort by drop off location name.
    public static CompareByDropoffLocation compareByDropoffLocation = new CompareByDropoffLocation();

    /**
     * Starts from a shallow copy, so alternateSuppliers, filterItems and the other references not
     * replaced below stay shared. For example, adding a supplier ID to the clone also shows on the
     * original.
     */
    public Object clone() {
        VehicleInfo retVehicleInfo = null;
        try {
            retVehicleInfo = (VehicleInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // can't happen
        }

        // For price, supplier and vehicle, the getters create missing objects, so those != null
        // tests always pass. Cloning an offer with no price clones a new empty ApiPrice and also
        // leaves that empty price on the original.
        retVehicleInfo.setPrice(this.getPrice() != null ? (ApiPrice) this.getPrice().clone() : null);
        retVehicleInfo.setSupplier(this.getSupplier() != null ? (ApiSupplier) this.getSupplier().clone() : null);
        retVehicleInfo.setVehicle(this.getVehicle() != null ? (ApiVehicle) this.getVehicle().clone() : null);
        retVehicleInfo.setFuelPolicy(this.getFuelPolicy() != null ? (FuelPolicy) this.getFuelPolicy().clone() : null);
        retVehicleInfo.setFees(this.getFees() != null ? (Fees) this.getFees().clone() : null);
        retVehicleInfo.setPricingCarId(this.getPricingCarId());

        return retVehicleInfo;
    }

    public ArrayList<ApiFee> getUnfilteredFeesTC() {
        return unfilteredFeesTC;
    }

    public PaymentMethodsApi getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(PaymentMethodsApi paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    /**
     * Maps integer codes -1 to 2 to stop-sell states; getTypeByValue returns NOT_SPECIFIED for
     * null or for any unknown code such as 5.
     */
    public enum StopSellType {
        NOT_SPECIFIED(-1),
        NO(0),
        REQUEST_SUPPLIER(1),
        STOP_SELL(2);
        private final int value;

        private StopSellType(int value) {
            this.value = value;
        }

        private static StopSellType getTypeByValue(Integer integerValue) {
            if (integerValue == null) {
                return StopSellType.NOT_SPECIFIED;
            }

            for (StopSellType type : StopSellType.values()) {
                // integerValue is unboxed here, so the codes compare as numbers, not as Integer
                // references.
                if (type.value == integerValue) {
                    return type;
                }
            }

            return StopSellType.NOT_SPECIFIED;
        }
    }

    public List<FilterItem> getFilterItems() {
        return this.filterItems;
    }

    /**
     * Starts as an empty list; the setter stores the given list itself, so later changes the
     * caller makes to it show here.
     */
    public void setFilterItems(List<FilterItem> filterItems) {
        this.filterItems = filterItems;
    }

}
