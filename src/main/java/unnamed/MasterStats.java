package unnamed;

import java.io.Serializable;

/** The company's figures from hello: rentals a year, locations, countries and languages. */
public class MasterStats implements Serializable {

    private String rentalsPerAnnum;
    private String locations;
    private String countries;
    private String languages;

    public String getRentalsPerAnnum() {
        return rentalsPerAnnum;
    }

    public String getLocations() {
        return locations;
    }

    public String getCountries() {
        return countries;
    }

    public String getLanguages() {
        return languages;
    }
}
