package unnamed;

/**
 * Figures about the business that the hello answer carries (masterStats), shown on the About
 * screen; each is already formatted for display.
 */
public class MasterStats {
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
