/*
 * Response model in which a country list is nested one level under a wrapper field.
 */
package com.syralor.network.requests;

import androidx.annotation.Keep;

import com.syralor.handset.model.response.Country;

import java.util.ArrayList;

@Keep
public class CountriesRS {

    public CountryList AppResidenceCountryListRS;

    public final class CountryList {
        public ArrayList<Country> Countries;
    }
}
