/*
 * Models one rental extra read by Gson: its id, names, quantity, pricing fields and a type id that
 * classifies it. Two static id sets are filled once in the static initializer. isPluralExtra and
 * isNonDriverExtra test a type id against those sets, and both return false when the id is null.
 * Pre-payment comes from comparing the prePayable text with "Yes", ignoring case, and isDerExtra
 * combines that with a separate flag. The object can be reset with clear, copied shallowly with
 * clone, and lists every selectable count from zero up to quantity.
 */
package com.syralor.handset.model.response.gson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ApiExtra implements Serializable, Cloneable {

    /**
     * Type ids are compared as exact strings. Of these id constants, only the eight added to the
     * two sets in the static block affect the helper methods.
     */
    private static final String Hertz_Neverlost__Navigation_System_132 = "131";

    private static final String Booster_Seat = "136";

    private static final String TAG = "ApiExtra";
    /**
     * Null marks an extra with no type id. The helpers compare against it with !=, which here is a
     * plain null check, so a null id never reaches a set lookup.
     */
    private static final String TYPE_ID_UNDEF = null;
    /**
     * isPrePayable compares case-insensitively, so "yes" and "YES" also count as pre-payable.
     */
    private static final String EXTRA_PREPAYABLE = "Yes";
    private static final String Additional_Driver = "1";
    private static final String Second_Additional_Driver_Included = "66";
    private static final String Additional_Driver_Included = "166";
    private static final String Extra_Additional_Drivers = "171";
    private static final String Baby_Seat = "6";
    private static final String Hertz_Neverlost__Navigation_System_126 = "126";
    private static final String Transfer_from_HotelAirport = "41";
    private static final String Baby_Pack__Baby_Seat__Push_Chair_ = "56";
    private static final String Bluetooth_Hands_Free_Kit = "11";
    private static final String Infant_Seat = "61";
    private static final String Push_Chair = "21";
    private static final String Child_Booster_Seat = "26";
    private static final String Right_Hand_Handicap_Control = "161";
    private static final String Camping_table__chairs = "16";
    private static final String Left_Hand_Handicap_Control = "156";
    private static final String Colour_TV = "36";
    private static final String Damage_Excess_Refund = "46";
    private static final String WiFi_router = "178";
    private static final String GPS_51 = "51";
    private static final String GPS_176 = "176";
    private static final String Infant_Child_Seat = "141";
    private static final String Roof_Rack = "81";
    private static final String Snow_Board_Rack = "76";
    private static final String Snow_Chains_101 = "101";
    private static final String Snow_Tyres_Included = "111";
    private static final String Snow_Chains_198 = "198";
    private static final String Ski_Pack_91 = "91";
    private static final String Ski_Rack_96 = "96";
    private static final String Ski_Box = "86";
    private static final String Snow_Tyres = "106";
    private static final String Luggage_Carrier = "191";
    private static final String Luggage_Rack = "71";
    private static final String Toddler_Child_Seat = "146";
    private static final String WiFi_Mobile = "122";
    private static final String Child_Seat_31 = "31";
    private static final String Transfer_to_airport__hotel = "116";
    private static final String Navigation_System = "151";
    private static final String Chiller = "196";
    private static final String Ice_Box = "186";
    private static final String Child_Seat_117 = "117";
    private static final String Spare_Tyre = "201";
    private static final String Cycle_Carrier = "181";
    /**
     * Each of the two sets holds four type ids after class initialization. HashSet membership uses
     * String equality, so an id with a different spelling or extra spaces does not match.
     */
    public static final Set<String> PLURAL_EXTRAS = new HashSet<>();
    public static final int TYPE_CHOLD_BOOSTER_SEAT = 0;
    public static final Set<String> DRIVER_EXTRAS = new HashSet<>();
    public static final int TYPE_DAMAGE_EXCESS_REFUND = 0;
    public static final int TYPE_SKI_RACK = 0;
    public static final int TYPE_SNOW_TIRES = 0;
    public static final int TYPE_SNOW_CHAINS = 0;
    public static final int TYPE_CHILD_SEAT = 0;
    public static final int TYPE_ADDITIONAL_DRIVER = 0;
    public static final int TYPE_GPS = 0;

    static {
        // driver extras
        DRIVER_EXTRAS.add(Additional_Driver);
        DRIVER_EXTRAS.add(Second_Additional_Driver_Included);
        DRIVER_EXTRAS.add(Additional_Driver_Included);
        DRIVER_EXTRAS.add(Extra_Additional_Drivers);

        // plural extras
        PLURAL_EXTRAS.add(Snow_Tyres);
        PLURAL_EXTRAS.add(Snow_Tyres_Included);
        PLURAL_EXTRAS.add(Snow_Chains_101);
        PLURAL_EXTRAS.add(Snow_Chains_198);
    }

    /**
     * Returns true only for the four ids in PLURAL_EXTRAS, so "106" gives true and "81" gives
     * false. A null id returns false before any set lookup.
     */
    public static boolean isPluralExtra(String typeId) {
        return typeId != TYPE_ID_UNDEF ? PLURAL_EXTRAS.contains(typeId) : false;
    }

    /**
     * Gson runs these initializers through the implicit no-argument constructor. A JSON key that
     * is absent therefore leaves the field at its initial value, but an explicit JSON null
     * overwrites it.
     */
    private String id = "";
    private String name = "";
    private String comments = "";
    private String image = "";
    private int quantity = 0;
    private int amount = 0;
    private String prePayable = "";
    private String subtitle = "";
    /**
     * Starts as null, so a freshly built extra counts as neither plural nor non-driver until a
     * type id is set.
     */
    private String extraTypeId = TYPE_ID_UNDEF;
    private String derTypeId;
    /**
     * isDerExtra ORs this flag with the pre-payable test, while isDer reports the flag alone.
     */
    private boolean derFlag = false;
    private String localizedName;
    private String formattedDisplayPrice;
    private String formattedBasePrice;
    private double price = 0;
    private String currency;
    private double pricePerRentalDisplay;
    /**
     * Gson fills this field from the JSON key "insurance" instead of from the field name.
     */
    @SerializedName("insurance")
    private InsuranceURLs insuranceURLs;

    /**
     * Resets only the id, type id, name, comments, image, quantity, amount, prePayable and
     * subtitle. derTypeId, derFlag, localizedName, the price fields, currency and insuranceURLs
     * keep their values. Setting the type id to null turns isNonDriverExtra back to false.
     */
    public void clear() {
        setId("");
        setExtraTypeId(null);
        setName("");
        setComments("");
        setImage("");
        setQuantity(0);
        setAmount(0);
        setPrePayable("");
        setSubtitle("");
    }

    /**
     * Object.clone copies every field one by one. Primitive fields are copied by value, while the
     * string references and the InsuranceURLs instance are shared with the original.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException cnse) {
            // not reachable: the class implements Cloneable
        }
        return o;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Builds a raw list of Integer counts from 0 through quantity inclusive, so quantity 3 yields
     * [0, 1, 2, 3]. Quantity 0 yields [0], and a negative quantity skips the loop and returns an
     * empty list.
     */
    public ArrayList getAvailableQuantities() {
        ArrayList availableQuantities = new ArrayList();
        int i = 0;
        while(i <= quantity) {
            availableQuantities.add(i);
            i++;
        }
        return availableQuantities;
    }

    public String getComments() {
        return comments;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDerTypeId() {
        return derTypeId;
    }

    public String getExtraTypeId() {
        return extraTypeId;
    }

    public String getFormattedBasePrice() {
        return formattedBasePrice;
    }

    public String getFormattedDisplayPrice() {
        return formattedDisplayPrice;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public InsuranceURLs getInsuranceURLs() {
        return insuranceURLs;
    }

    public String getLocalizedName() {
        return localizedName;
    }

    public String getName() {
        return name;
    }

    public String getPrePayable() {
        return prePayable;
    }

    public double getPrice() {
        return price;
    }

    public double getPricePerRentalDisplay() {
        return pricePerRentalDisplay;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isDer() {
        return derFlag;
    }

    /**
     * True when the flag is set or prePayable reads "Yes" in any case. For example, derFlag false
     * with prePayable "yes" gives true, and derFlag false with "No" gives false.
     */
    public boolean isDerExtra() {
        return (derFlag || (isPrePayable()));
    }

    /**
     * A null type id gives false. Otherwise the result is true unless the id is one of the four
     * driver ids, so "1" gives false and "81" gives true.
     */
    public boolean isNonDriverExtra() {
        return extraTypeId != TYPE_ID_UNDEF ? !DRIVER_EXTRAS.contains(extraTypeId) : false;
    }

    /**
     * Calling equalsIgnoreCase on the constant means a null prePayable, which Gson or
     * setPrePayable can store, returns false instead of throwing.
     */
    public boolean isPrePayable() {
        return EXTRA_PREPAYABLE.equalsIgnoreCase(prePayable);
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDerFlag(boolean derFlag) {
        this.derFlag = derFlag;
    }

    public void setDerTypeId(String derTypeId) {
        this.derTypeId = derTypeId;
    }

    public void setExtraTypeId(String extraTypeId) {
        this.extraTypeId = extraTypeId;
    }

    public void setFormattedBasePrice(String formattedBasePrice) {
        this.formattedBasePrice = formattedBasePrice;
    }

    public void setFormattedDisplayPricePrice(String formattedDisplayPrice) {
        this.formattedDisplayPrice = formattedDisplayPrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInsuranceURLs(InsuranceURLs insuranceURLs) {
        this.insuranceURLs = insuranceURLs;
    }

    public void setLocalizedName(String localizedName) {
        this.localizedName = localizedName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrePayable(String prePayable) {
        this.prePayable = prePayable;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPricePerRentalDisplay(double pricePerRentalDisplay) {
        this.pricePerRentalDisplay = pricePerRentalDisplay;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
