package unnamed;

/** One line of the price breakdown: a name and its amount, with an optional info text to open. */
public final class PriceLineItem {
    public final String name;
    public final String value;
    public final String info;
    public final String trackingCategory;
    public final String trackingAction;

    public PriceLineItem(String name, String value, String info, String trackingCategory, String trackingAction) {
        this.name = name;
        this.value = value;
        this.info = info;
        this.trackingCategory = trackingCategory;
        this.trackingAction = trackingAction;
    }
}
