package unnamed;

/**
 * The protection terms panel as FullProtectionActivity fills it: a title, the explanation, one
 * expandable section per layout, and the price range of the cover.
 */
public interface MessageView {
    void setTitle(String title);

    void setExplanation(String explanation);

    void addSection(int layoutId, String title);

    void showPriceRange(String min, String max);

    void showCoverPriceRange(String min, String max);
}
