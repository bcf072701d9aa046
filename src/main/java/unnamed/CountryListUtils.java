/*
 * Turns a JSON array of country objects into Country instances and drops those whose name
 * StringUtils reports blank, returning an empty list for a null array or empty input.
 */
package unnamed;

import com.syralor.handset.model.response.Country;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CountryListUtils {

    /**
     * Throws on instantiation, so the class is used only through its static methods.
     */
    private CountryListUtils() throws AssertionError {
        throw new AssertionError();
    }

    private static List<Country> parseFromJson(JSONArray countryArray) throws JSONException {
        // A null array yields an immutable empty list; any element that is not a JSON object makes
        // getJSONObject throw JSONException.
        if (countryArray == null) {
            return Collections.emptyList();
        }

        int countryCount = countryArray.length();
        List<Country> countries = new ArrayList<>();

        for (int i = 0; i < countryCount; i++) {
            JSONObject jsonObject = countryArray.getJSONObject(i);
            Country country = new Country(jsonObject);
            countries.add(country);
        }

        return countries;
    }

    /**
     * Parses the countries and removes those with a blank name.
     */
    public static List<Country> parseFromJsonAndRemoveEmptyCountries(JSONArray countryArray) throws JSONException {
        return removeEmptyCountries(parseFromJson(countryArray));
    }

    /**
     * Removes the countries with a blank name.
     */
    public static List<Country> removeEmptyCountries(List<Country> countryList) {
        // Empty input returns a new mutable list rather than the argument itself.
        if (ListUtils.isListEmpty(countryList)) {
            return new ArrayList<>();
        }

        return ListUtils.filter(countryList, new Predicate<Country>() {
            @Override
            public boolean match(Country item) {
                return StringUtils.isNotBlank(item.getName());
            }
        });
    }
}
