/*
 * Holds rental contract terms: guarantee and CDW flags, a list of countries with their states, tax
 * entries, a charges summary and a price string, plus customer initials, a state code and a
 * country code. The JSON constructor fills the flags, arrays, summary and price, leaving
 * customerInitials, stateCode and countryCode unset. isCDWAdded starts false and changes only
 * through setCDWAdded or unparceling. writeToParcel and the Parcel constructor share one ten-field
 * order.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.syralor.network.response.gson.SummaryOfCharges;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ContractCreator;
import com.syralor.handset.model.utils.JSONParser;

public class Contract implements Parcelable {

    public boolean isGuaranteeNecessary;
    public boolean isCDWApplicable;
    public Country[] countries;
    public String customerInitials;
    public String stateCode;
    public String countryCode;
    public Tax[] taxes;
    public SummaryOfCharges summaryOfCharges;
    public String totalLocalExclusivePrice;
    /**
     * Defaults to false, so a contract parsed from JSON starts without CDW added.
     */
    public boolean isCDWAdded = false;

    public Contract() {
    }

    public Contract(Parcel in, ContractCreator creator) {
        // The creator argument is unused; reading goes to the single-argument Parcel constructor.
        this(in);
    }

    public Country[] getCountries() {
        return countries;
    }

    public boolean isGuaranteeNecessary() {
        return isGuaranteeNecessary;
    }

    public boolean isCDWAdded() {
        return isCDWAdded;
    }

    public boolean isCDWApplicable() {

        return isCDWApplicable;
    }

    public void setCDWAdded(boolean added) {
        isCDWAdded = added;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setCDWApplicable(boolean CDWApplicable) {
        isCDWApplicable = CDWApplicable;
    }

    public void setCountries(Country[] countries) {
        this.countries = countries;
    }

    public void setGuaranteeNecessary(boolean guaranteeNecessary) {
        isGuaranteeNecessary = guaranteeNecessary;
    }

    public void setStateCode(String code) {
        this.stateCode = code;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String code) {
        this.countryCode = code;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isGuaranteeNecessary ? 1 : 0));
        dest.writeByte((byte) (isCDWApplicable ? 1 : 0));
        dest.writeTypedArray(countries, flags);
        dest.writeString(customerInitials);
        dest.writeString(stateCode);
        dest.writeString(countryCode);
        dest.writeTypedArray(taxes, flags);
        // The summary is written as a nested Parcelable, so the reader needs SummaryOfCharges'
        // class loader.
        dest.writeParcelable(summaryOfCharges, flags);
        dest.writeString(totalLocalExclusivePrice);
        dest.writeByte((byte) (isCDWAdded ? 1 : 0));
    }

    public Contract(Parcel in) {

        isGuaranteeNecessary = in.readByte() != 0;
        isCDWApplicable = in.readByte() != 0;
        countries = in.createTypedArray(Country.CREATOR);
        customerInitials = in.readString();
        stateCode = in.readString();
        countryCode = in.readString();
        taxes = in.createTypedArray(Tax.CREATOR);
        summaryOfCharges = in.readParcelable(SummaryOfCharges.class.getClassLoader());
        totalLocalExclusivePrice = in.readString();
        isCDWAdded = in.readByte() != 0;
    }

    public Contract(JSONObject json) {

        isGuaranteeNecessary = JSONParser.parseBooleanField(json, "isGuaranteeNecessary");
        isCDWApplicable = JSONParser.parseBooleanField(json, "isCDWApplicable");

        // A missing or non-array Countries key throws from getJSONArray, is caught, and leaves
        // countries null rather than empty.
        JSONArray array = null;
        try {
            array = json.getJSONArray("Countries");
        } catch (Exception e) {
            array = null;
        }
        if (array != null) {
            countries = new Country[array.length()];
            for (int i = 0; i < array.length(); i++) {
                try {
                    // The two-argument Country constructor reads name, code and a nested states
                    // array. If an element fails, its slot stays null; for example, an array of
                    // three whose second entry is not an object yields countries of length 3 with
                    // countries[1] null.
                    Country country = new Country(array.getJSONObject(i), true);
                    countries[i] = country;
                } catch (Exception e) {
                }
            }
        }

        array = null;
        try {
            array = json.getJSONArray("taxesAndCharges");
        } catch (Exception e) {
            array = null;
        }
        if (array != null) {
            taxes = new Tax[array.length()];
            for (int i = 0; i < array.length(); i++) {
                try {
                    // Same rule as for countries: a failing entry leaves a null slot in taxes,
                    // while the array length still matches the JSON array.
                    taxes[i] = new Tax(array.getJSONObject(i));
                } catch (Exception e) {
                }
            }
        }

        JSONObject summary = null;
        try {
            summary = json.getJSONObject("summaryOfCharges");
        } catch (JSONException ignore) {
        }

        if (summary != null) {
            // The summary object is turned back into a string and mapped by Gson onto
            // SummaryOfCharges fields; a missing key leaves summaryOfCharges null.
            summaryOfCharges = new Gson().fromJson(summary.toString(), SummaryOfCharges.class);
        }

        totalLocalExclusivePrice = JSONParser.parseStringField(json, "totalLocalExclusivePrice");
    }

    public static final Parcelable.Creator<Contract> CREATOR
            = new ContractCreator();
}
