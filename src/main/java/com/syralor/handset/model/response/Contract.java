/*
 * Holds the terms of a booking contract parsed from JSON: guarantee and CDW flags, countries with
 * their states, taxes and charges, a summary of charges and a total price. The JSON constructor
 * reads each part on its own. When an array or object is missing or malformed, that field stays
 * null, so callers must null-check getCountries, getTaxes and getSummaryOfCharges. isCDWAdded is
 * not read from JSON and changes only through setCDWAdded. The whole object, nested arrays
 * included, is carried between components as a Parcelable.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.syralor.handset.model.response.gson.SummaryOfCharges;
import com.syralor.handset.model.utils.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Contract implements Parcelable {
    private boolean isGuaranteeNecessary;
    private boolean isCDWApplicable;
    private String customerInitials;
    private String stateCode;
    private String countryCode;
    private Country[] countries;
    private Tax[] taxes;
    private SummaryOfCharges summaryOfCharges;
    private String totalLocalExclusivePrice;
    /**
     * Starts false and is changed by callers through setCDWAdded; it survives parcelling as the
     * last byte written.
     */
    private boolean isCDWAdded = false;

    public boolean isGuaranteeNecessary() {
        return isGuaranteeNecessary;
    }

    public boolean isCDWApplicable() {
        return isCDWApplicable;
    }

    public void setCDWApplicable(boolean CDWApplicable) {
        isCDWApplicable = CDWApplicable;
    }

    public void setGuaranteeNecessary(boolean guaranteeNecessary) {
        isGuaranteeNecessary = guaranteeNecessary;
    }

    public Country[] getCountries() {
        return countries;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountries(Country[] countries) {
        this.countries = countries;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public Tax[] getTaxes() {
        return taxes;
    }

    public SummaryOfCharges getSummaryOfCharges() {
        return summaryOfCharges;
    }

    public String getTotalLocalExclusivePrice() {
        return totalLocalExclusivePrice;
    }

    public boolean isCDWAdded() {
        return isCDWAdded;
    }

    public void setCDWAdded(boolean CDWAdded) {
        isCDWAdded = CDWAdded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Contract() {
        super();
    }

    public Contract(JSONObject jsonObject) {
        isGuaranteeNecessary = JSONParser.parseBooleanField(jsonObject, "isGuaranteeNecessary");
        isCDWApplicable = JSONParser.parseBooleanField(jsonObject, "isCDWApplicable");
        JSONArray jsonArray = null;
        try {
            // getJSONArray throws when the key is absent or is not an array, and the empty catch
            // then leaves jsonArray null, so countries stays null.
            jsonArray = jsonObject.getJSONArray("Countries");
        } catch (Exception e) {
        }
        if (jsonArray != null) {
            // The array has one slot per JSON element. An element that fails to parse leaves its
            // slot null instead of shortening the array; for example, three elements with a bad
            // second one give [c0, null, c2]. Taxes below follow the same rule.
            countries = new Country[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // The two-argument Country constructor reads the code key and the nested
                    // states list.
                    countries[i] = new Country(jsonArray.getJSONObject(i), true);
                } catch (Exception e) {
                }
            }
        }
        // This reset matters: without it, a missing taxesAndCharges key would leave the Countries
        // array in the variable, and that array would be parsed as taxes.
        jsonArray = null;
        try {
            jsonArray = jsonObject.getJSONArray("taxesAndCharges");
        } catch (Exception e) {
        }
        if (jsonArray != null) {
            taxes = new Tax[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    taxes[i] = new Tax(jsonArray.getJSONObject(i));
                } catch (Exception e) {
                }
            }
        }

        JSONObject jsonObj = null;
        try {
            jsonObj = jsonObject.getJSONObject("summaryOfCharges");
        } catch (JSONException e) {
        }
        if (jsonObj != null) {
            Gson gson = new Gson();
            // Gson maps SummaryOfCharges from the object's JSON text, so the field names in that
            // class decide what gets filled.
            summaryOfCharges = gson.fromJson(jsonObj.toString(), SummaryOfCharges.class);
        }

        totalLocalExclusivePrice = JSONParser.parseStringField(jsonObject, "totalLocalExclusivePrice");
    }

    /**
     * Reads in the exact order writeToParcel writes: two flag bytes, countries, customerInitials,
     * stateCode, countryCode, taxes, summary, price, then the CDW-added byte.
     */
    private Contract(Parcel in) {
        isGuaranteeNecessary = in.readByte() != 0;
        isCDWApplicable = in.readByte() != 0;
        // createTypedArray returns null when a null array was written, so a contract with no
        // countries still has null after the round trip.
        countries = in.createTypedArray(Country.CREATOR);
        customerInitials = in.readString();
        stateCode = in.readString();
        countryCode = in.readString();
        taxes = in.createTypedArray(Tax.CREATOR);
        summaryOfCharges = in.readParcelable(SummaryOfCharges.class.getClassLoader());
        totalLocalExclusivePrice = in.readString();
        isCDWAdded = in.readByte() != 0;
    }

    public static final Creator<Contract> CREATOR = new Creator<Contract>() {
        @Override
        public Contract createFromParcel(Parcel in) {
            return new Contract(in);
        }

        @Override
        public Contract[] newArray(int size) {
            return new Contract[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isGuaranteeNecessary ? 1 : 0));
        dest.writeByte((byte) (isCDWApplicable ? 1 : 0));
        dest.writeTypedArray(countries, flags);
        dest.writeString(customerInitials);
        dest.writeString(stateCode);
        dest.writeString(countryCode);
        dest.writeTypedArray(taxes, flags);
        dest.writeParcelable(summaryOfCharges, flags);
        dest.writeString(totalLocalExclusivePrice);
        dest.writeByte((byte) (isCDWAdded ? 1 : 0));
    }
}
