/*
 * Turns a JSON array of city objects into City instances, then drops the cities whose name is
 * blank; only this combined step is public. A null array, or an empty list after parsing, gives
 * Collections.emptyList(), which cannot be modified.
 */
package unnamed;

import com.syralor.handset.model.response.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Static class to parse city information from JSON.
 */
public final class CityJsonParser {

    private CityJsonParser() {
        // Throwing here stops instances from being made even through reflection.
        throw new AssertionError();
    }

    private static List<City> parseFromJson(JSONArray citiesJsonArray) throws JSONException {
        if (citiesJsonArray == null) {
            return Collections.emptyList();
        }
        final int jsonArraySize = citiesJsonArray.length();
        final List<City> cities = new ArrayList<>();
        for (int i = 0; i < jsonArraySize; i++) {
            // getJSONObject throws JSONException when an entry is not an object; that ends the
            // whole parse, and no partial list is returned.
            cities.add(new City(citiesJsonArray.getJSONObject(i)));
        }
        return cities;
    }

    public static List<City> parseFromJsonAndRemoveEmptyCities(JSONArray citiesJsonArray) throws JSONException {
        return removeEmptyCities(parseFromJson(citiesJsonArray));
    }

    private static List<City> removeEmptyCities(List<City> cities) {
        if (ListUtils.isListEmpty(cities)) {
            return Collections.emptyList();
        }
        return ListUtils.filter(cities, new Predicate<City>() {
            @Override
            public boolean match(City obj) {
                // Keeps only the cities whose name is not blank.
                return StringUtils.isNotBlank(obj.getName());
            }
        });
    }

}
